package com.altedex.core3.aop.core;

/**
 * Holds an advice and what it applies to.
 */
public interface Advisor extends org.springframework.aop.Advisor {

}
