package com.qianfanyun.base.entity.wallet;

/**
 * Server answer, named only as a type by the services so far.
 */
public class PrivilegesPayPriceEntity {
    /**
     * No fields yet; the price answer's keys are not kept.
     */
    public static class PriceData {
    }
}
