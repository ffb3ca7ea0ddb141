package com.altedex.core3.cache.annotation;

import com.altedex.core3.cache.core.Cacheable;

/**
 * What a {@link Cached} method does with the cache.
 */
public enum CachedAction {

	/**
	 * Each constant carries the matching number from Cacheable: 0, 1 or 2. CachingAdvisorCreator
	 * makes one advisor per constant.
	 */
	QUERY(Cacheable.CACHED_ACTION_QUERY),

	UPDATE(Cacheable.CACHED_ACTION_UPDATE),

	DELETE(Cacheable.CACHED_ACTION_DELETE);

	private final int value;

	CachedAction(int value) {
		this.value = value;
	}

	public int value() {
		return this.value;
	}
}
