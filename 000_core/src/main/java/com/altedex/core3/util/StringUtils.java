package com.altedex.core3.util;

/**
 * Same as Spring's {@link org.springframework.util.StringUtils}.
 */
public abstract class StringUtils extends org.springframework.util.StringUtils {

}
