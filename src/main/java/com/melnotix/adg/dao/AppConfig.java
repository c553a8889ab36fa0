/*
 * Holds one row of the APP_CONFIG table as a plain mutable object: a nullable Long id, a string
 * zid, a set of string links and texts, a notice with a long stamp, and a ban type with its text.
 * AppConfigDao fills it in one of two ways: through the full constructor when it reads a fresh
 * row, or through the setters when it refreshes an existing instance. It reads the object back
 * through the getters when it binds insert and update statements. The id stays null until the row
 * is inserted; after that, AppConfigDao writes the assigned row id back through setId.
 */
package com.melnotix.adg.dao;

public class AppConfig {
    /**
     * Boxed, so null can mean the object is not yet stored; AppConfigDao.hasKey tests it and the
     * insert path fills it in.
     */
    private Long id;
    // 此处的zid，并非是APP_CONFIG表的id
    // 而此处的zid只是单纯的一个可能有用的配置ID
    private String zid;
    private String qq;
    private String buyUrl;
    private String gwUrl;
    private String htUrl;
    private String qtUrl;
    private String notice;
    /**
     * Primitive, so it is 0 on a new object and is always written; the NOTICE_STAMP column is NOT
     * NULL to match.
     */
    private long noticeStamp;
    /**
     * Primitive like noticeStamp: it defaults to 0 and maps to the NOT NULL BAN_TYPE column.
     */
    private int banType;
    private String banText;
    // app版本号
    private String version;
    // 版本号说明文字
    private String versionText;
    // 更新下载地址
    private String xzUrl;

    public AppConfig() {
    }

    public String getBanText() {
        return this.banText;
    }

    public int getBanType() {
        return this.banType;
    }

    public String getBuyUrl() {
        return this.buyUrl;
    }

    public String getGwUrl() {
        return this.gwUrl;
    }

    public String getHtUrl() {
        return this.htUrl;
    }

    public Long getId() {
        return this.id;
    }

    public String getNotice() {
        return this.notice;
    }

    public long getNoticeStamp() {
        return this.noticeStamp;
    }

    public String getQq() {
        return this.qq;
    }

    public String getQtUrl() {
        return this.qtUrl;
    }

    public String getVersion() {
        return this.version;
    }

    public String getVersionText() {
        return this.versionText;
    }

    public String getXzUrl() {
        return this.xzUrl;
    }

    public String getZid() {
        return this.zid;
    }

    public void setBanText(String banText) {
        this.banText = banText;
    }

    public void setBanType(int banType) {
        this.banType = banType;
    }

    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }

    public void setGwUrl(String gwUrl) {
        this.gwUrl = gwUrl;
    }

    public void setHtUrl(String htUrl) {
        this.htUrl = htUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setNoticeStamp(long noticeStamp) {
        this.noticeStamp = noticeStamp;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setQtUrl(String qtUrl) {
        this.qtUrl = qtUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionText(String versionText) {
        this.versionText = versionText;
    }

    public void setXzUrl(String xzUrl) {
        this.xzUrl = xzUrl;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    /**
     * The parameter order mirrors the column order read in AppConfigDao.readEntity, so adding a
     * field means changing both in step.
     */
    public AppConfig(Long id, String zid, String qq, String buyUrl, String gwUrl, String htUrl, String qtUrl,
            String notice, long noticeStamp, int banType, String banText, String version, String versionText,
            String xzUrl) {
        this.id = id;
        this.zid = zid;
        this.qq = qq;
        this.buyUrl = buyUrl;
        this.gwUrl = gwUrl;
        this.htUrl = htUrl;
        this.qtUrl = qtUrl;
        this.notice = notice;
        this.noticeStamp = noticeStamp;
        this.banType = banType;
        this.banText = banText;
        this.version = version;
        this.versionText = versionText;
        this.xzUrl = xzUrl;
    }
}
