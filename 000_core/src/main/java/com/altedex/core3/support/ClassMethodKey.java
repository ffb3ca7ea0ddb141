/*
 * Pairs a method with the class it is called on, so the two work as one key in hash maps; two keys
 * are equal only when both parts are equal.
 */
package com.altedex.core3.support;

import com.altedex.core3.util.ObjectUtils;

import java.lang.reflect.Method;

/**
 * Cache key of a method together with the target class it is called on.
 */
public final class ClassMethodKey {

	private final Method method;
	private final Class<?> targetClass;

	public ClassMethodKey(Method method, Class<?> targetClass) {
		this.method = method;
		this.targetClass = targetClass;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ClassMethodKey)) {
			return false;
		}
		ClassMethodKey otherKey = (ClassMethodKey) other;
		// method must not be null; targetClass may be null and is compared through ObjectUtils.
		return this.method.equals(otherKey.method) && ObjectUtils.nullSafeEquals(this.targetClass, otherKey.targetClass);
	}

	@Override
	public int hashCode() {
		return this.method.hashCode() * 31 + ObjectUtils.nullSafeHashCode(this.targetClass);
	}
}
