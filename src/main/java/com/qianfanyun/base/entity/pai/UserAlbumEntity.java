package com.qianfanyun.base.entity.pai;

/**
 * A photo of a user's album (user/gallery).
 */
public class UserAlbumEntity {
    public static class DataEntity {
        /**
         * They stay 0 and null until fastjson fills them.
         */
        public int id;
        public String title;
    }
}
