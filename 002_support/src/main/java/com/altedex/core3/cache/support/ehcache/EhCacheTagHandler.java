/*
 * Handles the EhCache configuration element. It loads an ehcache XML resource, with the value
 * attribute overriding the classpath default, and creates a CacheManager from it. It registers
 * that manager, a caching advisor creator and a key generator as singletons in the container. The
 * key generator depends on whether the container's data source component is a MultiDataSource.
 */
package com.altedex.core3.cache.support.ehcache;

import com.altedex.core3.cache.interceptor.caching.CachingAdvisorCreator;
import com.altedex.core3.cache.support.key.ComponentKeyGenerator;
import com.altedex.core3.cache.support.key.MultiAccountKeyGenerator;
import com.altedex.core3.container.core.SdcContainer;
import com.altedex.core3.context.config.OrderedTagHandler;
import com.altedex.core3.io.Resource;
import com.altedex.core3.io.support.PathMatchingResourcePatternResolver;
import com.altedex.core3.transaction.datasource.MultiDataSource;
import com.altedex.core3.transaction.datasource.SdcDataSource;

import java.io.IOException;
import java.io.InputStream;

import net.sf.ehcache.CacheException;
import net.sf.ehcache.CacheManager;

public class EhCacheTagHandler extends OrderedTagHandler {

	public final String VALUE_ATTRIBUTE = "value" ;
	
	public EhCacheTagHandler(){
		super() ;
		// Sets this handler's order value among ordered tag handlers.
		this.order = 5000 ;
	}
	
	public void parse() {
		
		String value = "classpath:conf/ehcache.xml" ;
		if(this.element.hasAttribute(VALUE_ATTRIBUTE)) {
			// The attribute is trimmed, so surrounding whitespace in the configured location is
			// ignored.
			value = this.element.getAttribute(VALUE_ATTRIBUTE).trim() ;
		}	
		// Assumes the reader's registry is an SdcContainer; any other registry type fails with
		// ClassCastException.
		this.process((SdcContainer)this.readerContext.getRegistry() , value) ;
	}
	

	protected void process(SdcContainer container,String value){
		PathMatchingResourcePatternResolver resourceResolver = new PathMatchingResourcePatternResolver() ;
		Resource ehcacheResource = resourceResolver.getResource(value) ;
		try(InputStream configuration = ehcacheResource.getInputStream()){
			// Every parse builds a new CacheManager from the resource's stream, closed at the end.
			CacheManager cacheManager = new CacheManager(configuration) ;
			CachingAdvisorCreator cachingAdvisorCreator = new CachingAdvisorCreator ();
			cachingAdvisorCreator.setSdcContainer(container) ;
			
			/**
			 * 创建KeyGenerator
			 */
			try{
				// A MultiDataSource gets the multi-account key generator. Any other data source, a
				// null result, or any Throwable thrown by the lookup, such as a missing component,
				// falls back to ComponentKeyGenerator, so a key generator is registered in every
				// case.
				SdcDataSource sdcDataSource = container.getComponent("__SdcDataSource__" , SdcDataSource.class) ;
				if(sdcDataSource !=null && sdcDataSource instanceof MultiDataSource) {
					container.registerSingleton("componentKeyGenerator" , new MultiAccountKeyGenerator()) ;
				}else {
					container.registerSingleton("componentKeyGenerator" , new ComponentKeyGenerator()) ;
				}
				
			}catch(Throwable e) {
				/**
				 * 没有检测到{@link SdcDataSource}配置则非数据库查询结果缓存
				 * 认定为普通数据缓存
				 */
				container.registerSingleton("componentKeyGenerator" , new ComponentKeyGenerator()) ;
			}
			
			
			// Registered under the name cacheManager, which the provider's injected field is
			// expected to receive.
			container.registerSingleton("cacheManager", cacheManager) ;
			container.registerSingleton("cachingAdvisorCreator", cachingAdvisorCreator) ;
		}catch(CacheException e){
			// Configuration failures are reported through the reader context rather than thrown
			// from parse, and in that case none of the singletons above is registered.
			this.readerContext.error("Unexpected failure during create cache manager", this.element, e) ;
		}catch(IOException e){
			this.readerContext.error("Unexpected failure during create cache manager", this.element, e) ;
		}

		
	}

}
