/*
 * Tests ModuleService and the shared SqlMapClient built from modules.xml: the modules are kept in
 * order and looked up by name, and statements from module SQL maps run through that one client. It
 * also tests that a module that fails to load is logged as a warning while the context still
 * starts, and that a broken SQL map config stops the context with a SqlMapException.
 */
package com.altedex.core3.biz.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.altedex.core3.context.SdcContext;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapException;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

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
			// Inserts one row, so the count statement from the same module must return 1.
			client.update("Orders.insertOrder", "pen");
			assertEquals(1, client.queryForObject("Orders.countOrders"));
		} finally {
			context.close();
		}
	}

	@Test
	public void moduleLoadFailuresAreReported() {
		List<LogRecord> records = new ArrayList<LogRecord>();
		// Attaches a handler to ModuleListener's java.util.logging logger to collect its records;
		// the handler is removed in the finally block so that it does not stay attached.
		Logger log = Logger.getLogger(ModuleListener.class.getName());
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				records.add(record);
			}

			public void flush() {
			}

			public void close() {
			}
		};
		log.addHandler(handler);
		SdcContext context = new SdcContext("classpath:modules-plain.xml");
		try {
			assertEquals(1, ((ModuleService) context.getComponent(ModuleService.COMPONENT_MODULE_NAME)).getModuleList().size());
			// Only one module is kept, and the first record logged is a warning.
			assertEquals(Level.WARNING, records.get(0).getLevel());
		} finally {
			context.close();
			log.removeHandler(handler);
		}
		try {
			// The constructor itself throws, so there is no context to close.
			new SdcContext("classpath:modules-broken.xml");
			fail();
		} catch (SqlMapException e) {
			// The SqlMapException must wrap the FileNotFoundException.
			assertTrue(e.getCause() instanceof FileNotFoundException);
		}
	}
}
