package com.altedex.core3.cache.support.memcached;

import com.altedex.core3.cache.support.ehcache.EhCacheCachingModel;

/**
 * The Class MemCachedCachingModel.使用ehcache的model定义作为MemCache的那么模型定义
 *
 *
 */
public class MemCachedCachingModel extends EhCacheCachingModel {

	/**
	 * The serialVersionUID = -4636627078242198477L.
	 */
	private static final long serialVersionUID = -4636627078242198477L;

	/**
	 * The defaultModel is used as default caching model.
	 */
	public static MemCachedCachingModel defaultModel = new MemCachedCachingModel();
}
