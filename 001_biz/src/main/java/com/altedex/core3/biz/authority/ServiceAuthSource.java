package com.altedex.core3.biz.authority;

import java.lang.reflect.Method;

/**
 * Resolves the authorization definition of a method; the interceptor and the pointcut both use it.
 */
public interface ServiceAuthSource {
	/**
	 * Return the service authorization definition for this method.
	 * <p/>
	 * Return <code>null</code> if the method has no definition.
	 * 
	 * @param method
	 *            the method to introspect
	 * @param targetClass
	 *            the target class (may be <code>null</code>, in which case the
	 *            declaring class of the method must be used)
	 * @return ServiceAuthDefinition or <code>null</code> if none
	 */
	ServiceAuthDefinition getServiceAuthDefinition(Method method, Class<?> targetClass);
}
