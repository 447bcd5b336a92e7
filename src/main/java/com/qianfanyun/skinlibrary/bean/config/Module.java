/*
 * One entry of the config's modules list, filled by fastjson through its setters. type is the key
 * ConfigProvider matches on; center, left and right describe a top bar.
 */
package com.qianfanyun.skinlibrary.bean.config;

/**
 * A module of the app's config (assets/config.json): its type, title and link; as a top bar,
 * its center, left and right.
 */
public class Module {
    /**
     * Compared with equals by ConfigProvider.getModuleByType, so a module with a null type never
     * matches.
     */
    private String type;
    private String title;
    private String direct;
    /**
     * Each of these stays null when the module's JSON has no such key, so callers must check
     * before reading.
     */
    private Center center;
    private Left left;
    private Right right;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public Center getCenter() {
        return center;
    }

    public void setCenter(Center center) {
        this.center = center;
    }

    public Left getLeft() {
        return left;
    }

    public void setLeft(Left left) {
        this.left = left;
    }

    public Right getRight() {
        return right;
    }

    public void setRight(Right right) {
        this.right = right;
    }
}
