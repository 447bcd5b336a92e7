package com.qianfanyun.skinlibrary.bean.config;

import java.util.List;

/**
 * The app's config as assets/config.json holds it.
 */
public class Config {
    private List<Module> modules;

    public List<Module> getModules() {
        return modules;
    }

    public void setModules(List<Module> modules) {
        this.modules = modules;
    }
}
