/*
 * Keeps cache entries in memcached through the xmemcached MemcachedClient held by an
 * XMemcachedClientAdapter, using each key's toString() text. Get maps the interceptor's NULL_ENTRY
 * marker to null. Put records each non-empty list's key in "QLK:<name>" index entries, and remove
 * deletes all indexed list keys, the indexes, then the key. Entries and indexes both live for the
 * adapter's expiry. Put never reports failure to its caller: a client exception is printed and
 * ends the method. Get, remove and flush wrap exceptions in CacheAccessException.
 */
package com.altedex.core3.cache.support.memcached.xmemcached;

import com.altedex.core3.cache.CacheAccessException;
import com.altedex.core3.cache.CacheException;
import com.altedex.core3.cache.core.CachingModel;
import com.altedex.core3.cache.core.FlushingModel;
import com.altedex.core3.cache.interceptor.caching.AbstractCachingInterceptor;
import com.altedex.core3.cache.support.AbstractCacheProvider;
import com.altedex.core3.cache.support.ehcache.EhCacheCachingModel;

import java.io.Serializable;
import java.util.List;

import net.rubyeye.xmemcached.MemcachedClient;

public class XMemCachedProvider extends AbstractCacheProvider {

	/** Prefix of the index of query-list keys under one cache name, one key a line. */
	public static final String QUERY_LIST_KEY_PREFIX = "QLK:";

	/** 缓存服务对象 */
	private XMemcachedClientAdapter xmemcachedClientAdapter;
	
	@Override
	protected Object onGetFromCache(Serializable cacheKey, CachingModel cachingModel) throws CacheException {
		try {
			Object value = getXmemcachedClientAdapter().getMemcachedClient().get(cacheKey.toString());
			return AbstractCachingInterceptor.NULL_ENTRY.equals(value) ? null : value;
		} catch (Exception e) {
			throw new CacheAccessException(e);
		}
	}

	@Override
	protected void onPutInCache(Serializable cacheKey, CachingModel cachingModel, Object objectToCache) throws CacheException {
		MemcachedClient client = getXmemcachedClientAdapter().getMemcachedClient();
		
		boolean flag = false;
		// For example, an expiry of 30 gives entries an 1800-second lifetime.
		try {
			// expiry 以分钟配置，这里换算成秒
			flag = client.set(cacheKey.toString(), getXmemcachedClientAdapter().getExpiry() * 60, objectToCache);
		} catch (Exception e1) {
			// A failed set call ends put with no delete and no index update, and the caller sees
			// no exception.
			e1.printStackTrace();
			return;
		}
		if (!flag) {
			// A false result deletes the key, so an older value under it is not read after the
			// failed write.
			logger.warn("put object to cache fail and delete the key; Maybe is too big over 1M, or over the max memory");
			try {
				client.delete(cacheKey.toString());
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		} else {
			//当存储的是列表装配一个虚拟的key做扩展
			if (objectToCache instanceof java.util.List) {
				List<?> list = (List<?>) objectToCache;
				if (list.size() > 0) {
					//维护查询列表的key的信息,以便在更新数据后对该类型值的删除(只要 key值在被删除范围则删除整个key)
					String key = cacheKey.toString();
					// Names are split on comma, semicolon, space or pipe, exactly as remove splits
					// them.
					String[] cacheNames = ((EhCacheCachingModel)cachingModel).getCacheName().split("[,; |]");
					for (int i = 0; i < cacheNames.length; i++) {
						String indexKey = QUERY_LIST_KEY_PREFIX + cacheNames[i];

						String queryList;
						try {
							queryList = (String) client.get(indexKey);
						} catch (Exception e) {
							// A failed index read stops put, leaving this key unrecorded under the
							// remaining names.
							e.printStackTrace();
							return;
						}
						// A key already present in the index is not added twice; only a whole line
						// counts, not a key contained in a longer one.
						if (queryList != null && ("\n" + queryList + "\n").indexOf("\n" + key + "\n") != -1) {
							continue;
						}
						// For example, index "a:1" plus key "b:2" is rewritten as "a:1\nb:2".
						String append = (queryList == null) ? "" : queryList + "\n";
						try {
							// The index is rewritten with the same lifetime as the entries, so
							// each newly indexed key renews it.
							client.set(indexKey, getXmemcachedClientAdapter().getExpiry() * 60, append + key);
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
					}
				}
			}
		}
	}

	@Override
	protected void onRemoveFromCache(Serializable cacheKey, CachingModel cachingModel) throws CacheException {
		MemcachedClient client = getXmemcachedClientAdapter().getMemcachedClient();
		try {
			// As in put, removal reads the index under each of the split names.
			String[] cacheNames = ((EhCacheCachingModel)cachingModel).getCacheName().split("[,; |]");
			for (int j = 0; j < cacheNames.length; j++) {
				String indexKey = QUERY_LIST_KEY_PREFIX + cacheNames[j];
				//删除查询列表缓存
				Object s = client.get(indexKey);
				if (s != null) {
					String[] keys = s.toString().split("\n");
					for (int i = 0; i < keys.length; i++) {
						// Each indexed key is deleted regardless of the arguments it was built
						// from.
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
			// flushAll clears the whole server, and the flushing model is ignored.
			getXmemcachedClientAdapter().getMemcachedClient().flushAll();
		} catch (Exception e) {
			throw new CacheAccessException(e);
		}
		
	}

	@Override
	protected void onFlushCache(Serializable cacheKey, FlushingModel flushingModel) throws CacheException {
		try {
			// Deletes only this key and leaves the query-list indexes as they are.
			getXmemcachedClientAdapter().getMemcachedClient().delete(cacheKey.toString());
		} catch (Exception e) {
			throw new CacheAccessException(e);
		}
	}

	public void setXmemcachedClientAdapter(
			XMemcachedClientAdapter xmemcachedClientAdapter) {
		this.xmemcachedClientAdapter = xmemcachedClientAdapter;
	}

	public XMemcachedClientAdapter getXmemcachedClientAdapter() {
		return xmemcachedClientAdapter;
	}
}
