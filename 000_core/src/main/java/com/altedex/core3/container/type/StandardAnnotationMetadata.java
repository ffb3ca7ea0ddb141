/*
 * Reads a class's annotations by reflection through Spring's merged-annotation lookup, and wraps
 * each annotated method in a StandardMethodMetadata.
 */
package com.altedex.core3.container.type;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.core.annotation.AnnotatedElementUtils;

/**
 * {@link AnnotationMetadata} read from a class by reflection.
 */
public class StandardAnnotationMetadata implements AnnotationMetadata {

	private final Class<?> introspectedClass;

	public StandardAnnotationMetadata(Class<?> introspectedClass) {
		this.introspectedClass = introspectedClass;
	}

	@Override
	public Map<String, Object> getAnnotationAttributes(String annotationType) {
		// Finds the annotation either on the class itself or as a meta-annotation, with merged
		// attributes; the result is null when the annotation is absent.
		return AnnotatedElementUtils.getMergedAnnotationAttributes(this.introspectedClass, annotationType);
	}

	@Override
	public Set<MethodMetadata> getAnnotatedMethods(String annotationType) {
		Set<MethodMetadata> result = new LinkedHashSet<MethodMetadata>();
		for (Method method : this.introspectedClass.getDeclaredMethods()) {
			// Only methods declared on this class are checked. Bridge methods are skipped so one
			// generic override is not reported twice.
			if (!method.isBridge() && AnnotatedElementUtils.isAnnotated(method, annotationType)) {
				result.add(new StandardMethodMetadata(method));
			}
		}
		return result;
	}
}
