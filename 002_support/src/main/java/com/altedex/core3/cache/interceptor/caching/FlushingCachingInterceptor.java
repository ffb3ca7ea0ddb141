/*
 * Used for UPDATE and DELETE methods; it uses the same kind of key generator as the query
 * interceptor, so a flush removes the entry that a query with an equal key stored.
 */
package com.altedex.core3.cache.interceptor.caching;

import com.altedex.core3.cache.core.CacheKeyGenerator;
import com.altedex.core3.cache.core.CachingModel;
import com.altedex.core3.cache.support.AbstractCacheProvider;
import com.altedex.core3.cache.support.CachingModelSource;

import java.io.Serializable;

import org.aopalliance.intercept.MethodInvocation;

/**
 * Runs an update or delete, then removes its key from the cache.
 */
public class FlushingCachingInterceptor extends AbstractCachingInterceptor {

	public FlushingCachingInterceptor(CachingModelSource cachingModelSource, CacheKeyGenerator cacheKeyGenerator,
			AbstractCacheProvider cacheProvider) {
		super(cachingModelSource, cacheKeyGenerator, cacheProvider);
	}

	@Override
	protected Object onInvoke(MethodInvocation invocation, Serializable key, CachingModel cachingModel) throws Throwable {
		// Runs the method first; if it throws, the removal is skipped and the cached entry stays.
		Object result = invocation.proceed();
		// Removes only the entry under this call's key, and the result is returned unchanged, null
		// included.
		this.cacheProvider.removeFromCache(key, cachingModel);
		return result;
	}
}
