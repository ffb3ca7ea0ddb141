/*
 * Checks method caching through a context built from cache.xml: the OrderService component's find
 * results, including null, are cached under the "orders" cache, and update or delete calls drop
 * the entry. The runs counter on the service is the only way the test can see whether a call
 * reached the body or was served from the cache.
 */
package com.altedex.core3.cache.interceptor.caching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altedex.core3.cache.annotation.Cached;
import com.altedex.core3.cache.annotation.CachedAction;
import com.altedex.core3.cache.support.key.ComponentKeyGenerator;
import com.altedex.core3.cache.support.key.MultiAccountKeyGenerator;
import com.altedex.core3.container.annotation.Component;
import com.altedex.core3.context.SdcContext;

import org.junit.Test;

public class MethodCachingTest {

	@Test
	public void cachedMethodsRunOnceAndUpdatesOrDeletesRemoveTheKey() {
		SdcContext context = new SdcContext("classpath:cache.xml");
		try {
			OrderService orders = (OrderService) context.getComponent("orderService");
			assertEquals("order 1", orders.find("1"));
			assertEquals("order 1", orders.find("1"));
			assertEquals(1, orders.getRuns());
			orders.find("2");
			assertEquals(2, orders.getRuns());
			// A null result is cached too: the second find("none") leaves runs at 3 instead of
			// raising it to 4.
			assertNull(orders.find("none"));
			assertNull(orders.find("none"));
			assertEquals(3, orders.getRuns());
			// After update, find("1") runs the body again (runs 3 to 4), so the cached "order 1"
			// was not served.
			orders.update("1");
			orders.find("1");
			assertEquals(4, orders.getRuns());
			orders.delete("1");
			orders.find("1");
			assertEquals(5, orders.getRuns());
			// With this configuration the context registers a ComponentKeyGenerator under
			// "componentKeyGenerator"; the second test shows cache-multi.xml swaps in
			// MultiAccountKeyGenerator.
			assertTrue(context.getComponent("componentKeyGenerator") instanceof ComponentKeyGenerator);
		} finally {
			context.close();
		}
	}

	@Test
	public void multiDataSourceGivesMultiAccountKeys() {
		SdcContext context = new SdcContext("classpath:cache-multi.xml");
		try {
			assertTrue(context.getComponent("componentKeyGenerator") instanceof MultiAccountKeyGenerator);
		} finally {
			context.close();
		}
	}

	@Component("orderService")
	public static class OrderService {
		/**
		 * Counts body executions only; a cache hit returns without touching it.
		 */
		private int runs;

		@Cached("orders")
		public String find(String id) {
			runs++;
			return "none".equals(id) ? null : "order " + id;
		}

		/**
		 * The body is empty because the caching advice acts on the annotation's action alone.
		 */
		@Cached(value = "orders", action = CachedAction.UPDATE)
		public void update(String id) {
		}

		@Cached(value = "orders", action = CachedAction.DELETE)
		public void delete(String id) {
		}

		public int getRuns() {
			return runs;
		}
	}
}
