/*
 * Derives a cache key from the first argument of an intercepted call in the form "<data source
 * id>@<key>", so equal keys read under different data sources get separate entries. The id is read
 * from MultiDataSource.getDataSourceId() at the time of each call, and only when arguments exist.
 * With no arguments, or a first argument that is neither Cacheable nor Serializable, it throws
 * ObjectCannotBeCachedException.
 */
package com.altedex.core3.cache.support.key;

import com.altedex.core3.cache.ObjectCannotBeCachedException;
import com.altedex.core3.cache.core.CacheKeyGenerator;
import com.altedex.core3.cache.core.Cacheable;
import com.altedex.core3.transaction.datasource.MultiDataSource;

import java.io.Serializable;

import org.aopalliance.intercept.MethodInvocation;

/**
 * The Class MultiAccountKeyGenerator.作用数据库相同的情况下，为不同的公司生成不同的存储key
 *
 *
 */
public class MultiAccountKeyGenerator implements CacheKeyGenerator {

	//格式: 数据源id@缓存key
	protected static String delimiter = "@";

	/* (non-Javadoc)
	 * @see com.altedex.core3.cache.core.CacheKeyGenerator#generateKey(org.aopalliance.intercept.MethodInvocation)
	 */
	public Serializable generateKey(MethodInvocation methodInvocation) {

		Serializable cachedKey = null;

		Object[] arguments = methodInvocation.getArguments();

		if (arguments.length > 0) {

			String dataSourceId = MultiDataSource.getDataSourceId() + delimiter;
			if (arguments[0] instanceof Cacheable) {

				cachedKey = dataSourceId + ((Cacheable) arguments[0]).getCachedKey();

			} else if (arguments[0] instanceof Serializable) {

				// For example, data source id "ds1" and argument 42 give "ds1@42".
				cachedKey = dataSourceId + arguments[0];
			}
		}

		if (cachedKey != null) {

			return cachedKey;

		} else {

			throw new ObjectCannotBeCachedException("Method argument[0] must be Cacheable or Serializable");
		}
	}
}
