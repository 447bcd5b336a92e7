/*
 * Holds the user's account flags, limits, tokens and restriction data as public fields, each with
 * a matching getter and no setters. The int flags read 0 when the answer omits them. The nested
 * FaceAuthLimitEntity lists which action types are held back until face authentication is done,
 * along with the tip shown to the user.
 */
package com.qianfanyun.base.entity.user;

import java.util.List;

/**
 * The caller's account state and tokens (user/get-token), filled by fastjson from its public fields.
 */
public class UserInfoEntity {
    public int login_status, video_time_max, is_admin, is_enterprise, is_forbid, is_join_meet;
    /**
     * Unlike the neighbouring int flags, this one is a boolean; its getter keeps the getIs_ prefix
     * rather than the usual is prefix.
     */
    public boolean is_service;
    public String wapToken, third_app_token, forbid_reason;
    public FaceAuthLimitEntity face_auth_limit;
    public PhoneLimitEntity phone_limit;

    public int getLogin_status() {
        return login_status;
    }

    public int getVideo_time_max() {
        return video_time_max;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public int getIs_enterprise() {
        return is_enterprise;
    }

    public int getIs_forbid() {
        return is_forbid;
    }

    public int getIs_join_meet() {
        return is_join_meet;
    }

    public boolean getIs_service() {
        return is_service;
    }

    public String getWapToken() {
        return wapToken;
    }

    public String getThird_app_token() {
        return third_app_token;
    }

    public String getForbid_reason() {
        return forbid_reason;
    }

    public FaceAuthLimitEntity getFace_auth_limit() {
        return face_auth_limit;
    }

    public PhoneLimitEntity getPhone_limit() {
        return phone_limit;
    }

    /** The actions (1: reply) that wait for face authentication, and what the user is told. */
    public static class FaceAuthLimitEntity {
        /**
         * A null or empty types list means that no action waits; matching is done by Integer
         * value, so types [1] matches a check for 1.
         */
        private List<Integer> types;
        private String tip;

        public List<Integer> getTypes() {
            return types;
        }

        public void setTypes(List<Integer> types) {
            this.types = types;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }
}
