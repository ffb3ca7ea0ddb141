package com.altedex.core3.cache.support;

import com.altedex.core3.cache.core.CachingModel;

import java.lang.reflect.Method;

/**
 * {@link CachingModel}的模型的数据提供者
 *
 */
public interface CachingModelSource {
	
	
	/**
	 * 查询指定{@link Method}对应的{@link CachingModel}
	 * @param method 待检索{@link CachingModel}的目标{@link Method}
	 * @param targetClass 目标类
	 * @return 指定的{@link Method}对应的{@link CachingModel}
	 */
	public CachingModel model(Method method,Class<?> targetClass) ;

}
