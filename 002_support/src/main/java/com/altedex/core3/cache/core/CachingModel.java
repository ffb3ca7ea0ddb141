package com.altedex.core3.cache.core;

import java.io.Serializable;

/**
 * Tells a cache provider where and how a value is cached.
 */
public interface CachingModel extends Serializable {

}
