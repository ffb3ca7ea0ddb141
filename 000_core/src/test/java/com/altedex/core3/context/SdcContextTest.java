/*
 * Tests an SdcContext built from classpath:context-test.xml: component injection, @PreDestroy and
 * listener calls on close, how failed lookups are reported, an advisor supplied by a custom tag,
 * and ordered tag handlers that run after the whole file is read. Components and handlers have no
 * reference to the test instance, so they record what happened in the static events list, and
 * several assertions depend on the order of its entries. Tests that close the context themselves
 * set the field to null so that the @After method does not close it a second time.
 */
package com.altedex.core3.context;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.altedex.core3.aop.config.creatror.AbstractAdvisorCreator;
import com.altedex.core3.aop.core.Advisor;
import com.altedex.core3.aop.core.Pointcut;
import com.altedex.core3.aop.support.AbstractPointcutAdvisor;
import com.altedex.core3.aop.support.ClassFilter;
import com.altedex.core3.aop.support.MethodMatcher;
import com.altedex.core3.container.ComponentCreationException;
import com.altedex.core3.container.ComponentsException;
import com.altedex.core3.container.annotation.Inject;
import com.altedex.core3.container.annotation.PreDestroy;
import com.altedex.core3.context.config.OrderedTagHandler;
import com.altedex.core3.context.config.TagHandler;
import com.altedex.core3.context.config.XmlReaderContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aopalliance.aop.Advice;
import org.aopalliance.intercept.MethodInterceptor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

public class SdcContextTest {

	/**
	 * Static so that objects created by the container can write to it; the order of the entries is
	 * what the tag test checks.
	 */
	static final List<String> events = new ArrayList<String>();

	private SdcContext context;

	@Before
	public void start() {
		// Cleared before the context is built, because handlers and components already write
		// events while the constructor runs.
		events.clear();
		context = new SdcContext("classpath:context-test.xml");
	}

	@After
	public void close() {
		// Null when a test has already closed the context itself.
		if (context != null) {
			context.close();
		}
	}

	@Test
	public void injectsComponentsAndCallsPreDestroyOnClose() {
		Greeter greeter = (Greeter) context.getComponent("greeter");
		// assertSame shows that the injected field holds the same instance the context returns
		// under the name "repository".
		assertSame(context.getComponent("repository"), greeter.getRepository());
		context.close();
		// Prevents the @After method from closing the context again.
		context = null;
		assertTrue(events.contains("greeter destroyed"));
	}

	@Test
	public void failuresComeOutAsComponentsExceptions() {
		try {
			// A name with no component must come out as a ComponentsException, but not as a
			// ComponentCreationException.
			context.getComponent("missing");
			fail();
		} catch (ComponentCreationException e) {
			fail("a missing component is not a creation failure");
		} catch (ComponentsException e) {
			// expected
		}
		try {
			// The Broken constructor always throws, so creating it fails, and the exception
			// carries the component name "broken".
			context.getComponent("broken");
			fail();
		} catch (ComponentCreationException e) {
			assertEquals("broken", e.getComponentName());
		}
	}

	@Test
	public void advisorWrapsOnlyTheMethodsItsPointcutMatches() {
		Greeter greeter = (Greeter) context.getComponent("greeter");
		// Both methods return "hello", but only shout is matched by UpperCaseAdvisor's pointcut,
		// so only its result comes back upper-cased.
		assertEquals("HELLO", greeter.shout());
		assertEquals("hello", greeter.whisper());
	}

	@Test
	public void tagsGoToTheirHandlersAndOrderedOnesRunByOrderAfterTheFile() {
		// Both deferred parse() calls saw "greeter" already registered, so they ran after the
		// whole file was read, with "first" ahead of "second".
		assertArrayEquals(new String[] { "first read after greeter", "second read after greeter" },
				events.subList(0, 2).toArray());
	}

	@Test
	public void listenersAreCalledOnStartAndOnClose() {
		// A single "started" entry means setSdcContext ran before contextInitialized; otherwise
		// the entry would read "started before aware".
		assertEquals(Collections.singletonList("started"), ((Listener) context.getComponent("listener")).calls);
		Listener listener = (Listener) context.getComponent("listener");
		context.close();
		context = null;
		assertEquals("[started, destroyed]", listener.calls.toString());
	}

	public static class Repository {
	}

	public static class Greeter {
		@Inject
		Repository repository;

		public Repository getRepository() {
			return repository;
		}

		public String shout() {
			return "hello";
		}

		public String whisper() {
			return "hello";
		}

		@PreDestroy
		public void stop() {
			events.add("greeter destroyed");
		}
	}

	public static class Listener implements SdcContextListener, SdcContextAware {
		final List<String> calls = new ArrayList<String>();
		SdcContext sdcContext;

		public void setSdcContext(SdcContext sdcContext) {
			this.sdcContext = sdcContext;
		}

		public void contextInitialized(SdcContextEvent event) {
			// Compares the event's context with the one received through SdcContextAware, which
			// tells whether that callback came first.
			calls.add(event.getSdcContext() == sdcContext ? "started" : "started before aware");
		}

		public void contextDestroyed(SdcContextEvent event) {
			calls.add("destroyed");
		}
	}

	public static class Broken {
		public Broken() {
			// Always throws, so any attempt to create this component fails.
			throw new IllegalStateException("cannot start");
		}
	}

	/**
	 * parse(Element, XmlReaderContext) takes the handler's order from the "order" attribute; the
	 * no-argument parse() is the deferred step, and it records whether "greeter" was registered by
	 * the time it ran.
	 */
	public static class RecordingTagHandler extends OrderedTagHandler {
		@Override
		public void parse(Element element, XmlReaderContext readerContext) {
			super.parse(element, readerContext);
			// A missing or non-numeric "order" attribute makes parseInt throw
			// NumberFormatException.
			order = Integer.parseInt(element.getAttribute("order"));
		}

		public void parse() {
			boolean whole = readerContext.getRegistry().containsBeanDefinition("greeter");
			events.add(element.getAttribute("name") + (whole ? " read after greeter" : " read before greeter"));
		}
	}

	public static class AdviseTagHandler implements TagHandler {
		public void parse(Element element, XmlReaderContext readerContext) {
			// Registers an advisor creator whose onGetAdvisors always returns one
			// UpperCaseAdvisor, under the singleton name "upperCaseAdvisorCreator".
			AbstractAdvisorCreator creator = new AbstractAdvisorCreator() {
				public List<Advisor> onGetAdvisors() {
					return Collections.<Advisor> singletonList(new UpperCaseAdvisor());
				}
			};
			// The creator is given the registry as its container before it is registered.
			creator.setSdcContainer(readerContext.getRegistry());
			readerContext.getRegistry().registerSingleton("upperCaseAdvisorCreator", creator);
		}
	}

	static class UpperCaseAdvisor extends AbstractPointcutAdvisor {
		private static final long serialVersionUID = 1L;

		public Pointcut getPointcut() {
			return new Pointcut() {
				public ClassFilter getClassFilter() {
					// Only Greeter passes the class filter.
					return clazz -> clazz == Greeter.class;
				}

				public MethodMatcher getMethodMatcher() {
					// Matches by name alone, so any method called "shout" on Greeter would be
					// advised.
					return (method, targetClass) -> method.getName().equals("shout");
				}
			};
		}

		public Advice getAdvice() {
			// Casts the result to String and upper-cases it, so this advice fits only methods that
			// return a non-null String.
			return (MethodInterceptor) invocation -> ((String) invocation.proceed()).toUpperCase();
		}
	}
}
