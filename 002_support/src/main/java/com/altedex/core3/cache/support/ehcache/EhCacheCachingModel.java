/*
 * Mutable description of how a method's results are cached in EhCache: the cache name, whether
 * access should block, and an optional entry factory. The provider reads these values when it
 * first wraps the named cache. equals and hashCode consider only the cache name, so two models
 * that differ in blocking or factory are equal.
 */
package com.altedex.core3.cache.support.ehcache;

import com.altedex.core3.cache.core.CachingModel;
import com.altedex.core3.util.ObjectUtils;
import com.altedex.core3.util.StringUtils;

import net.sf.ehcache.constructs.blocking.CacheEntryFactory;

/**
 * 基于EhCache的{@link CachingModel}实现模型
 */
public class EhCacheCachingModel implements CachingModel {
	
	private static final long serialVersionUID = -4636627078242198477L;
	
	/** 缓存名称 */
	private String cacheName ;
	
	/** 是否阻塞 */
	private boolean blocking = false ;
	
	/** 缓存实例工厂 */
	private CacheEntryFactory cacheEntryFactory ;	

	/**
	 * Leaves the name and factory null and blocking false; the abstract source relies on an
	 * instance created this way as its placeholder.
	 */
	public EhCacheCachingModel() {
		super() ;
	}
	
	/**
	 * 指定{@link #cacheName}
	 * @param cacheName 指定的{@link #cacheName}
	 */
	public EhCacheCachingModel(String cacheName) {
		// Uses the final setter, so a subclass cannot intercept assignment during construction.
		this() ;
		this.setCacheName(cacheName) ;
	}
	
	/**
	 * 设置{@link #cacheName}
	 * @param cacheName 要设置的{@link #cacheName}
	 */
	final public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}

	/**
	 * 获取{@link #cacheName}
	 * @return 目标{@link #cacheName}
	 */
	final public String getCacheName() {
		return cacheName;
	}

	/**
	 * 设置是否阻塞
	 * @param blocking 是否阻塞
	 */
	public void setBlocking(boolean blocking) {
		// Only matters the first time the provider decorates the named cache; models created later
		// with the same name and a different flag do not change the wrapper already stored.
		this.blocking = blocking ;
		
	}
	
	/**
	 * 是否阻塞
	 */
	public boolean isBlocking() {
		return this.blocking;
	}

	
	/**
	 * 设置{@link #cacheEntryFactory}
	 * @param cacheEntryFactory 要设置的{@link #cacheEntryFactory}
	 */
	public void setCacheEntryFactory(CacheEntryFactory cacheEntryFactory) {
		// A non-null factory takes precedence over the blocking flag when the provider decorates
		// the cache.
		this.cacheEntryFactory = cacheEntryFactory;
	}
	
	/**
	 * 获取{@link #cacheEntryFactory}
	 * @return {@link #cacheEntryFactory}
	 */
	public CacheEntryFactory getCacheEntryFactory() {
		return cacheEntryFactory ;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object obj) {
		// blocking and cacheEntryFactory are ignored here, so models are equal exactly when their
		// cache names are equal, with both null counting as equal.
		if(this == obj) 
			return true ;
		
		if(!(obj instanceof EhCacheCachingModel))
			return false ;
		
		EhCacheCachingModel cacheModel = (EhCacheCachingModel)obj ;
		if(!ObjectUtils.nullSafeEquals(cacheName, cacheModel.cacheName))
			return false ;
		
		return true ;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// Depends only on cacheName to stay consistent with equals: the result is 31*7 + h = 217 +
		// h, where h is the name's null-safe hash.
		int hashCode = 7 ;
		hashCode = 31 * hashCode +ObjectUtils.nullSafeHashCode(cacheName) ;
		return hashCode ;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		StringBuilder builder = ObjectUtils.identityToString(this) ;
		builder.append("[") ;
		builder.append("cacheName=").append(StringUtils.quote(this.cacheName)).append(", ") ;
		builder.append("blocking=").append(this.blocking).append(", ") ;
		// Shows just the factory's class name, or null, instead of calling the factory's own
		// toString.
		builder.append("cacheEntryFactory=").append(this.cacheEntryFactory!=null?this.cacheEntryFactory.getClass().getName():null) ;
		builder.append("]") ;
		return builder.toString();
	}

}
