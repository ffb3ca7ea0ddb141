package com.altedex.core3.container.type;

import java.util.Map;

/**
 * The annotations of a method.
 */
public interface MethodMetadata {

	/**
	 * The attributes of the named annotation in a map that the caller may change, or null.
	 */
	Map<String, Object> getAnnotationAttributes(String annotationType);
}
