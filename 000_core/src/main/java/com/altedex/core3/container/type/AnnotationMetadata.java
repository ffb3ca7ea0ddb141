package com.altedex.core3.container.type;

import java.util.Map;
import java.util.Set;

/**
 * The annotations of a class and of its methods.
 */
public interface AnnotationMetadata {

	/**
	 * The attributes of the named annotation in a map that the caller may change, or null.
	 */
	Map<String, Object> getAnnotationAttributes(String annotationType);

	/**
	 * The methods of the class that carry the named annotation.
	 */
	Set<MethodMetadata> getAnnotatedMethods(String annotationType);
}
