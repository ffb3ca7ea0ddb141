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
		provider.putInCache("list", ordersAndItems, new java.util.ArrayList<String>(Collections.singletonList("a")));
		assertEquals("list", client.get("QLK:orders"));
		assertEquals("list", client.get("QLK:items"));
		provider.removeFromCache("k", orders);
		assertNull(client.get("list"));
		assertNull(client.get("QLK:orders"));
		assertNull(provider.getFromCache("k", orders));

		provider.putInCache("none", orders, AbstractCachingInterceptor.NULL_ENTRY);
		assertNotNull(client.get("none"));
		assertNull(provider.getFromCache("none", orders));
		provider.flushCache(MemCachedFlushingModel.defaultModel);
		assertNull(client.get("none"));

		MemCachedPoolAdapter.setExpiryDate(new Date(System.currentTimeMillis() - 60000));
		try {
			provider.putInCache("expired", orders, "v");
			assertNull(client.get("expired"));
		} finally {
			MemCachedPoolAdapter.setExpiryDate(null);
		}
	}
}
