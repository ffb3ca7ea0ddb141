/*
 * For each call, the model source is asked for a caching model of the method on the target's
 * class. A cache key is generated only when a model exists, and the subclass then decides how the
 * cache provider is read or written. The model source, key generator and provider are fixed at
 * construction and shared by every call.
 */
package com.altedex.core3.cache.interceptor.caching;

import com.altedex.core3.aop.util.AopUtils;
import com.altedex.core3.cache.core.CacheKeyGenerator;
import com.altedex.core3.cache.core.CachingModel;
import com.altedex.core3.cache.support.AbstractCacheProvider;
import com.altedex.core3.cache.support.CachingModelSource;
import com.altedex.core3.cache.support.NullObject;

import java.io.Serializable;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

/**
 * Base of the caching interceptors: a method with a caching model is handed to
 * {@link #onInvoke} with its cache key; any other method just proceeds.
 */
public abstract class AbstractCachingInterceptor implements MethodInterceptor {

	/** Stands in the cache for a null result. */
	public static final NullObject NULL_ENTRY = new NullObject();

	private final CachingModelSource cachingModelSource;
	private final CacheKeyGenerator cacheKeyGenerator;
	/**
	 * Protected so that subclasses can read and write the cache in onInvoke.
	 */
	protected final AbstractCacheProvider cacheProvider;

	public AbstractCachingInterceptor(CachingModelSource cachingModelSource, CacheKeyGenerator cacheKeyGenerator,
			AbstractCacheProvider cacheProvider) {
		this.cachingModelSource = cachingModelSource;
		this.cacheKeyGenerator = cacheKeyGenerator;
		this.cacheProvider = cacheProvider;
	}

	public Object invoke(MethodInvocation invocation) throws Throwable {
		// Null when the invocation has no target object; the model source then receives a null
		// class.
		Class<?> targetClass = (invocation.getThis() != null ? AopUtils.getTargetClass(invocation.getThis()) : null);
		CachingModel cachingModel = this.cachingModelSource.model(invocation.getMethod(), targetClass);
		if (cachingModel == null) {
			// Without a model the method runs unchanged, and the key generator is never called.
			return invocation.proceed();
		}
		// The key is generated before onInvoke, so a key generator failure happens before the
		// method runs.
		return onInvoke(invocation, this.cacheKeyGenerator.generateKey(invocation), cachingModel);
	}

	protected abstract Object onInvoke(MethodInvocation invocation, Serializable key, CachingModel cachingModel)
			throws Throwable;
}
