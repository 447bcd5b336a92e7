package com.qianfanyun.base.entity.infoflowmodule.base;

/**
 * Server answer, named only as a type by the services so far.
 */
public class ModuleDataEntity {
    public static class DataEntity {
    }
}
