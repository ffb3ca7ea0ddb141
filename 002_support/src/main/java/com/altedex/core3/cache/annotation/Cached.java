package com.altedex.core3.cache.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Caches a method's result in the named cache, or, for an update or delete, removes it.
 */
@Target({ ElementType.METHOD, ElementType.ANNOTATION_TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Cached {

	/** The name of the cache. */
	String value();

	boolean blocking() default false;

	// Defaults to QUERY. With UPDATE or DELETE, the call's key is removed after the method
	// returns, and nothing is cached.
	CachedAction action() default CachedAction.QUERY;
}
