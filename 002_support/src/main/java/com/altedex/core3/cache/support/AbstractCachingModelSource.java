/*
 * Looks up and memoizes the caching model for a method invoked on a target class, leaving the
 * actual discovery to subclasses through findCachingModel. model() checks a concurrent map keyed
 * by a ClassMethodKey and only on a miss runs computeCachingModel. That method first asks about
 * the most specific, bridge-resolved implementation method, then falls back to the method that was
 * passed in. Negative results are remembered as a shared placeholder instance, so each
 * method/class pair is searched at most once in a single-threaded run.
 */
package com.altedex.core3.cache.support;

import com.altedex.core3.cache.core.CachingModel;
import com.altedex.core3.cache.support.ehcache.EhCacheCachingModel;
import com.altedex.core3.support.BridgeMethodResolver;
import com.altedex.core3.support.ClassMethodKey;
import com.altedex.core3.util.ClassUtils;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 抽象的{@link CachingModelSource}实现
 * 为{@link #model(Method, Class)}方法提供通用的模版算法实现
 */
public abstract class AbstractCachingModelSource implements CachingModelSource {
	
	/**静态占位的{@link CachingModel}实例*/
	private static final CachingModel NULL_CACHING_MODEL = new EhCacheCachingModel();
	
	/**
	 * Created with the runtime subclass as its category, so subclasses that log through it report
	 * under their own class name.
	 */
	protected final Log logger = LogFactory.getLog(this.getClass()) ;
	
	/**
	 * ConcurrentHashMap rejects null values, which is why a method without a model is stored as
	 * the NULL_CACHING_MODEL placeholder rather than as null.
	 */
	final Map<Object, CachingModel> modelCache = new ConcurrentHashMap<Object, CachingModel>() ;
	
	/**
	 * Two threads that miss at the same time both compute the model, and the later put replaces
	 * the earlier one; both results come from the same lookup, so callers see equivalent models.
	 */
	public CachingModel model(Method method,Class<?> targetClass) {
		
		// The key pairs method and target class, so the same interface method called on two
		// different implementation classes is resolved and cached separately.
		Object cacheKey = getCacheKey(method, targetClass) ;
		CachingModel cachedModel = modelCache.get(cacheKey) ;
		if(cachedModel != null) {
			// The placeholder is recognized by reference identity, not equals, so a real model
			// that happens to equal it is still returned as a model.
			return cachedModel ==NULL_CACHING_MODEL?null:cachedModel ;
		}else {
			CachingModel cachingModel = this.computeCachingModel(method, targetClass) ;
			if(cachingModel ==null) {
				// Recording the miss makes later calls for an unannotated method return null
				// straight from the map without repeating the reflection work.
				modelCache.put(cacheKey, NULL_CACHING_MODEL) ;
			}else {
				// 为指定的方法设置缓存
				modelCache.put(cacheKey, cachingModel) ;
			}
			return cachingModel ;
		}
		
	}
	
	/**
	 * Protected so a subclass can key the cache differently; whatever it returns needs consistent
	 * equals and hashCode to be usable as a map key.
	 */
	protected Object getCacheKey(Method method,Class<?> targetClass){
		return new ClassMethodKey(method,targetClass) ;
	}
	
	/**
	 * 计算{@link CachingModel}
	 * @param method
	 * @param targetClass 目标类
	 */
	private CachingModel computeCachingModel(Method method,Class<?> targetClass){
		/**
		 * 优先检查{@link Method}级别的{@link CachingModel}数据
		 */
		Method specificMethod = ClassUtils.getMostSpecificMethod(method, ClassUtils.getUserClass(targetClass)) ;
		// Bridge resolution makes sure the annotations are read from the user-declared method and
		// not from a synthetic bridge method.
		specificMethod = BridgeMethodResolver.findBridgedMethod(specificMethod) ;
		CachingModel methodModel = this.findCachingModel(specificMethod) ;
		if(methodModel !=null) {
			return methodModel ;
		}
		/**
		 * 如果在{@link Method}级别的进行不到配置的话
		 * 并且目标{@link Method}和接口声明的{@link Method}不同的话
		 * 则检测去接口声明的参数的相关信息
		 */
		if(specificMethod != method) {
			// Reached only when resolution produced a different Method object, for example an
			// interface method passed in while the model sits on the method the caller supplied; a
			// reference comparison decides this.
			methodModel = this.findCachingModel(method) ;
			if(methodModel != null) {
				return methodModel ;
			}
		}
		return null ;
	}
	
	/**
	 * Returns null when the method carries no model; model() then records the placeholder.
	 */
	protected abstract CachingModel findCachingModel(Method method) ;

}
