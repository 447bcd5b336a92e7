package com.qianfanyun.base.entity.gift;

import java.util.List;

/**
 * The gifts one can send (side/gift-list).
 */
public class GiftListEntity {
    public static class DataEntity {
        public List<Gift> list;
    }

    public static class Gift {
        public int id;
        /**
         * price is a string, not a number; parse it before any arithmetic.
         */
        public String name, price;
    }
}
