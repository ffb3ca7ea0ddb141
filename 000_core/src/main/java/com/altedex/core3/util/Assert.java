package com.altedex.core3.util;

/**
 * Same as Spring's {@link org.springframework.util.Assert}.
 */
public abstract class Assert extends org.springframework.util.Assert {

}
