package com.altedex.core3.aop.support;

import java.lang.reflect.Method;

/**
 * Chooses the methods that a pointcut applies to, by method and target class alone.
 */
public interface MethodMatcher extends org.springframework.aop.MethodMatcher {

	@Override
	boolean matches(Method method, Class<?> targetClass);

	/**
	 * Always static, so a match depends only on the method and class and never on the call's
	 * arguments.
	 */
	@Override
	default boolean isRuntime() {
		return false;
	}

	/**
	 * Reached only if isRuntime is overridden to true, and even then the arguments are ignored.
	 */
	@Override
	default boolean matches(Method method, Class<?> targetClass, Object... args) {
		return matches(method, targetClass);
	}
}
