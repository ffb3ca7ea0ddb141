package com.altedex.core3.aop.core;

import com.altedex.core3.aop.support.ClassFilter;
import com.altedex.core3.aop.support.MethodMatcher;

/**
 * Chooses the classes and methods that an advice applies to.
 */
public interface Pointcut extends org.springframework.aop.Pointcut {

	/**
	 * Narrowed to core3's own filter and matcher types.
	 */
	@Override
	ClassFilter getClassFilter();

	@Override
	MethodMatcher getMethodMatcher();
}
