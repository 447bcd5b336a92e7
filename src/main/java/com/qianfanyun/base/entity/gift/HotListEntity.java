package com.qianfanyun.base.entity.gift;

/**
 * Server answer, named only as a type by the services so far.
 */
public class HotListEntity {
    public static class DataEntity {
    }
}
