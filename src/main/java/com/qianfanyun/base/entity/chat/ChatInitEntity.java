package com.qianfanyun.base.entity.chat;

/**
 * The answer of chat/init.
 */
public class ChatInitEntity {

    /** The peer's IM account; empty when the peer has none. */
    public static class DataEntity {
        /**
         * Test for empty, not only null, to tell a peer without an account.
         */
        public String account;
    }
}
