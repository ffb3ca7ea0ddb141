package com.altedex.core3.biz.authority;

import java.lang.reflect.AnnotatedElement;

/**
 * Interface to be implemented by objects that can resolve ServiceAuthDefinition
 * definitions defined in annotations, such as the Service annotation and the
 * Operation annotation.
 * 
 */
public interface ServiceAuthAnnotationParser {

	/**
	 * Parse the supplied class and method metadata and return a
	 * {@link ServiceAuthDefinition} for it, or null.
	 * 
	 */
	ServiceAuthDefinition parseServiceAuthAnnotation(AnnotatedElement classElement, AnnotatedElement methodElement);
}
