package com.altedex.core3.cache.core;

import java.io.Serializable;

import org.aopalliance.intercept.MethodInvocation;

/**
 * Gives the cache key of a method call.
 */
public interface CacheKeyGenerator {

	/**
	 * The same key must come back for the same call, because it is used to get, put and remove.
	 */
	Serializable generateKey(MethodInvocation methodInvocation);
}
