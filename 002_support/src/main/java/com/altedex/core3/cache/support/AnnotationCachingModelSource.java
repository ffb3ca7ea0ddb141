/*
 * Supplies caching models by reading annotations, and each source is bound to one CachedAction.
 * findCachingModel hands the method to a DefaultCachingAnnotationParser built for that same
 * action, so only annotations declaring that action yield a model. The inherited template in the
 * abstract source does the caching and the method resolution.
 */
package com.altedex.core3.cache.support;

import com.altedex.core3.Constants;
import com.altedex.core3.cache.annotation.CachedAction;
import com.altedex.core3.cache.core.Cacheable;
import com.altedex.core3.cache.core.CachingModel;

import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * {@link CachingModelSource}的基于注解实现
 */
public class AnnotationCachingModelSource extends AbstractCachingModelSource implements
		Serializable {

	private static final long serialVersionUID = -6366421549793068264L;
	
	/**
	 * Used only to turn the action value into a readable constant name carrying the CACHED_ACTION_
	 * prefix in debug output.
	 */
	private static final Constants constants = new Constants(Cacheable.class) ;
	
	private final CachingAnnotationParser annotationParser ;
	
	/**
	 * Kept separately from the parser only so that the log message can name the action.
	 */
	private CachedAction cachedAction ;

	/**
	 * 通过指定的模块化方式
	 * @param cachedAction 指定的模块化方式
	 */
	public AnnotationCachingModelSource(CachedAction cachedAction) {
		super() ;
		this.cachedAction = cachedAction ;
		// The parser receives the same action, which keeps this source and its parser filtering on
		// a single action.
		this.annotationParser = new DefaultCachingAnnotationParser(cachedAction) ;
	}

	@Override
	protected CachingModel findCachingModel(Method method) {
		CachingModel cachingModel = this.annotationParser.parseCachingAnnotation(method) ;
		// Logging happens only when a model was found, so methods without an annotation produce no
		// output.
		if(cachingModel != null && logger.isDebugEnabled()) {
			logger.debug("Adding Caching method '" + method.getName() + "' action: "
						+ constants.toCode(cachedAction.value(), "CACHED_ACTION_") + ", model: " + cachingModel);
		}
		return cachingModel ;
	}

}
