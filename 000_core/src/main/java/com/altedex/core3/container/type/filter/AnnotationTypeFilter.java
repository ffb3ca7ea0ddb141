package com.altedex.core3.container.type.filter;

import java.lang.annotation.Annotation;

/**
 * Lets through the classes that carry the given annotation.
 */
public class AnnotationTypeFilter extends org.springframework.core.type.filter.AnnotationTypeFilter {

	/**
	 * Also matches classes whose annotations carry annotationType as a meta-annotation.
	 */
	public AnnotationTypeFilter(Class<? extends Annotation> annotationType) {
		super(annotationType);
	}
}
