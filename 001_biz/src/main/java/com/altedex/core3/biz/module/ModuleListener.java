package com.altedex.core3.biz.module;

import com.altedex.core3.biz.module.ibatis.IbatisModuleService;
import com.altedex.core3.container.ComponentsException;
import com.altedex.core3.container.core.SdcContainer;
import com.altedex.core3.context.SdcContextEvent;
import com.altedex.core3.context.SdcContextListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 模块监听器
 * 
 * 
 */
public class ModuleListener implements SdcContextListener {

    /** Logger available to subclasses */
    protected final Log logger = LogFactory.getLog(getClass());

    /** {@inheritDoc} */
    @Override
    public void contextInitialized(SdcContextEvent event) {
        // Modules must all be registered before the SQL maps are loaded, because the map loading
        // reads the module list from the same container service.
        SdcContainer sdcContainer = event.getSdcContext().getSdcContainer();
        try {
            // 获取模块服务
            ModuleService moduleService = sdcContainer.getComponent(ModuleService.COMPONENT_MODULE_NAME, ModuleService.class);
            String[] moduleNames = sdcContainer.getComponentNamesForType(ModuleConfig.class);
            for (String moduleName : moduleNames) {
                // 添加到模块服务
                moduleService.addModule(sdcContainer.getComponent(moduleName, ModuleConfig.class));
            }
            // 加载SQL映射文件
            IbatisModuleService moduleSqlService = new IbatisModuleService();
            // A ComponentsException anywhere in this block, such as a context without a data source,
            // leaves modules and SQL maps partly loaded; it is logged and the start goes on.
            moduleSqlService.refreshSqlMap(sdcContainer);
        } catch (ComponentsException e) {
            logger.warn("Modules or their SQL maps could not be loaded", e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void contextDestroyed(SdcContextEvent event) {
    }

}
