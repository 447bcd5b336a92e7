package com.drarinix.forum.entity.pai;

/**
 * Greetings one can send (pai/hi-list).
 */
public class PaiHiEntity {
    public static class PaiHiData {
        public int id;
        public String text;
    }
}
