package com.altedex.core3.aop.support;

/**
 * Chooses the classes that a pointcut applies to.
 */
public interface ClassFilter extends org.springframework.aop.ClassFilter {

}
