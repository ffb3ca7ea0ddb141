/*
 * Connects the abstract cache provider to an injected EhCache CacheManager. Each operation on a
 * caching model first looks up the named cache through getCache(CachingModel), which decorates the
 * underlying Cache once according to the model and remembers the wrapper by name. Flush operations
 * instead fetch the raw Cache by name for every listed cache. Failures from the manager or the
 * cache are wrapped in CacheAccessException, and unknown names raise CacheNotFoundException.
 */
package com.altedex.core3.cache.support.ehcache;

import com.altedex.core3.cache.CacheAccessException;
import com.altedex.core3.cache.CacheException;
import com.altedex.core3.cache.CacheNotFoundException;
import com.altedex.core3.cache.core.CachingModel;
import com.altedex.core3.cache.core.FlushingModel;
import com.altedex.core3.cache.support.AbstractCacheProvider;
import com.altedex.core3.container.annotation.Component;
import com.altedex.core3.container.annotation.Inject;
import com.altedex.core3.container.annotation.PreDestroy;
import com.altedex.core3.util.ObjectUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;
import net.sf.ehcache.constructs.blocking.BlockingCache;
import net.sf.ehcache.constructs.blocking.SelfPopulatingCache;
import net.sf.ehcache.constructs.blocking.UpdatingCacheEntryFactory;
import net.sf.ehcache.constructs.blocking.UpdatingSelfPopulatingCache;

/**
 * 基于EhCache的实现
 * EhCacheProvider
 */
@Component("cacheProvider")
public class EhCacheProvider extends AbstractCacheProvider {

	/**
	 * Holds the decorated instance for each cache name. The map is a synchronized wrapper, so the
	 * synchronized block in getCache locks the same monitor that guards the map's own methods.
	 */
	private Map<String, Ehcache> caches = Collections.synchronizedMap(new HashMap<String, Ehcache>()) ;
	
	@Inject
	private CacheManager cacheManager;

	/**
	 * 设置使用的{@link CacheManager}
	 * @param cacheManager 要设置的{@link CacheManager}
	 */
	public void setCacheManager(CacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}

	/**
	 * 关闭{@link CacheManager}
	 */
	@PreDestroy
	public void destroy(){
		// Shuts down the manager during container destruction; with no manager injected, this does
		// nothing.
		if(cacheManager != null){
			cacheManager.shutdown() ;
		}
	}
	
	/**
	 * 获得指定的缓存模型{@link CachingModel}的的缓存实例
	 * @param cachingModel 指定的缓存模型
	 * @return 缓存实例
	 * @exception CacheNotFoundException 
	 * @see #getCache(String)
	 * @see #decorateCache(Cache, EhCacheCachingModel)
	 */
	protected Ehcache getCache(CachingModel cachingModel) 
				throws CacheNotFoundException,CacheAccessException {
		
		// Any CachingModel that is not an EhCacheCachingModel fails here with ClassCastException.
		EhCacheCachingModel ehCacheCachingModel = (EhCacheCachingModel)cachingModel  ;
		String cacheName = ehCacheCachingModel.getCacheName() ;
		Ehcache ehcache  = caches.get(cacheName) ;
		// Two threads may each decorate the cache; the first wrapper put is kept and returned to both.
		if(ehcache ==null) {
			// A name not known to the manager throws CacheNotFoundException at this point, before
			// anything is stored in the map.
			ehcache = getCache(cacheName) ;
			/**
			 * 根据缓存信息，进行单次装饰
			 */
			ehcache = this.decorateCache((Cache)ehcache, ehCacheCachingModel) ;
			// 缓存装饰后的缓存实例
			synchronized (caches) {
				// Only the first wrapper stored for a name is ever used, so later models with the
				// same name but different blocking or factory settings do not change it.
				if(!caches.containsKey(cacheName)) {
					caches.put(cacheName, ehcache) ;
				}
				ehcache = caches.get(cacheName) ;
			}
		}
		return ehcache ;
	}
	/**
	 * 获得{@link CacheManager}中指定名称的缓存实例
	 * @param cacheName
	 * @return
	 */
	protected Cache getCache(String cacheName) 
	throws CacheNotFoundException,CacheAccessException {
		Cache cache = null ;
		try {
			// Checking existence first turns an unknown name into a null cache, which the check
			// below reports as CacheNotFoundException rather than as an access error.
			if(this.cacheManager.cacheExists(cacheName)) {
				cache = this.cacheManager.getCache(cacheName) ;
			}
				
		}catch(Exception e) {
			throw new CacheAccessException(e) ;
		}
		if(cache ==null) {
			throw new CacheNotFoundException(cacheName) ;
		}
		return cache ;
	}
	
	@Override
	protected Object onGetFromCache(Serializable key, CachingModel cachingModel)
			throws CacheException {
		// Lookup happens outside the try, so CacheNotFoundException reaches the caller unwrapped;
		// only errors from the get itself become CacheAccessException.
		Ehcache ehcache = this.getCache(cachingModel) ;
		try {
			Serializable value = null ;
			
			Element element = ehcache.get(key) ;
			// A missing entry and a stored null value both come back as null.
			if(element !=null) {
				value = element.getValue() ;
			}
			return value ;
			
		}catch(Exception e) {
			throw new CacheAccessException(e) ;
		}
	}

	@Override
	protected void onPutInCache(Serializable key, CachingModel cachingModel,
			Object value) throws CacheException {
		Ehcache ehcache = this.getCache(cachingModel) ;
		// The cast runs before the try, so a value that is not Serializable fails with
		// ClassCastException instead of CacheAccessException.
		Element element = new Element(key,(Serializable)value) ;
		try {
			ehcache.put(element) ;
		}catch(Exception e){
			throw new CacheAccessException(e) ;
		}
	}

	@Override
	protected void onRemoveFromCache(Serializable key, CachingModel cachingModel) 
		throws CacheException{
		
		Ehcache ehcache = this.getCache(cachingModel) ;
		try {
			ehcache.remove(key) ;
		}catch(Exception e){
			throw new CacheAccessException(e) ;
		}
	}
	
	@Override
	protected void onFlushCache(FlushingModel flushingModel) 
		throws CacheException {
		
		EhCacheFlushingModel ehcacheFlushingModel = (EhCacheFlushingModel)flushingModel ;
		String[] cacheNames = ehcacheFlushingModel.getCacheNames() ;
		// A null or empty name list makes the flush a no-op.
		if(ObjectUtils.isEmpty(cacheNames)) {
			return ;
		}
		CacheException exception = null ;
		int length = cacheNames.length ;
		try {
			// Stops at the first failing name; caches earlier in the list stay cleared while later
			// ones are not touched.
			for(int index = 0 ; index < length ; index++) {
				String cacheName = cacheNames[index] ;
				// Uses the raw Cache from the manager, not the decorated wrapper, because
				// removeAll is applied to the underlying store.
				Cache cache = this.getCache(cacheName) ;
				cache.removeAll() ;
			}
		}catch(CacheException e) {
			exception = e ;
		}catch(Exception e) {
			exception = new CacheAccessException(e) ;
		}
		if(exception !=null) {
			throw exception ;
		}
	}

	@Override
	protected void onFlushCache(Serializable key, FlushingModel flushingModel)
			throws CacheException {
		EhCacheFlushingModel ehcacheFlushingModel = (EhCacheFlushingModel)flushingModel ;
		String[] cacheNames = ehcacheFlushingModel.getCacheNames() ;
		if(ObjectUtils.isEmpty(cacheNames)) {
			return ;
		}
		CacheException exception = null ;
		int length = cacheNames.length ;
		try {
			for(int index = 0 ; index < length ; index++) {
				String cacheName = cacheNames[index] ;
				Ehcache cache = this.getCache(cacheName) ;
				// Removes the single key from every named cache in list order; as above, the first
				// failure stops the loop.
				cache.remove(key) ;
			}
		}catch(CacheException e) {
			exception = e ;
		}catch(Exception e) {
			exception = new CacheAccessException(e) ;
		}
		if(exception !=null) {
			throw exception ;
		}
	}
	
	
	/**
	 * 使用{@link EhCacheCachingModel}对{@link Cache}实例进行装饰
	 * @param cache 带装饰的实例
	 * @param model 装饰模型
	 * @return 装饰后的{@link Cache}实例
	 */
	protected Ehcache decorateCache(Cache cache,EhCacheCachingModel model){
		// The factory is checked first, so a model with both a factory and blocking set gets a
		// self-populating cache, and its updating variant when the factory is an
		// UpdatingCacheEntryFactory.
		if(model.getCacheEntryFactory() !=null){
			if(model.getCacheEntryFactory() instanceof UpdatingCacheEntryFactory){
				return new UpdatingSelfPopulatingCache(cache,(UpdatingCacheEntryFactory)model.getCacheEntryFactory()) ;
			}else {
				return new SelfPopulatingCache(cache,model.getCacheEntryFactory()) ;
			}
		}else if(model.isBlocking()){
			return new BlockingCache(cache) ;
		}else {
			// With neither a factory nor blocking set, the plain Cache is stored and used
			// directly.
			return cache ;
		}
	}

}
