package com.qianfanyun.base.entity.home;

/**
 * An info-flow item; only its attachment type is used so far.
 */
public class InfoFlowEntity {

    public static class AttacheEntity {
        public String url;
        /**
         * Both stay 0 unless filled in; guard any ratio against dividing by zero.
         */
        public int width, height;
    }
}
