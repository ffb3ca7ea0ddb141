package com.altedex.core3.container.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service whose operations are authorized: its category and its name levels, each with a
 * description.
 */
@Target({ ElementType.TYPE, ElementType.ANNOTATION_TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Service {

	String category();

	String[] name();

	// Holds the description of each name level, at the same index as name.
	String[] desc();
}
