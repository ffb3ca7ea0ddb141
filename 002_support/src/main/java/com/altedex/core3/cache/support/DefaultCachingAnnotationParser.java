/*
 * Turns a Cached annotation on an annotated element into an EhCacheCachingModel, provided the
 * annotation's action matches the one this parser was created for. A Cached annotation placed
 * directly on the element takes precedence. Otherwise the element's other annotations are checked
 * for one that is itself annotated with Cached.
 */
package com.altedex.core3.cache.support;

import com.altedex.core3.cache.annotation.Cached;
import com.altedex.core3.cache.annotation.CachedAction;
import com.altedex.core3.cache.core.CachingModel;
import com.altedex.core3.cache.support.ehcache.EhCacheCachingModel;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;

public class DefaultCachingAnnotationParser implements CachingAnnotationParser,Serializable {

	private static final long serialVersionUID = -7128689769554479536L;
	
	private CachedAction cachedAction ;

	/**
	 * 指定解析的类型
	 * @param cachedAction
	 */
	public DefaultCachingAnnotationParser(CachedAction cachedAction) {
		super() ; 
		this.cachedAction = cachedAction ;
	}

	@Override
	public CachingModel parseCachingAnnotation(AnnotatedElement ae) {
		// A direct annotation wins, and the meta-annotation scan below runs only when it is
		// absent.
		Cached cachedAnnotation = ae.getAnnotation(Cached.class) ;
		if(cachedAnnotation ==null){
			// 如果没有找到直接的{@link Cached}注解
			Annotation[] anns = ae.getAnnotations() ;
			// Only one level of meta-annotation is examined. The loop stops at the first
			// annotation type carrying Cached, in the order getAnnotations returns them, so a
			// later matching one is never considered.
			for(Annotation annotation:anns){
				cachedAnnotation = annotation.annotationType().getAnnotation(Cached.class) ;
				if(cachedAnnotation !=null){
					break ;
				}
			}
		}
		// A Cached annotation whose action differs gives null, just like no annotation. This
		// includes the case where the first meta-annotation found has the wrong action.
		if(cachedAnnotation !=null && cachedAnnotation.action() ==cachedAction) {
			return this.parseCachingAnnotation(cachedAnnotation) ;
		}
		return null ;
	}
	
	/**
	 * Copies only the cache name and the blocking flag, so models built here always have a null
	 * cache entry factory and are never decorated into self-populating caches.
	 */
	public CachingModel parseCachingAnnotation(Cached cached){
		EhCacheCachingModel cachingModel = new EhCacheCachingModel() ;
		cachingModel.setCacheName(cached.value()) ;
		cachingModel.setBlocking(cached.blocking()) ;
		return cachingModel ;
	}

}
