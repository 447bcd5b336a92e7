package com.qianfanyun.base.entity.gift;

import java.util.List;

/**
 * A page of a user's supporters (user/hot-list): who and how many gifts.
 */
public class HotListEntity {
    public static class DataEntity {
        public List<Item> list;
        /**
         * Int flag, not boolean, telling whether another page follows.
         */
        public int has_more;
    }

    public static class Item {
        public int uid, num;
        public String username;
    }
}
