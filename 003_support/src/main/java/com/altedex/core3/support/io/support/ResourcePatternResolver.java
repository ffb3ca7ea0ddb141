package com.altedex.core3.support.io.support;

/**
 * Deprecated; use {@link com.altedex.core3.io.support.ResourcePatternResolver}
 * instead.
 */
@Deprecated
public interface ResourcePatternResolver
		extends
			com.altedex.core3.io.support.ResourcePatternResolver {

}
