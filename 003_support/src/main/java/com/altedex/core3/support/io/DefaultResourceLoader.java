package com.altedex.core3.support.io;

/**
 * Deprecated; use {@link com.altedex.core3.io.DefaultResourceLoader} instead.
 */
@Deprecated
public class DefaultResourceLoader
		extends
			com.altedex.core3.io.DefaultResourceLoader {

}
