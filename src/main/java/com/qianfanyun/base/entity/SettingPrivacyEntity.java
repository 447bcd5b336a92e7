package com.qianfanyun.base.entity;

/**
 * Server answer, named only as a type by the services so far.
 */
public class SettingPrivacyEntity {
    /**
     * No fields yet, so nothing of the answer's data is kept here.
     */
    public static class Data {
    }
}
