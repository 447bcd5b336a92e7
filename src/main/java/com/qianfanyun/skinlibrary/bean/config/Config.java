/*
 * Root object fastjson fills from config.json. modules is the list that
 * ConfigProvider.getModuleByType searches, and other_setting holds wording and button switches;
 * either stays null when the JSON lacks it.
 */
package com.qianfanyun.skinlibrary.bean.config;

import java.util.List;

/**
 * The app's config as assets/config.json holds it.
 */
public class Config {
    private List<Module> modules;
    private OtherSetting other_setting;

    public List<Module> getModules() {
        return modules;
    }

    public void setModules(List<Module> modules) {
        this.modules = modules;
    }

    public OtherSetting getOther_setting() {
        return other_setting;
    }

    public void setOther_setting(OtherSetting other_setting) {
        this.other_setting = other_setting;
    }
}
