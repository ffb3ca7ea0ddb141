/*
 * Interceptors call only the public methods here; a subclass supplies the storage by implementing
 * the protected hooks. Two forms of flush are offered, one taking only a flushing model and one
 * also taking a key.
 */
package com.altedex.core3.cache.support;

import com.altedex.core3.cache.CacheException;
import com.altedex.core3.cache.core.CachingModel;
import com.altedex.core3.cache.core.FlushingModel;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base of the cache providers: each public operation hands on to its on... method.
 */
public abstract class AbstractCacheProvider {

	/**
	 * Built from getClass(), so log entries carry the concrete provider's name.
	 */
	protected final Log logger = LogFactory.getLog(getClass());

	/**
	 * QueryCachingInterceptor treats null as a miss and stores null results as NULL_ENTRY, so
	 * onGetFromCache should return null only when the key is absent.
	 */
	public Object getFromCache(Serializable key, CachingModel cachingModel) throws CacheException {
		return onGetFromCache(key, cachingModel);
	}

	/**
	 * When called from QueryCachingInterceptor, the value is never null, because a null result
	 * arrives as NULL_ENTRY.
	 */
	public void putInCache(Serializable key, CachingModel cachingModel, Object value) throws CacheException {
		onPutInCache(key, cachingModel, value);
	}

	/**
	 * FlushingCachingInterceptor calls this after each UPDATE or DELETE method returns normally.
	 */
	public void removeFromCache(Serializable key, CachingModel cachingModel) throws CacheException {
		onRemoveFromCache(key, cachingModel);
	}

	public void flushCache(FlushingModel flushingModel) throws CacheException {
		onFlushCache(flushingModel);
	}

	public void flushCache(Serializable key, FlushingModel flushingModel) throws CacheException {
		onFlushCache(key, flushingModel);
	}

	protected abstract Object onGetFromCache(Serializable key, CachingModel cachingModel) throws CacheException;

	protected abstract void onPutInCache(Serializable key, CachingModel cachingModel, Object value) throws CacheException;

	protected abstract void onRemoveFromCache(Serializable key, CachingModel cachingModel) throws CacheException;

	protected abstract void onFlushCache(FlushingModel flushingModel) throws CacheException;

	protected abstract void onFlushCache(Serializable key, FlushingModel flushingModel) throws CacheException;
}
