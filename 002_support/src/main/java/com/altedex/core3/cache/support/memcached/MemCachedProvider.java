/*
 * Stores, reads and removes cache entries in memcached through a MemCachedClient, using each cache
 * key's toString() text. Alongside each non-empty List it stores, put records the list's key in an
 * index entry "QLK:<name>" for every name in the model's cache name. Removing any key deletes
 * every indexed list key and the indexes, then the key itself. Get turns the interceptor's
 * NULL_ENTRY marker back into null. Models must be EhCacheCachingModel instances, and the client
 * must be set before any call.
 */
package com.altedex.core3.cache.support.memcached;

import com.danga.MemCached.MemCachedClient;
import com.altedex.core3.cache.CacheAccessException;
import com.altedex.core3.cache.CacheException;
import com.altedex.core3.cache.core.CachingModel;
import com.altedex.core3.cache.core.FlushingModel;
import com.altedex.core3.cache.interceptor.caching.AbstractCachingInterceptor;
import com.altedex.core3.cache.support.AbstractCacheProvider;
import com.altedex.core3.cache.support.ehcache.EhCacheCachingModel;

import java.io.Serializable;
import java.util.List;

public class MemCachedProvider extends AbstractCacheProvider {

	/**
	 * Prefix of the index entry that lists every query-list key stored under one cache name, one
	 * key a line, as a key may hold commas.
	 */
	public static final String QUERY_LIST_KEY_PREFIX = "QLK:";

	/** 缓存服务对象 */
	private MemCachedClient memCachedClient;
	private MemCachedPoolAdapter memCachedPool;

	@Override
	protected Object onGetFromCache(Serializable cacheKey, CachingModel cachingModel) throws CacheException {
		try {
			Object value = getMemCachedClient().get(cacheKey.toString());
			return AbstractCachingInterceptor.NULL_ENTRY.equals(value) ? null : value;
		} catch (Exception e) {
			throw new CacheAccessException(e);
		}
	}

	@Override
	protected void onPutInCache(Serializable cacheKey, CachingModel cachingModel, Object objectToCache) throws CacheException {
		MemCachedClient client = getMemCachedClient();
		// Entry expiry is the static MemCachedPoolAdapter.getExpiryDate(), not anything in the
		// caching model; index entries are set below with no expiry.
		boolean flag = client.set(cacheKey.toString(), objectToCache, MemCachedPoolAdapter.getExpiryDate());
		if (!flag) {
			// A failed set deletes the key, so an older value under it is not read after the write
			// failed.
			logger.warn("put object to cache fail and delete the key; Maybe is too big over 1M, or over the max memory");
			getMemCachedClient().delete(cacheKey.toString());
		} else {

			//当存储的是列表装配一个虚拟的key做扩展
			if (objectToCache instanceof java.util.List) {

				List<?> list = (List<?>) objectToCache;
				// Empty lists are cached but never indexed.
				if (list.size() > 0) {
					//维护查询列表的key的信息,以便在更新数据后对该类型值的删除(只要 key值在被删除范围则删除整个key)
					String key = cacheKey.toString();
					// The cache name is split on comma, semicolon, space or pipe. For example,
					// "user,order" indexes the key under both "QLK:user" and "QLK:order"; remove
					// splits it the same way.
					String[] cacheNames = ((EhCacheCachingModel)cachingModel).getCacheName().split("[,; |]");
					for (int i = 0; i < cacheNames.length; i++) {
						String indexKey = QUERY_LIST_KEY_PREFIX + cacheNames[i];

						String queryList = (String) client.get(indexKey);
						// Only a whole line of the index counts, not a key contained in a longer one.
						if (queryList != null && ("\n" + queryList + "\n").indexOf("\n" + key + "\n") != -1) {
							continue;
						}
						// For example, index "a:1" and new key "b:2" become "a:1\nb:2", while a
						// first key is stored alone with no leading newline.
						String append = (queryList == null) ? "" : queryList + "\n";

						client.set(indexKey, append + key);
					}
				}
			}
		}
	}

	@Override
	protected void onRemoveFromCache(Serializable cacheKey, CachingModel cachingModel) throws CacheException {
		MemCachedClient client = getMemCachedClient();
		try {
			// Removal reads the index under each name that put split the cache name into.
			String[] cacheNames = ((EhCacheCachingModel)cachingModel).getCacheName().split("[,; |]");
			for (int j = 0; j < cacheNames.length; j++) {
				String indexKey = QUERY_LIST_KEY_PREFIX + cacheNames[j];
				//删除查询列表缓存
				Object s = client.get(indexKey);
				if (s != null) {
					String[] keys = s.toString().split("\n");
					for (int i = 0; i < keys.length; i++) {
						// Every list key recorded under the name is deleted whatever its
						// arguments, so any removal invalidates all cached list results of that
						// name.
						client.delete(keys[i]);
					}
					client.delete(indexKey);
				}
			}
			//删除主体对象缓存
			client.delete(cacheKey.toString());
		} catch (Exception e) {
			throw new CacheAccessException(e);
		}
	}

	@Override
	protected void onFlushCache(FlushingModel flushingModel) throws CacheException {
		try {
			// A false result is raised as CacheException, which the catch below wraps in
			// CacheAccessException like any other error.
			boolean flag = getMemCachedClient().flushAll();
			if (!flag) {
				throw new CacheException("flush all failed");
			}
		} catch (Exception e) {
			throw new CacheAccessException(e);
		}
	}

	@Override
	protected void onFlushCache(Serializable cacheKey, FlushingModel flushingModel) throws CacheException {
		// Deletes this key only and leaves the query-list indexes untouched, unlike
		// onRemoveFromCache.
		getMemCachedClient().delete(cacheKey.toString());
	}

	public void setMemCachedPool(MemCachedPoolAdapter memCachedPool) {
		this.memCachedPool = memCachedPool;
	}

	public MemCachedPoolAdapter getMemCachedPool() {
		return memCachedPool;
	}

	public void setMemCachedClient(MemCachedClient memCachedClient) {
		this.memCachedClient = memCachedClient;
	}

	public MemCachedClient getMemCachedClient() {
		return memCachedClient;
	}
}
