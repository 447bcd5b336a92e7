package com.qianfanyun.base.entity.pai;

/**
 * A greeting to a user met through the pai pages.
 */
public class PaiChatEntity {

    public static class PaiChatData {
        public int uid;
        /**
         * age, distance and height arrive as text, not as numbers.
         */
        public String message, u_name, u_icon, image, age, distance, height;

        public String getMessage() {
            return message;
        }
    }
}
