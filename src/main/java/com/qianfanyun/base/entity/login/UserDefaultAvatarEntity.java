package com.qianfanyun.base.entity.login;

/**
 * Server answer, named only as a type by the services so far.
 */
public class UserDefaultAvatarEntity {
    /**
     * No fields yet, so fastjson drops every key of the answer.
     */
    public static class Data {
    }
}
