/*
 * Starts a struts2 test case over a context from sdc-struts.xml and checks that SdcObjectFactory
 * builds actions. An action mapped to a component name is the container's own instance, with its
 * @Inject fields filled; a plain class is built from its name; a name that is neither fails with
 * ClassNotFoundException.
 */
package com.altedex.core3.web.mvc.struts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.altedex.core3.container.annotation.Component;
import com.altedex.core3.container.annotation.Inject;
import com.altedex.core3.context.SdcContext;
import com.opensymphony.xwork2.ActionProxy;
import com.opensymphony.xwork2.ObjectFactory;

import java.util.HashMap;

import org.apache.struts2.junit.StrutsJUnit4TestCase;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SdcObjectFactoryTest extends StrutsJUnit4TestCase<Object> {

	private static SdcContext context;

	@BeforeClass
	public static void startContext() {
		context = new SdcContext("classpath:sdc-struts.xml");
	}

	@AfterClass
	public static void closeContext() {
		context.close();
	}

	@Test
	public void strutsBuildsActionsThroughTheContext() throws Exception {
		ActionProxy proxy = getActionProxy("/greeting");
		// assertSame shows that Struts got the container's component, not a new instance.
		assertSame(context.getComponent("greetingAction"), proxy.getAction());
		assertEquals("success", proxy.execute());
		// The message comes from the injected Greeter, so injection took place.
		assertEquals("hello from the container", ((GreetingAction) proxy.getAction()).getMessage());

		// PlainAction is no component, so the factory builds it from its class.
		assertTrue(getActionProxy("/plain").getAction() instanceof PlainAction);

		ObjectFactory objectFactory = configuration.getContainer().getInstance(ObjectFactory.class);
		assertTrue(objectFactory instanceof SdcObjectFactory);
		try {
			// The name is neither a component nor a loadable class, so buildBean throws
			// ClassNotFoundException.
			objectFactory.buildBean("noSuchAction", new HashMap<String, Object>());
			fail();
		} catch (ClassNotFoundException e) {
			// neither a component nor a class
		}
	}

	@Component
	public static class Greeter {
		public String greet() {
			return "hello from the container";
		}
	}

	@Component("greetingAction")
	public static class GreetingAction {
		@Inject
		private Greeter greeter;
		private String message;

		public String execute() {
			message = greeter.greet();
			return "success";
		}

		public String getMessage() {
			return message;
		}
	}

	public static class PlainAction {
		public String execute() {
			return "success";
		}
	}
}
