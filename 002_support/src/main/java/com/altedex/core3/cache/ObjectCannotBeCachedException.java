package com.altedex.core3.cache;

/**
 * Thrown when a call gives no value that can serve as a cache key.
 */
public class ObjectCannotBeCachedException extends CacheException {

	private static final long serialVersionUID = 6014856519745426011L;

	/**
	 * Takes a message only, since there is no underlying exception to carry.
	 */
	public ObjectCannotBeCachedException(String msg) {
		super(msg);
	}
}
