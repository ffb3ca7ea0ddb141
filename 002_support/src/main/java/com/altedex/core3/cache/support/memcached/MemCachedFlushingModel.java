package com.altedex.core3.cache.support.memcached;

import com.altedex.core3.cache.core.FlushingModel;

/**
 * The Class MemCachedFlushingModel.
 *
 *
 */
public class MemCachedFlushingModel implements FlushingModel {

	/**
	 * The serialVersionUID = 1289226728091557215L.
	 */
	private static final long serialVersionUID = 1289226728091557215L;

	/**
	 * The defaultModel is used as default flushing model.
	 */
	public static MemCachedFlushingModel defaultModel = new MemCachedFlushingModel();
}
