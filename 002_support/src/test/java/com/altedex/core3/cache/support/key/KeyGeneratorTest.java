/*
 * Checks the keys that ComponentKeyGenerator, MultiAccountKeyGenerator and
 * ComponentKeyGeneratorForMemcached build for calls on the @Cached methods of Keys. The key helper
 * routes each call through a proxy whose only advice is the generator, so the value a call returns
 * is the generated key.
 */
package com.altedex.core3.cache.support.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.altedex.core3.cache.ObjectCannotBeCachedException;
import com.altedex.core3.cache.annotation.Cached;
import com.altedex.core3.cache.annotation.CachedAction;
import com.altedex.core3.cache.core.CacheKeyGenerator;
import com.altedex.core3.transaction.datasource.MultiDataSource;

import java.util.function.Function;

import org.aopalliance.intercept.MethodInterceptor;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;

public class KeyGeneratorTest {

	@Test
	public void componentKeyGeneratorTakesTheFirstArgument() {
		ComponentKeyGenerator generator = new ComponentKeyGenerator();
		// A Cacheable argument gives the key its lambda returns, "c-1"; an Integer is used as is.
		assertEquals("c-1", key(generator, keys -> keys.find((com.altedex.core3.cache.core.Cacheable) () -> "c-1")));
		assertEquals(42, key(generator, keys -> keys.find(42)));
		try {
			// A plain Object is neither, so the generator throws ObjectCannotBeCachedException.
			key(generator, keys -> keys.find(new Object()));
			fail();
		} catch (ObjectCannotBeCachedException e) {
			// expected
		}
	}

	@Test
	public void multiAccountKeyGeneratorPrefixesTheDataSourceId() {
		// The data source id is set through a static call and reset to null in finally, so later
		// tests do not see "acme"; the key is the id, "@", then the argument.
		MultiDataSource.setDataSourceId("acme");
		try {
			assertEquals("acme@7", key(new MultiAccountKeyGenerator(), keys -> keys.find("7")));
		} finally {
			MultiDataSource.setDataSourceId(null);
		}
	}

	@Test
	public void memcachedKeysCarryTheCacheName() {
		ComponentKeyGeneratorForMemcached generator = new ComponentKeyGeneratorForMemcached();
		// Memcached keys start with the cache name and a colon: "orders:7".
		assertEquals("orders:7", key(generator, keys -> keys.find("7")));
		// The UPDATE method gets the same key as find for an equal argument, here 7 and "7", so it
		// addresses the entry find stored.
		assertEquals("orders:7", key(generator, keys -> keys.update(7)));
		// A long argument is not used as is; the key carries this fixed hex string in its place.
		assertEquals("orders:9eca06ae45f409f0095c688ee8a2a99a",
				key(generator, keys -> keys.find("kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk")));
		// With two arguments the key adds the method name, then each argument in order, joined by
		// colons; Page(3) appears as 3.
		assertEquals("orders:list:3:b", key(generator, keys -> keys.list(new Page(3), "b")));
		// A null argument gives the method name and "<null>" instead of the value.
		assertEquals("orders:find:<null>", key(generator, keys -> keys.find(null)));
	}

	/**
	 * Keys has no interface, so the proxy subclasses it; generateKey's return value stands in for
	 * the method result.
	 */
	private static Object key(CacheKeyGenerator generator, Function<Keys, Object> call) {
		ProxyFactory factory = new ProxyFactory(new Keys());
		factory.setProxyTargetClass(true);
		factory.addAdvice((MethodInterceptor) generator::generateKey);
		return call.apply((Keys) factory.getProxy());
	}

	public static class Page {
		final int number;

		Page(int number) {
			this.number = number;
		}
	}

	public static class Keys {
		@Cached("orders")
		public Object find(Object id) {
			return id;
		}

		@Cached("orders")
		public Object list(Object first, Object second) {
			return first;
		}

		@Cached(value = "orders", action = CachedAction.UPDATE)
		public Object update(Object id) {
			return id;
		}
	}
}
