/*
 * Holds one LOGIN_USER row: qq is its string primary key, alongside pwd and a nullable timeStamp.
 * LoginUserDao builds it through the three-argument constructor or the setters.
 */
package com.melnotix.adg.dao;

public class LoginUser {
    // QQ
    private String qq;

    // 密码
    private String pwd;

    // 更新时间戳
    private Long timeStamp;

    public LoginUser(String qq, String pwd, Long timeStamp) {
        this.qq = qq;
        this.pwd = pwd;
        this.timeStamp = timeStamp;
    }

    public String getPwd() {
        return pwd;
    }

    public String getQq() {
        return qq;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        // Prints pwd as a fixed mask whenever it is set, and as null when it is not, so the stored
        // value never appears in the string.
        return "LoginUser{" +
                "qq='" + qq + '\'' +
                ", pwd='" + (pwd == null ? null : "******") + '\'' +
                ", timeStamp=" + timeStamp +
                '}';
    }

    public LoginUser() {
    }
}
