package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnotix.adg.util.AesCrypto;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import net.idik.lib.cipher.so.CipherClient;

/**
 * Stand-in for the hosting server the app talks to (protocol in ../shared/API.md): an HTTP server on
 * this machine at the address of the "adg.server" setting (see CipherClient), with accounts, cards,
 * sessions, QR sessions, areas and functions kept in memory and its plain data in
 * server-data.json. It is not the real service, which drives QQ logins elsewhere and sells cards:
 * at start there are no cards and no accounts, and only the public test calls below add a card,
 * scan a QR session, ask for device verification, set an account's state or area or change the
 * served version and ban text.
 */
public class StandInServer {
    private static final Pattern SESSION = Pattern.compile("ADGSID=([^;]+)");
    private static StandInServer running;

    private final JSONObject data;
    private String version;
    private String banText;
    /** unused card code -> ids of the functions it pays for */
    private final Map<String, String[]> cards = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** session token -> qq */
    private final Map<String, String> sessions = new HashMap<>();
    /** QR id -> its scan, null until a phone scans it */
    private final Map<String, Scan> qrSessions = new LinkedHashMap<>();
    private String latestQr;

    private static class Account {
        String qq, pwd, area, runtime, phone = "", verifyCode;
        int state, orderCount;
        boolean starting;
        final Map<String, Integer> functions = new LinkedHashMap<>();
        final Map<String, Integer> children = new HashMap<>();
    }

    private static class Scan {
        String qq;
        int qqLevel, totalActiveDays;
        float dailyActiveDays;
    }

    private StandInServer() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("server-data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        reset();
    }

    /**
     * Starts the stand-in once on the port of the "adg.server" setting; later calls return it.
     */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            StandInServer server = new StandInServer();
            URI uri = URI.create(CipherClient.dgApiUrl());
            HttpServer http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            http.createContext("/", server::handle);
            http.start();
            running = server;
        }
        return running;
    }

    /** Back to the start: no cards, accounts or sessions, the data file's version, no ban. */
    public synchronized void reset() {
        cards.clear();
        accounts.clear();
        sessions.clear();
        qrSessions.clear();
        version = data.getJSONObject("config").getString("version");
        banText = "";
    }

    /** A card code sold elsewhere that pays for the given functions. */
    public synchronized void addCard(String code, String... functionIds) {
        cards.put(code, functionIds);
    }

    /** A phone scans the newest QR session as qq. */
    public synchronized void scanQr(String qq) {
        scanQr(qq, 0, 0f, 0);
    }

    /** A phone scans the newest QR session as qq, whose QQ has these level figures. */
    public synchronized void scanQr(String qq, int qqLevel, float dailyActiveDays, int totalActiveDays) {
        Scan scan = new Scan();
        scan.qq = qq;
        scan.qqLevel = qqLevel;
        scan.dailyActiveDays = dailyActiveDays;
        scan.totalActiveDays = totalActiveDays;
        qrSessions.put(latestQr, scan);
    }

    /** QQ asks the account's next hosting login for device verification with this code. */
    public synchronized void requireVerification(String qq, String code) {
        accounts.get(qq).verifyCode = code;
    }

    /** 0 ok, 1 QQ password wrong, 3 expired. */
    public synchronized void setState(String qq, int state) {
        accounts.get(qq).state = state;
    }

    /** The server moves qq's hosting to an area it doesn't list. */
    public synchronized void setArea(String qq, String areaCode) {
        accounts.get(qq).area = areaCode;
    }

    public synchronized void setVersion(String version) {
        this.version = version;
    }

    /** A non-empty text bans the app with it. */
    public synchronized void setBanText(String banText) {
        this.banText = banText;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = form(uri.getRawQuery());
        String action = uri.getPath().endsWith("config.php") ? "config" : query.getOrDefault("do", "");
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (action.equals("get_qr")) {
            latestQr = UUID.randomUUID().toString().replace("-", "");
            qrSessions.put(latestQr, null);
            exchange.getResponseHeaders().add("Set-Cookie", "qrsig=" + latestQr + "; Path=/");
            body = png(latestQr);
            type = "image/png";
        } else {
            String sent = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("data");
            JSONObject in = sent == null ? new JSONObject()
                    : JSON.parseObject(AesCrypto.decrypt(CipherClient.requestKey(), sent));
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            JSONObject out = answer(action, in, query, cookie == null ? "" : cookie);
            String token = (String) out.remove("session");
            if (token != null) {
                exchange.getResponseHeaders().add("Set-Cookie", "ADGSID=" + token + "; Path=/");
            }
            body = out.toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String action, JSONObject in, Map<String, String> query, String cookie) throws IOException {
        JSONObject config = data.getJSONObject("config");
        switch (action) {
            case "config": {
                if (!config.getString("zid").equals(in.getString("zid"))) {
                    return reply(1, "站点不存在");
                }
                JSONObject served = new JSONObject(new LinkedHashMap<>(config));
                served.put("buyUrl", CipherClient.dgApiUrl() + config.getString("buyUrl"));
                served.put("version", version);
                served.put("banType", banText.isEmpty() ? 0 : 1);
                served.put("banText", banText);
                return reply(0, "ok").fluentPut("data", encrypt(served));
            }
            case "check_update":
                if (!config.getString("zid").equals(query.get("zid"))) {
                    return reply(1, "站点不存在");
                }
                return reply(0, "ok").fluentPut("version", version)
                        .fluentPut("versionText", config.getString("versionText"))
                        .fluentPut("url", CipherClient.dgApiUrl() + config.getString("xzUrl"));
            case "login": {
                Account account = accounts.get(in.getString("qq"));
                if (account == null) {
                    return reply(1, "该QQ未开通");
                }
                if (!account.pwd.equals(in.getString("pwd"))) {
                    return reply(3, "QQ密码错误");
                }
                return reply(0, "登录成功").fluentPut("session", newSession(account.qq));
            }
            case "reg_by_code": {
                String[] paid = cards.get(in.getString("code"));
                if (paid == null) {
                    return reply(1, "卡密无效或已被使用");
                }
                if (accounts.containsKey(in.getString("qq"))) {
                    return reply(1, "该QQ已开通");
                }
                cards.remove(in.getString("code"));
                Account account = new Account();
                account.qq = in.getString("qq");
                account.pwd = in.getString("pwd");
                account.area = data.getJSONArray("areas").getJSONObject(0).getString("areaCode");
                account.runtime = data.getString("runtime");
                for (Object item : data.getJSONArray("functions")) {
                    JSONObject function = (JSONObject) item;
                    account.functions.put(function.getString("id"), -1);
                    for (Object child : function.getJSONArray("children")) {
                        account.children.put(function.getString("id") + "/" + ((JSONObject) child).getString("code"), 0);
                    }
                }
                pay(account, paid);
                accounts.put(account.qq, account);
                return reply(0, "开通成功").fluentPut("session", newSession(account.qq));
            }
            case "dg_state": {
                Account account = accounts.get(in.getString("qq"));
                return reply(0, "ok").fluentPut("state", account == null ? -1 : account.state);
            }
            case "find_pwd_by_qr":
            case "qq_level_info":
            case "dg_jd":
                return answerScan(action, cookie);
            default:
                break;
        }
        Account account = accounts.get(sessions.get(session(cookie)));
        if (account == null || (in.containsKey("qq") && !account.qq.equals(in.getString("qq")))) {
            return reply(-401, "登录已失效");
        }
        switch (action) {
            case "info":
                return reply(0, "ok").fluentPut("data", encrypt(user(account)));
            case "up_pwd":
                account.pwd = in.getString("pwd");
                account.state = 0;
                return reply(0, "更新成功");
            case "renewal": {
                String[] paid = cards.remove(in.getString("cami"));
                if (paid == null) {
                    return reply(1, "卡密无效或已被使用");
                }
                pay(account, paid);
                if (account.state == 3) {
                    account.state = 0;
                }
                return reply(0, "续费成功");
            }
            case "get_area_info":
                return reply(0, "ok").fluentPut("areaList", data.getJSONArray("areas"))
                        .fluentPut("nowAreaStr", areaName(account.area)).fluentPut("nowAreaCode", account.area);
            case "set_area":
                if (in.containsKey("phone")) {
                    account.phone = in.getString("phone");
                    return reply(0, "设置成功");
                }
                JSONObject area = area(in.getString("area_code"));
                if (area == null) {
                    return reply(1, "地区不存在");
                }
                if (area.getIntValue("isOpen") == 0) {
                    return reply(1, "该地区正在维护中");
                }
                account.area = area.getString("areaCode");
                return reply(0, "设置成功");
            case "set_runtime":
                account.runtime = in.getIntValue("h") + ":" + in.getIntValue("m");
                return reply(0, "设置成功");
            case "sw": {
                Integer state = account.functions.get(in.getString("id"));
                if (state == null || state == -1) {
                    return reply(1, "该功能未开通，请先续费");
                }
                account.functions.put(in.getString("id"), in.getIntValue("state"));
                return reply(0, "操作成功");
            }
            case "sw_child": {
                Integer state = account.functions.get(in.getString("id"));
                String child = in.getString("id") + "/" + in.getString("childId");
                if (state == null || state == -1 || !account.children.containsKey(child)) {
                    return reply(1, "该功能未开通，请先续费");
                }
                account.children.put(child, in.getIntValue("state"));
                return reply(0, "操作成功");
            }
            case "start_js":
                account.starting = true;
                return reply(0, "提交成功");
            case "check_js_state":
                if (account.starting) {
                    account.starting = false;
                    return reply(7, "正在登录");
                }
                if (account.verifyCode != null) {
                    return reply(2, "登录需要设备验证").fluentPut("qrcode_base64",
                            Base64.getEncoder().encodeToString(png(account.qq + account.verifyCode)));
                }
                return reply(0, "登录成功，已开始挂机");
            case "verify_code":
                if (account.verifyCode == null || !account.verifyCode.equals(in.getString("code"))) {
                    return reply(1, "验证码错误");
                }
                account.verifyCode = null;
                return reply(0, "验证成功");
            case "help":
                return reply(0, "ok").fluentPut("data", data.getString("help"));
            default:
                return reply(404, "未知的请求");
        }
    }

    private JSONObject answerScan(String action, String qrId) {
        if (!qrSessions.containsKey(qrId)) {
            return reply(1, "二维码已失效");
        }
        Scan scan = qrSessions.get(qrId);
        if (scan == null) {
            return reply(7, "等待扫码");
        }
        if (action.equals("qq_level_info")) {
            return reply(0, "ok").fluentPut("qqLevel", scan.qqLevel)
                    .fluentPut("dailyActiveDays", scan.dailyActiveDays)
                    .fluentPut("totalActiveDays", scan.totalActiveDays);
        }
        Account account = accounts.get(scan.qq);
        if (account == null) {
            return reply(1, "该QQ未开通代挂");
        }
        if (action.equals("find_pwd_by_qr")) {
            return reply(0, "ok").fluentPut("qq", account.qq).fluentPut("pwd", account.pwd);
        }
        JSONArray progress = new JSONArray();
        for (Object item : data.getJSONArray("functions")) {
            JSONObject function = (JSONObject) item;
            String state = String.valueOf(account.functions.get(function.getString("id")));
            progress.add(new JSONObject().fluentPut("name", function.getString("name"))
                    .fluentPut("state", data.getJSONObject("progressText").getString(state)));
        }
        return reply(0, "ok").fluentPut("data", progress);
    }

    /** Functions paid by a card become 0 (not running); each card is one more order. */
    private void pay(Account account, String[] functionIds) {
        for (String id : functionIds) {
            if (account.functions.get(id) == -1) {
                account.functions.put(id, 0);
            }
        }
        account.orderCount++;
    }

    /** The listed area with this code, or null. */
    private JSONObject area(String areaCode) {
        for (Object item : data.getJSONArray("areas")) {
            if (((JSONObject) item).getString("areaCode").equals(areaCode)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private String areaName(String areaCode) {
        JSONObject area = area(areaCode);
        return area == null ? "" : area.getString("areaName");
    }

    private JSONObject user(Account account) {
        JSONArray items = new JSONArray();
        for (Object item : data.getJSONArray("functions")) {
            JSONObject function = (JSONObject) item;
            String id = function.getString("id");
            JSONArray children = new JSONArray();
            for (Object each : function.getJSONArray("children")) {
                JSONObject child = new JSONObject(new LinkedHashMap<>((JSONObject) each));
                children.add(child.fluentPut("state", account.children.get(id + "/" + child.getString("code"))));
            }
            items.add(new JSONObject().fluentPut("id", id).fluentPut("img", "")
                    .fluentPut("name", function.getString("name")).fluentPut("explain", function.getString("explain"))
                    .fluentPut("childCount", children.size()).fluentPut("childServices", children)
                    .fluentPut("state", account.functions.get(id)));
        }
        return new JSONObject().fluentPut("qq", account.qq).fluentPut("runtime", account.runtime)
                .fluentPut("orderCount", account.orderCount).fluentPut("area", areaName(account.area))
                .fluentPut("phone", account.phone).fluentPut("state", account.state)
                .fluentPut("stateStr", data.getJSONObject("stateText").getString(String.valueOf(account.state)))
                .fluentPut("dgItems", items);
    }

    private String newSession(String qq) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, qq);
        return token;
    }

    private static String session(String cookie) {
        Matcher matcher = SESSION.matcher(cookie);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static JSONObject reply(int code, String msg) {
        return new JSONObject(new LinkedHashMap<>()).fluentPut("code", code).fluentPut("msg", msg);
    }

    private static String encrypt(JSONObject json) {
        return AesCrypto.encrypt(CipherClient.requestKey(), json.toJSONString());
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    /** A 29 x 29 black and white picture drawn from seed, one per QR session. */
    private static byte[] png(String seed) throws IOException {
        BufferedImage image = new BufferedImage(29, 29, BufferedImage.TYPE_INT_RGB);
        Random bits = new Random(seed.hashCode());
        for (int y = 0; y < 29; y++) {
            for (int x = 0; x < 29; x++) {
                image.setRGB(x, y, bits.nextBoolean() ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
