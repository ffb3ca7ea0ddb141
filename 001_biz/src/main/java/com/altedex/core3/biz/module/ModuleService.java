/*
 * Keeps the module configurations added at startup, in the order they were added and keyed by
 * module name, so callers can walk all modules or fetch one by name.
 */
package com.altedex.core3.biz.module;

import com.altedex.core3.container.annotation.Component;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 模块服务
 * 
 * 
 */
@Component(ModuleService.COMPONENT_MODULE_NAME)
public class ModuleService {

    /** 模块组件名称 */
    public static final String COMPONENT_MODULE_NAME = "__MODULE__";

    /** 模块集合 */
    private List<ModuleConfig> moduleList;
    /** 模块集合MAP */
    private Map<String, ModuleConfig> moduleMap;

    /** 构造器 */
    public ModuleService() {
        // Linked collections keep insertion order, which is the order the SQL map loading later
        // walks the modules.
        moduleList = Collections.synchronizedList(new LinkedList<ModuleConfig>());
        moduleMap = Collections.synchronizedMap(new LinkedHashMap<String, ModuleConfig>());
    }

    /**
     * 获取模块集合
     * 
     * @return 模块集合
     */
    public final List<ModuleConfig> getModuleList() {
        return moduleList;
    }

    /**
     * 根据名称获取模块
     * 
     * @param moduleName 模块名
     * @return 模块
     */
    public ModuleConfig getModule(String moduleName) {
        return moduleMap.get(moduleName);
    }

    /**
     * 添加模块
     * 
     * @param moduleConfig 模块
     */
    public void addModule(ModuleConfig moduleConfig) {
        // Locking on the service keeps list and map in step; a repeated name is listed twice but
        // replaces the earlier map entry.
        synchronized (this) {
            moduleList.add(moduleConfig);
            moduleMap.put(moduleConfig.getName(), moduleConfig);
        }
    }

}
