/*
 * Selects classes that carry Service and, within them, methods for which the subclass's
 * ServiceAuthSource returns a definition; the pointcut serves as its own method matcher. Two
 * pointcuts are equal when their sources are equal.
 */
package com.altedex.core3.biz.authority;

import com.altedex.core3.aop.core.Pointcut;
import com.altedex.core3.aop.support.ClassFilter;
import com.altedex.core3.aop.support.MethodMatcher;
import com.altedex.core3.container.annotation.Service;
import com.altedex.core3.transaction.interceptor.TransactionAttributeSourcePointcut;
import com.altedex.core3.util.ObjectUtils;

import java.io.Serializable;
import java.lang.reflect.Method;

public abstract class ServiceAuthSourcePointcut implements Pointcut, MethodMatcher, Serializable {

	private static final long serialVersionUID = -2819988301090579937L;

	private ClassFilter serviceAuthClassFilter = new ClassFilter() {
		public boolean matches(Class<?> clazz) {
			// An annotation that is merely meta-annotated with Service does not pass here, though
			// the annotation parser accepts that case.
			return clazz.isAnnotationPresent(Service.class);
		}
	};

	@Override
	public ClassFilter getClassFilter() {
		return this.serviceAuthClassFilter;
	}

	@Override
	public final MethodMatcher getMethodMatcher() {
		return this;
	}

	public abstract ServiceAuthSource getServiceAuthSource();

	@Override
	public boolean matches(Method method, Class<?> targetClass) {
		// With an AbstractServiceAuthSource, this lookup is cached, so the interceptor's call-time
		// lookup reuses it.
		return getServiceAuthSource().getServiceAuthDefinition(method, targetClass) != null;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ServiceAuthSourcePointcut)) {
			return false;
		}
		ServiceAuthSourcePointcut otherPc = (ServiceAuthSourcePointcut) other;
		return ObjectUtils.nullSafeEquals(getServiceAuthSource(), otherPc.getServiceAuthSource());
	}

	@Override
	public int hashCode() {
		// One hash code for all instances stays consistent with equals, which compares only the
		// sources.
		return TransactionAttributeSourcePointcut.class.hashCode();
	}

	@Override
	public String toString() {
		return getClass().getName() + ": " + getServiceAuthSource();
	}
}
