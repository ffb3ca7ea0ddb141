package com.altedex.core3.cache;

/**
 * Thrown when the cache fails while it is used.
 */
public class CacheAccessException extends CacheException {

	private static final long serialVersionUID = 2437325296361722532L;

	/**
	 * The message is fixed; the cause carries the provider's own failure.
	 */
	public CacheAccessException(Throwable cause) {
		super("Cannot access the cache", cause);
	}
}
