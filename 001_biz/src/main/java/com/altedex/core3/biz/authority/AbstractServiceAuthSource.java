package com.altedex.core3.biz.authority;

import com.altedex.core3.support.BridgeMethodResolver;
import com.altedex.core3.support.ClassMethodKey;
import com.altedex.core3.util.ClassUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract implementation of {@link ServiceAuthSource} that caches definitions
 * for methods and implements a fallback policy: 1. specific target method 2.
 * original method
 * 
 */
public abstract class AbstractServiceAuthSource implements ServiceAuthSource {

	/**
	 * Canonical value held in cache to indicate no definition available for this
	 * method.
	 */
	private static final ServiceAuthDefinition NULL_SERVICEAUTH_DEFINITION = new DefaultServiceAuthDefinition();

	/** Logger available to subclasses */
	protected final Log logger = LogFactory.getLog(getClass());

	/**
	 * Cache of ServiceAuthDefinitions, keyed by method and target class
	 */
	final Map<Object, ServiceAuthDefinition> definitionCache = new ConcurrentHashMap<Object, ServiceAuthDefinition>();

	public ServiceAuthDefinition getServiceAuthDefinition(Method method, Class<?> targetClass) {
		Object cacheKey = getCacheKey(method, targetClass);
		ServiceAuthDefinition cached = this.definitionCache.get(cacheKey);
		if (cached != null) {
			// A cached sentinel means the method was already computed and has no definition, so
			// the lookup is not repeated.
			if (cached == NULL_SERVICEAUTH_DEFINITION) {
				return null;
			} else {
				return cached;
			}
		} else {
			// We need to work it out.
			ServiceAuthDefinition definition = computeServiceAuthDefinition(method, targetClass);
			// Put it in the cache.
			if (definition == null) {
				// The sentinel is stored in place of null because a concurrent map does not accept
				// null values, and the miss is cached too.
				this.definitionCache.put(cacheKey, NULL_SERVICEAUTH_DEFINITION);
			} else {
				if (logger.isDebugEnabled()) {
					logger.debug("Adding service method '" + method.getName() + "' with definition: " + definition);
				}
				this.definitionCache.put(cacheKey, definition);
			}
			return definition;
		}
	}

	/**
	 * 获取缓存键
	 * 
	 * @param method
	 * @param targetClass
	 * @return
	 */
	protected Object getCacheKey(Method method, Class<?> targetClass) {
		// The key combines method and target class, so the same interface method on two
		// implementations is resolved and cached separately.
		return new ClassMethodKey(method, targetClass);
	}

	/**
	 * Same signature as {@link #getServiceAuthDefinition}, but doesn't cache
	 * the result. {@link #getServiceAuthDefinition} is effectively a caching
	 * decorator for this method.
	 * 
	 * @see #getServiceAuthDefinition
	 */
	private ServiceAuthDefinition computeServiceAuthDefinition(Method method, Class<?> targetClass) {
		// Don't allow no-public method as required.
		if (allowPublicMethodsOnly() && !Modifier.isPublic(method.getModifiers())) {
			return null;
		}

		// Resolve to the user class so a generated subclass is looked up by its declared class and
		// its annotations.
		Class<?> userClass = ClassUtils.getUserClass(targetClass);
		// First try is the method in the target class.
		Method specificMethod = ClassUtils.getMostSpecificMethod(method, userClass);
		// When the most specific method is a bridge, the bridged method is taken instead, since it
		// carries the annotations.
		specificMethod = BridgeMethodResolver.findBridgedMethod(specificMethod);

		ServiceAuthDefinition definition = findServiceAuthDefinition(userClass, specificMethod);
		if (definition != null) {
			return definition;
		}

		// The original method is retried only when it differs from the specific one; otherwise the
		// same lookup would run twice.
		if (specificMethod != method) {
			// Fallback is to look at the original method.
			definition = findServiceAuthDefinition(userClass, method);
			if (definition != null) {
				return definition;
			}
		}

		return null;
	}

	/**
	 * Returns the definition for the given class and method, or null when there is none; the
	 * caller caches either result.
	 */
	protected abstract ServiceAuthDefinition findServiceAuthDefinition(Class<?> targetClass, Method method);

	/**
	 * Whether {@link #computeServiceAuthDefinition} should only return a
	 * ServiceAuthDefinition for methods with public visibility.
	 * 
	 * @return
	 */
	protected boolean allowPublicMethodsOnly() {
		// Default allows any visibility; subclasses override to restrict lookups to public
		// methods.
		return false;
	}

}
