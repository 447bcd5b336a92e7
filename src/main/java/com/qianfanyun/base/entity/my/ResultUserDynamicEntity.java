package com.qianfanyun.base.entity.my;

import java.util.List;

/**
 * A page of a user's dynamics (user/list).
 */
public class ResultUserDynamicEntity {
    /**
     * Null when the answer has no list key; check before iterating.
     */
    public List<Item> list;
    public int has_more;

    public static class Item {
        public int id;
        public String title, time;
    }
}
