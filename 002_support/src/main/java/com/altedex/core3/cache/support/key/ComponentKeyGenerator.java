/*
 * Derives a cache key from the first argument of an intercepted method call. A Cacheable argument
 * supplies its own getCachedKey() value, and any other Serializable argument is itself the key. A
 * call with no arguments, or whose first argument is neither, throws
 * ObjectCannotBeCachedException, and later arguments never affect the key.
 */
package com.altedex.core3.cache.support.key;

import com.altedex.core3.cache.ObjectCannotBeCachedException;
import com.altedex.core3.cache.core.CacheKeyGenerator;
import com.altedex.core3.cache.core.Cacheable;

import java.io.Serializable;

import org.aopalliance.intercept.MethodInvocation;

/**
 * The Class ComponentKeyGenerator.自动命令生成规则组件, 某些缓存服务可能会在key的命名上进行限制，由该组件生成的key可以符合相关自己的规则
 *
 *
 */
public class ComponentKeyGenerator implements CacheKeyGenerator {

	/* (non-Javadoc)
	 * @see com.altedex.core3.cache.core.CacheKeyGenerator#generateKey(org.aopalliance.intercept.MethodInvocation)
	 */
	public Serializable generateKey(MethodInvocation methodInvocation) {

		Object[] arguments = methodInvocation.getArguments();

		if (arguments.length > 0) {

			if (arguments[0] instanceof Cacheable) {

				return ((Cacheable) arguments[0]).getCachedKey();

			} else if (arguments[0] instanceof Serializable) {

				return (Serializable) arguments[0];
			}
		}

		throw new ObjectCannotBeCachedException("Method argument[0] must be Cacheable or Serializable");
	}
}
