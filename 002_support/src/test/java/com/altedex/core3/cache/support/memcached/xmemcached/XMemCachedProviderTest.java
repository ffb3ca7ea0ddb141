/*
 * Runs XMemCachedProvider against a live memcached server through an XMemcachedClientAdapter,
 * repeating the checks of the other memcached provider test: QLK indexes, removal through them,
 * the null marker and a full flush. It then adds and removes a second server at runtime and checks
 * that adding an address where nothing listens fails. The adapter must be configured and have
 * buildClient called before the provider or the raw client use it, and shutDown in finally closes
 * that client.
 */
package com.altedex.core3.cache.support.memcached.xmemcached;

import static com.altedex.core3.cache.support.memcached.MemCachedProviderTest.HOST;
import static com.altedex.core3.cache.support.memcached.MemCachedProviderTest.PORT;
import static com.altedex.core3.cache.support.memcached.MemCachedProviderTest.SECOND_PORT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.altedex.core3.cache.interceptor.caching.AbstractCachingInterceptor;
import com.altedex.core3.cache.support.memcached.MemCachedCachingModel;
import com.altedex.core3.cache.support.memcached.MemCachedFlushingModel;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;

import net.rubyeye.xmemcached.MemcachedClient;

import org.junit.Test;

public class XMemCachedProviderTest {

	@Test
	public void cachesOnTheServerAndChangesItsServers() throws Exception {
		XMemcachedClientAdapter adapter = new XMemcachedClientAdapter();
		adapter.setServers(new String[] { HOST + ":" + PORT });
		adapter.setPool(1);
		adapter.setOpTimeout(5);
		adapter.setExpiry(10);
		// buildClient creates the client from the settings above; getMemcachedClient is read only
		// after it.
		adapter.buildClient();
		XMemCachedProvider provider = new XMemCachedProvider();
		provider.setXmemcachedClientAdapter(adapter);
		MemcachedClient client = adapter.getMemcachedClient();
		MemCachedCachingModel orders = new MemCachedCachingModel();
		orders.setCacheName("orders");
		MemCachedCachingModel ordersAndItems = new MemCachedCachingModel();
		// This provider splits cache names on a space, not the comma used by the other memcached
		// provider.
		ordersAndItems.setCacheName("orders items");
		try {
			provider.putInCache("k", orders, "v");
			assertEquals("v", provider.getFromCache("k", orders));
			java.util.List<String> rows = new java.util.ArrayList<String>(Collections.singletonList("a"));
			provider.putInCache("list:12", orders, rows);
			provider.putInCache("list:1", orders, rows);
			provider.putInCache("page:1,2", orders, rows);
			provider.putInCache("list", ordersAndItems, rows);
			// The index format is the same: keys joined by newlines in the order they were stored.
			assertEquals("list:12\nlist:1\npage:1,2\nlist", client.get("QLK:orders"));
			// Removing under "orders items" clears every key named in both indexes and the indexes
			// as well.
			provider.removeFromCache("k", ordersAndItems);
			for (String key : new String[] { "list:12", "list:1", "page:1,2", "list", "QLK:orders", "QLK:items" }) {
				assertNull(key, client.get(key));
			}
			assertNull(provider.getFromCache("k", orders));
			// The null marker is stored but read back as null.
			provider.putInCache("none", orders, AbstractCachingInterceptor.NULL_ENTRY);
			assertNull(provider.getFromCache("none", orders));
			provider.putInCache("k", orders, "v");
			provider.flushCache(MemCachedFlushingModel.defaultModel);
			assertNull(client.get("k"));

			InetSocketAddress second = new InetSocketAddress(HOST, SECOND_PORT);
			// The second server is added to the live client, so the list grows to 2.
			adapter.addServer(second);
			assertEquals(2, adapter.getServerList().size());
			adapter.removeServer(second);
			// Removal does not take effect at once, so this polls for up to 50 × 100 ms = 5 s
			// before asserting one server remains.
			for (int i = 0; i < 50 && adapter.getServerList().size() > 1; i++) {
				Thread.sleep(100);
			}
			assertEquals(1, adapter.getServerList().size());
			int closedPort;
			// Binding to port 0 takes a free port, and closing the socket leaves nothing listening
			// on it, so the addServer below has no server to reach.
			try (ServerSocket socket = new ServerSocket(0)) {
				closedPort = socket.getLocalPort();
			}
			try {
				adapter.addServer(new InetSocketAddress(HOST, closedPort));
				fail();
			} catch (IOException e) {
				// nothing listens there
			}
		} finally {
			adapter.shutDown();
		}
		// Checked after finally, so it shows shutDown closed the very client the provider used.
		assertTrue(client.isShutdown());
	}
}
