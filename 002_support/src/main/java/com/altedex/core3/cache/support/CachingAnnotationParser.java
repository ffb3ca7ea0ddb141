package com.altedex.core3.cache.support;

import com.altedex.core3.cache.core.CachingModel;

import java.lang.reflect.AnnotatedElement;

/**
 * 注解解析{@link CachingModel}
 *
 */
public interface CachingAnnotationParser{

	/**
	 * 解析{@link AnnotatedElement}的{@link CachingModel}
	 * @param ae 待解析的{@link AnnotatedElement}
	 * @return 解析的{@link CachingModel}，如果指定的{@link AnnotatedElement}并没有包含任何相关的{@link CachingModel}信息，则解析结果为null
	 */
	public abstract CachingModel parseCachingAnnotation(AnnotatedElement ae) ;

	
}
