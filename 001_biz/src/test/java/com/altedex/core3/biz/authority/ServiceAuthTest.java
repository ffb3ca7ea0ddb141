/*
 * Tests ServiceAuthInterceptor through CountingInterceptor, which counts each call to
 * doExtendedAuth. The number of authorizations depends on each @Operation's auth mode and on
 * whether the call is nested inside another operation. Other tests check which interceptor becomes
 * the advice when none is named, check the case where the interceptor depends on a component that
 * is still in creation, and check that annotations are found when the method comes from an
 * interface.
 */
package com.altedex.core3.biz.authority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.altedex.core3.container.annotation.Auth;
import com.altedex.core3.container.annotation.Component;
import com.altedex.core3.container.annotation.Inject;
import com.altedex.core3.container.annotation.Operation;
import com.altedex.core3.container.annotation.Service;
import com.altedex.core3.context.SdcContext;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.springframework.aop.framework.Advised;

public class ServiceAuthTest {

	@Test
	public void operationsAreAuthorizedByTheirMode() throws Exception {
		SdcContext context = new SdcContext("classpath:auth.xml");
		try {
			UserService users = (UserService) context.getComponent("userService");
			PlainComponent plain = (PlainComponent) context.getComponent("plainComponent");
			CountingInterceptor counter = (CountingInterceptor) context.getComponent("countingInterceptor");
			// Two top-level calls to add are authorized twice.
			assertEquals(2, authorizations(counter, () -> { users.add(); users.add(); }));
			// Inside run, the nested calls to add add no authorizations, so run's own
			// authorization is the only one.
			assertEquals(1, authorizations(counter, () -> users.run(() -> { users.add(); users.add(); })));
			// audit uses Auth.EVERY, so each nested call counts: run plus two audits makes 3.
			assertEquals(3, authorizations(counter, () -> users.run(() -> { users.audit(); users.audit(); })));
			// The batch run, logout, add, audit must total 2.
			assertEquals(2, authorizations(counter, () -> users.run(() -> { users.logout(); users.add(); users.audit(); })));
			// After close, the batch totals only 1, even though audit counted on every call in the
			// batch above.
			assertEquals(1, authorizations(counter, () -> users.run(() -> { users.close(); users.add(); users.audit(); })));
			// list has no @Operation, and PlainComponent has no @Service, so neither is
			// authorized.
			assertEquals(0, authorizations(counter, () -> { users.list(); plain.add(); }));
		} finally {
			context.close();
		}
	}

	@Test
	public void withoutValueTheServiceAuthInterceptorComponentIsUsed() {
		SdcContext context = new SdcContext("classpath:auth-default.xml");
		try {
			Advised users = (Advised) context.getComponent("userService");
			// The first advisor's advice must be the very "serviceAuthInterceptor" component.
			assertSame(context.getComponent("serviceAuthInterceptor"), users.getAdvisors()[0].getAdvice());
		} finally {
			context.close();
		}
	}

	@Test
	public void advisorWaitsWhileItsInterceptorNeedsAComponentInCreation() {
		SdcContext context = new SdcContext("classpath:auth-cycle.xml");
		try {
			Advised users = (Advised) context.getComponent("userService");
			// The advice must be the holderInterceptor component itself, even though its Holder
			// needs a component that is still in creation.
			assertSame(context.getComponent("holderInterceptor"), users.getAdvisors()[0].getAdvice());
		} finally {
			context.close();
		}
	}

	@Test
	public void definitionIsFoundThroughAnInterfaceMethod() throws Exception {
		// The method is looked up on the Account interface, but the definition still comes from
		// AccountService's annotations, giving the code sys.user.add, that is category, name and
		// operation value.
		ServiceAuthDefinition definition = new AnnotationServiceAuthSource()
				.getServiceAuthDefinition(Account.class.getMethod("add"), AccountService.class);
		assertEquals("CODE_sys.user.add,AUTHORIZED_ONCE", definition.toString());
	}

	/**
	 * Runs the calls on a new thread and joins it before reading the counter again, then returns
	 * the difference.
	 */
	private static int authorizations(CountingInterceptor counter, Runnable calls) throws InterruptedException {
		int before = counter.count.get();
		Thread thread = new Thread(calls);
		thread.start();
		thread.join();
		return counter.count.get() - before;
	}

	@Component("countingInterceptor")
	public static class CountingInterceptor extends ServiceAuthInterceptor {
		/**
		 * An AtomicInteger, because it is incremented on the thread that authorizations starts and
		 * read on the test thread.
		 */
		final AtomicInteger count = new AtomicInteger();

		@Override
		protected void doExtendedAuth() {
			count.incrementAndGet();
		}
	}

	@Component("userService")
	@Service(category = "sys", name = { "user" }, desc = { "Users" })
	public static class UserService {
		@Operation("add")
		public void add() {
		}

		@Operation("run")
		public void run(Runnable calls) {
			calls.run();
		}

		@Operation(value = "audit", auth = Auth.EVERY)
		public void audit() {
		}

		@Operation(value = "logout", auth = Auth.CLOSE_AFTER)
		public void logout() {
		}

		@Operation(value = "close", auth = Auth.CLOSE)
		public void close() {
		}

		public void list() {
		}
	}

	public static class Holder {
		public Holder(Object part) {
		}
	}

	/**
	 * Its injected Holder is what makes this interceptor depend on another component.
	 */
	public static class HolderInterceptor extends ServiceAuthInterceptor {
		@Inject
		Holder holder;
	}

	@Component("plainComponent")
	public static class PlainComponent {
		@Operation("add")
		public void add() {
		}
	}

	public interface Account {
		void add();
	}

	@Service(category = "sys", name = { "user" }, desc = { "Users" })
	public static class AccountService implements Account {
		@Operation("add")
		public void add() {
		}
	}
}
