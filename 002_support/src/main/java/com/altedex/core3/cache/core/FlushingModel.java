package com.altedex.core3.cache.core;

import java.io.Serializable;

/**
 * Tells a cache provider which caches to flush.
 */
public interface FlushingModel extends Serializable {

}
