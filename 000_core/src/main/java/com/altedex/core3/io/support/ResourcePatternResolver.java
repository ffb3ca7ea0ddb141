package com.altedex.core3.io.support;

import com.altedex.core3.io.Resource;

/**
 * Resolves a location to a {@link Resource}.
 */
public interface ResourcePatternResolver {

	/**
	 * One location gives one Resource.
	 */
	Resource getResource(String location);
}
