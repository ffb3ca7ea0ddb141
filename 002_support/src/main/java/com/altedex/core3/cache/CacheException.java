/*
 * Parent of CacheAccessException, CacheNotFoundException and ObjectCannotBeCachedException, so one
 * catch of this type covers each of them.
 */
package com.altedex.core3.cache;

import com.altedex.core3.NestedRuntimeException;

/**
 * Base of the exceptions of caching.
 */
public class CacheException extends NestedRuntimeException {

	private static final long serialVersionUID = -4785291004669342372L;

	public CacheException(String msg) {
		super(msg);
	}

	public CacheException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
