/*
 * Runs MemCachedProvider against a live memcached server through the client. Any entry stored
 * under a listing key is also recorded in a "QLK:" index per cache name, so removing one key
 * through a model clears every indexed entry and the indexes themselves. The test also covers the
 * stored null marker, a full flush, and a static expiry date that applies to later puts.
 */
package com.altedex.core3.cache.support.memcached;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.altedex.core3.cache.interceptor.caching.AbstractCachingInterceptor;
import com.danga.MemCached.MemCachedClient;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;

public class MemCachedProviderTest {

	/**
	 * Host and ports come from system properties with local defaults; the tests need memcached
	 * listening there.
	 */
	public static final String HOST = System.getProperty("memcached.host", "127.0.0.1");
	public static final int PORT = Integer.getInteger("memcached.port", 11211);
	public static final int SECOND_PORT = Integer.getInteger("memcached.port2", 11212);

	@Test
	public void cachesIndexesListsAndFlushesOnTheServer() {
		MemCachedClient client = new MemCachedClient(HOST + ":" + PORT);
		MemCachedProvider provider = new MemCachedProvider();
		provider.setMemCachedClient(client);
		MemCachedCachingModel orders = new MemCachedCachingModel();
		orders.setCacheName("orders");
		MemCachedCachingModel ordersAndItems = new MemCachedCachingModel();
		ordersAndItems.setCacheName("orders,items");

		provider.putInCache("k", orders, "v");
		assertEquals("v", provider.getFromCache("k", orders));
		java.util.List<String> rows = new java.util.ArrayList<String>(Collections.singletonList("a"));
		provider.putInCache("list:12", orders, rows);
		provider.putInCache("list:1", orders, rows);
		provider.putInCache("page:1,2", orders, rows);
		provider.putInCache("list", ordersAndItems, rows);
		// Each index value is its keys joined by newlines in insertion order; "orders,items" is
		// split on the comma, so "list" lands in both indexes.
		assertEquals("list:12\nlist:1\npage:1,2\nlist", client.get("QLK:orders"));
		assertEquals("list", client.get("QLK:items"));
		// Removing "k" under both caches also deletes every key listed in their indexes and both
		// QLK entries.
		provider.removeFromCache("k", ordersAndItems);
		for (String key : new String[] { "list:12", "list:1", "page:1,2", "list", "QLK:orders", "QLK:items" }) {
			assertNull(key, client.get(key));
		}
		assertNull(provider.getFromCache("k", orders));

		// NULL_ENTRY is stored as a real value on the server, yet getFromCache returns null for
		// it.
		provider.putInCache("none", orders, AbstractCachingInterceptor.NULL_ENTRY);
		assertNotNull(client.get("none"));
		assertNull(provider.getFromCache("none", orders));
		provider.flushCache(MemCachedFlushingModel.defaultModel);
		assertNull(client.get("none"));

		// The expiry date is static, so a past date makes the next put expire at once; finally
		// resets it for other tests.
		MemCachedPoolAdapter.setExpiryDate(new Date(System.currentTimeMillis() - 60000));
		try {
			provider.putInCache("expired", orders, "v");
			assertNull(client.get("expired"));
		} finally {
			MemCachedPoolAdapter.setExpiryDate(null);
		}
	}
}
