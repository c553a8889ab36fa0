/*
 * Holds the server addresses the app calls, each built once when the class loads by appending a
 * script path and a "do" action onto the base address returned by CipherClient.dgApiUrl(). Two
 * scripts are addressed, dg2.php and app.php, and the action name in the query selects what the
 * server does.
 */
package com.melnotix.adg.constant;

import net.idik.lib.cipher.so.CipherClient;

public class ApiUrls {
  /**
   * The same base also serves as the Retrofit base in RetrofitRequest, and Retrofit requires it to
   * end in "/", so the value must end with a slash for both uses to work.
   */
  public static final String baseUrl = CipherClient.dgApiUrl();
  /**
   * Static fields initialise in declaration order, so baseUrl must stay above these lines;
   * otherwise the concatenations would start with "null".
   */
  public static final String swUrl = baseUrl + "dg2.php?do=sw";
  public static final String swChildUrl = baseUrl + "dg2.php?do=sw_child";
  public static final String startJsUrl = baseUrl + "dg2.php?do=start_js";
  public static final String checkJsStateUrl = baseUrl + "dg2.php?do=check_js_state";
  public static final String areaInfoUrl = baseUrl + "dg2.php?do=get_area_info";
  public static final String verifyCodeUrl = baseUrl + "dg2.php?do=verify_code";
  public static final String setAreaUrl = baseUrl + "dg2.php?do=set_area";
  public static final String regByCodeUrl = baseUrl + "dg2.php?do=reg_by_code";
  public static final String setRuntimeUrl = baseUrl + "dg2.php?do=set_runtime";
  private static final String bgUrl = baseUrl + "dg2.php?do=bg";
  private static final String regUrl = baseUrl + "dg2.php?do=reg";
  public static final String infoUrl = baseUrl + "dg2.php?do=info";
  public static final String helpUrl = baseUrl + "dg2.php?do=help";
  public static final String loginUrl = baseUrl + "dg2.php?do=login";
  private static final String delQqUrl = baseUrl + "dg2.php?do=del_qq";
  public static final String upPwdUrl = baseUrl + "dg2.php?do=up_pwd";
  public static final String renewalUrl = baseUrl + "dg2.php?do=renewal";
  public static final String dgStateUrl = baseUrl + "dg2.php?do=dg_state";
  private static final String upWsUrl = baseUrl + "dg2.php?do=up_ws_url";
  private static final String reBlacklistUrl = baseUrl + "dg2.php?do=re_blacklist";
  public static final String findPwdByQrUrl = baseUrl + "app.php?do=find_pwd_by_qr";
  public static final String qqLevelInfoUrl = baseUrl + "app.php?do=qq_level_info";
  public static final String delQqByQrUrl = baseUrl + "app.php?do=del_qq_by_qr";
  public static final String getQrUrl = baseUrl + "app.php?do=get_qr";
  public static final String dgJdUrl = baseUrl + "app.php?do=dg_jd";
  /**
   * The query ends with "zid=", so callers must append the id themselves; used as is, it sends an
   * empty zid.
   */
  public static final String checkUpdateUrl = baseUrl + "app.php?do=check_update&zid=";
}
