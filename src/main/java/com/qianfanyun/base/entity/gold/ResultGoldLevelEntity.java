package com.qianfanyun.base.entity.gold;

/**
 * Server answer, named only as a type by the services so far.
 */
public class ResultGoldLevelEntity {
    /**
     * No fields yet; nothing of the level data is read here.
     */
    public static class GoldLevelEntity {
    }
}
