package com.altedex.core3.biz.module;

import static org.junit.Assert.assertEquals;

import com.altedex.core3.context.SdcContext;
import com.ibatis.sqlmap.client.SqlMapClient;

import org.junit.Test;

public class ModuleTest {

	@Test
	public void modulesAreKeptAndTheirStatementsRunThroughTheSharedClient() throws Exception {
		SdcContext context = new SdcContext("classpath:modules.xml");
		try {
			ModuleService modules = (ModuleService) context.getComponent(ModuleService.COMPONENT_MODULE_NAME);
			assertEquals(2, modules.getModuleList().size());
			assertEquals("orders", modules.getModuleList().get(0).getName());
			assertEquals("modules/reports", modules.getModule("reports").getPath());

			SqlMapClient client = (SqlMapClient) context.getComponent("sqlMapClient");
			client.update("Orders.insertOrder", "pen");
			assertEquals(1, client.queryForObject("Orders.countOrders"));
		} finally {
			context.close();
		}
	}
}
