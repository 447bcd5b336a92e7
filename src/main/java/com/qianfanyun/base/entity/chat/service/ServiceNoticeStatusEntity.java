package com.qianfanyun.base.entity.chat.service;

/**
 * Server answer, named only as a type by the services so far.
 */
public class ServiceNoticeStatusEntity {
    /**
     * No fields yet; add them here before reading the status.
     */
    public static class DataEntity {
    }
}
