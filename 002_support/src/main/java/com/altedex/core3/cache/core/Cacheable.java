package com.altedex.core3.cache.core;

import java.io.Serializable;

/**
 * An argument that gives its own cache key; also holds the numbers of the cached actions.
 */
public interface Cacheable {

	/**
	 * These numbers must stay distinct, since CachedAction takes its values from them.
	 */
	int CACHED_ACTION_QUERY = 0;

	int CACHED_ACTION_UPDATE = 1;

	int CACHED_ACTION_DELETE = 2;

	Serializable getCachedKey();
}
