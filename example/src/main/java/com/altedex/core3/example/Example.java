/*
 * Starts a context from sdc.xml and shows its features from outside: it prints the SERVICE_AUTH
 * rows, read through the context's "__SdcDataSource__" data source, lists each configured module,
 * then calls GreetingService.greet twice with the same name. The service records whether its call
 * was authorized and how often its body ran, so the second call shows whether the "greetings"
 * cache served it. The context is closed in finally.
 */
package com.altedex.core3.example;

import com.altedex.core3.biz.authority.ServiceAuthInterceptor;
import com.altedex.core3.biz.module.ModuleConfig;
import com.altedex.core3.biz.module.ModuleService;
import com.altedex.core3.cache.annotation.Cached;
import com.altedex.core3.container.annotation.Component;
import com.altedex.core3.container.annotation.Inject;
import com.altedex.core3.container.annotation.Operation;
import com.altedex.core3.container.annotation.Service;
import com.altedex.core3.context.SdcContext;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.sql.DataSource;

/**
 * Starts a context from sdc.xml and uses each part once: the auth tree, the modules, an
 * authorized call and a cached call.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		SdcContext context = new SdcContext("classpath:sdc.xml");
		try {
			System.out.println("Auth rows written by ServiceAuthListener:");
			// The connection is closed by try-with-resources, and the ResultSet and Statement are
			// closed with it.
			try (Connection con = ((DataSource) context.getComponent("__SdcDataSource__")).getConnection()) {
				ResultSet rs = con.createStatement().executeQuery("SELECT ID, CODE, NAME, PARENT_ID FROM SERVICE_AUTH ORDER BY ID");
				while (rs.next()) {
					System.out.println("  " + rs.getString(1) + " " + rs.getString(2) + " (" + rs.getString(3) + "), parent '"
							+ rs.getString(4) + "'");
				}
			}

			ModuleService modules = (ModuleService) context.getComponent(ModuleService.COMPONENT_MODULE_NAME);
			for (ModuleConfig module : modules.getModuleList()) {
				System.out.println("Module: " + module.getName() + " at " + module.getPath());
			}

			GreetingService greetings = (GreetingService) context.getComponent("greetingService");
			// Concatenation runs left to right, so greet has finished before isAuthorized is read
			// and the flag belongs to this call.
			System.out.println("greet(\"Ann\") -> " + greetings.greet("Ann") + ", authorized inside the call: "
					+ greetings.isAuthorized());
			// getRuns is read after the second greet; a cache hit leaves it at 1.
			System.out.println("greet(\"Ann\") again -> " + greetings.greet("Ann") + ", body ran "
					+ greetings.getRuns() + " time(s) for the two calls");
		} finally {
			context.close();
		}
	}

	/**
	 * A service whose greeting is authorized and cached by name.
	 */
	@Component("greetingService")
	@Service(category = "demo", name = { "greeting" }, desc = { "Greetings" })
	public static class GreetingService {

		@Inject
		private ServiceAuthInterceptor serviceAuthInterceptor;

		// Raised only when the greet body runs, so cached calls leave it unchanged.
		private int runs;

		private boolean authorized;

		@Operation(value = "greet", desc = "Greet someone")
		@Cached("greetings")
		public String greet(String name) {
			runs++;
			// Reads the status the auth interceptor set for the call in progress and keeps it for
			// isAuthorized.
			authorized = serviceAuthInterceptor.currentServiceAuthStatus().isAuthorized();
			return "Hello, " + name;
		}

		public int getRuns() {
			return runs;
		}

		public boolean isAuthorized() {
			return authorized;
		}
	}
}
