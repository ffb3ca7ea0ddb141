/*
 * Exercises EhCacheProvider over a CacheManager loaded from ehcache-test.xml: put, get, remove and
 * flush across named caches, the error for an unknown cache name, and wrapping a cache in a
 * BlockingCache when the model asks for blocking. The second test forces two threads into the
 * first lookup of the same blocking cache at once, to check that both get the same wrapper.
 */
package com.altedex.core3.cache.support.ehcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.altedex.core3.cache.CacheNotFoundException;

import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.constructs.blocking.BlockingCache;

import org.junit.Test;

public class EhCacheProviderTest {

	@Test
	public void putGetRemoveAndFlush() {
		CacheManager manager = new CacheManager(getClass().getResourceAsStream("/ehcache-test.xml"));
		EhCacheProvider provider = new EhCacheProvider();
		provider.setCacheManager(manager);
		try {
			EhCacheCachingModel a = new EhCacheCachingModel("a");
			EhCacheCachingModel b = new EhCacheCachingModel("b");
			// The same key "k" goes into caches a and b, so the flush below can be seen to reach
			// both.
			provider.putInCache("k", a, "in a");
			provider.putInCache("k", b, "in b");
			provider.putInCache("j", a, "j in a");
			assertEquals("in a", provider.getFromCache("k", a));
			provider.removeFromCache("j", a);
			assertNull(provider.getFromCache("j", a));

			// The flushing model names several caches separated by commas; with a key, flushCache
			// removes only that key from each.
			provider.flushCache("k", new EhCacheFlushingModel("a,b"));
			assertNull(provider.getFromCache("k", a));
			assertNull(provider.getFromCache("k", b));

			provider.putInCache("k", a, "in a");
			provider.putInCache("k", b, "in b");
			// Without a key, flushCache empties every named cache, so the two sizes add up to 0.
			provider.flushCache(new EhCacheFlushingModel("a,b"));
			assertEquals(0, manager.getCache("a").getSize() + manager.getCache("b").getSize());

			try {
				provider.getFromCache("k", new EhCacheCachingModel("unknown"));
				fail();
			} catch (CacheNotFoundException e) {
				// expected
			}
			EhCacheCachingModel blocking = new EhCacheCachingModel("blocked");
			blocking.setBlocking(true);
			// A model with blocking set gets its cache back wrapped as a BlockingCache.
			assertTrue(provider.getCache(blocking) instanceof BlockingCache);
		} finally {
			// destroy runs even on failure, so the manager is not left open for the next test.
			provider.destroy();
		}
	}

	@Test
	public void threadsFirstAskingForABlockingCacheGetOneWrapper() throws Exception {
		// Both threads must pass the raw cache lookup before either can go on to wrap it, so both
		// reach the wrapping step together; the 5-second timeout turns a stuck barrier into an
		// IllegalStateException instead of a hang.
		CyclicBarrier bothLookedUp = new CyclicBarrier(2);
		EhCacheProvider provider = new EhCacheProvider() {
			@Override
			protected Cache getCache(String cacheName) {
				try {
					bothLookedUp.await(5, TimeUnit.SECONDS);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				return super.getCache(cacheName);
			}
		};
		provider.setCacheManager(new CacheManager(getClass().getResourceAsStream("/ehcache-test.xml")));
		EhCacheCachingModel blocking = new EhCacheCachingModel("blocked");
		blocking.setBlocking(true);
		// One lookup runs on a new thread while the main thread makes the other; assertSame then
		// requires one shared BlockingCache, not two.
		FutureTask<Ehcache> other = new FutureTask<Ehcache>(() -> provider.getCache(blocking));
		new Thread(other).start();
		try {
			assertSame(provider.getCache(blocking), other.get());
		} finally {
			provider.destroy();
		}
	}
}
