package com.altedex.core3.aop.util;

/**
 * Same as Spring's {@link org.springframework.aop.support.AopUtils}.
 */
public abstract class AopUtils extends org.springframework.aop.support.AopUtils {

}
