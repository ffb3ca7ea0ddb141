package com.altedex.core3.cache;

/**
 * Thrown when no cache has the given name.
 */
public class CacheNotFoundException extends CacheException {

	private static final long serialVersionUID = -1783410473851567592L;

	public CacheNotFoundException(String cacheName) {
		// The name is quoted in the message, so a null name shows as 'null'.
		super("Cannot find cache '" + cacheName + "'");
	}
}
