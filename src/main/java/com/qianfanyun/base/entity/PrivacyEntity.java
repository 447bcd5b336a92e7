package com.qianfanyun.base.entity;

/**
 * Who may see a user's lists (0 everyone, 1 followers, 2 mutual followers, 3 nobody) and for how long.
 */
public class PrivacyEntity {
    /**
     * Left unset, user_list_who is 0, which the codes above read as everyone.
     */
    public int user_list_who, user_list_how_long;

    public int getUser_list_how_long() {
        return user_list_how_long;
    }

    public int getUser_list_who() {
        return user_list_who;
    }
}
