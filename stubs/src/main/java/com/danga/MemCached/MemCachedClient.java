/*
 * Stand-in: the memcached client under its old package com.danga.MemCached, which no registry
 * serves. The same client lives on as com.whalin.MemCached (Memcached-Java-Client 3.0.2); this
 * class hands each call on to it, over a socket pool of its own.
 */
package com.danga.MemCached;

import com.whalin.MemCached.SockIOPool;

import java.util.Date;

/**
 * A memcached client over the given servers ("host:port").
 */
public class MemCachedClient {

	private final com.whalin.MemCached.MemCachedClient client;

	/**
	 * Makes its own pool from these servers; the real one doesn't.
	 */
	public MemCachedClient(String... servers) {
		String poolName = "core3-" + System.identityHashCode(this);
		SockIOPool pool = SockIOPool.getInstance(poolName);
		pool.setServers(servers);
		pool.initialize();
		this.client = new com.whalin.MemCached.MemCachedClient(poolName);
	}

	public Object get(String key) {
		return this.client.get(key);
	}

	public boolean set(String key, Object value) {
		return this.client.set(key, value);
	}

	public boolean set(String key, Object value, Date expiry) {
		return this.client.set(key, value, expiry);
	}

	public boolean delete(String key) {
		return this.client.delete(key);
	}

	public boolean flushAll() {
		return this.client.flushAll();
	}
}
