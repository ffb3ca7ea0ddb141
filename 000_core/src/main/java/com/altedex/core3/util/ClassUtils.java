package com.altedex.core3.util;

/**
 * Same as Spring's {@link org.springframework.util.ClassUtils}.
 */
public abstract class ClassUtils extends org.springframework.util.ClassUtils {

}
