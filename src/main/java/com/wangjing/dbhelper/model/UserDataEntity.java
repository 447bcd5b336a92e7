/*
 * Plain holder for one user's account and profile data. Most fields go through setters; signature,
 * address, register_time and auth are public fields written directly. No value is checked: strings
 * start null and numbers 0 until something sets them.
 */
package com.wangjing.dbhelper.model;

/**
 * The signed-in user as the server describes it (user/view); UserManager keeps it.
 */
public class UserDataEntity {
    private int uid;
    private String username;
    /**
     * Stored exactly as given; nothing here checks or masks the token.
     */
    private String token;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** Profile fields PersonDetailActivity shows; register_time and auth are set by the server. */
    public String signature, address, register_time, auth;
    private String avatar;
    private String phone;
    private int gender;
    /**
     * Kept as text in whatever form it arrives; no date parsing happens here.
     */
    private String birthday;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
