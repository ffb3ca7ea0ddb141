package com.altedex.core3.cache.interceptor.caching;

import com.altedex.core3.cache.core.CacheKeyGenerator;
import com.altedex.core3.cache.core.CachingModel;
import com.altedex.core3.cache.support.AbstractCacheProvider;
import com.altedex.core3.cache.support.CachingModelSource;

import java.io.Serializable;

import org.aopalliance.intercept.MethodInvocation;

/**
 * Gives the cached result of a query; on a miss runs the method and caches its result, a null
 * result as {@link #NULL_ENTRY}.
 */
public class QueryCachingInterceptor extends AbstractCachingInterceptor {

	public QueryCachingInterceptor(CachingModelSource cachingModelSource, CacheKeyGenerator cacheKeyGenerator,
			AbstractCacheProvider cacheProvider) {
		super(cachingModelSource, cacheKeyGenerator, cacheProvider);
	}

	@Override
	protected Object onInvoke(MethodInvocation invocation, Serializable key, CachingModel cachingModel) throws Throwable {
		Object cached = this.cacheProvider.getFromCache(key, cachingModel);
		// A null from the provider means a miss. A cached null result is stored as NULL_ENTRY so
		// it can be told apart from a miss.
		if (cached != null) {
			return NULL_ENTRY.equals(cached) ? null : cached;
		}
		// If the method throws, nothing is cached.
		Object result = invocation.proceed();
		this.cacheProvider.putInCache(key, cachingModel, result == null ? NULL_ENTRY : result);
		return result;
	}
}
