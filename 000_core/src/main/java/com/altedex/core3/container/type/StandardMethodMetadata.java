/*
 * Gives the annotation attributes of one method, as handed out by
 * StandardAnnotationMetadata.getAnnotatedMethods.
 */
package com.altedex.core3.container.type;

import java.lang.reflect.Method;
import java.util.Map;

import org.springframework.core.annotation.AnnotatedElementUtils;

/**
 * {@link MethodMetadata} read from a method by reflection.
 */
public class StandardMethodMetadata implements MethodMetadata {

	private final Method introspectedMethod;

	public StandardMethodMetadata(Method introspectedMethod) {
		this.introspectedMethod = introspectedMethod;
	}

	@Override
	public Map<String, Object> getAnnotationAttributes(String annotationType) {
		// Also finds the annotation when it is used as a meta-annotation, which Operation allows;
		// the result is null when the annotation is absent.
		return AnnotatedElementUtils.getMergedAnnotationAttributes(this.introspectedMethod, annotationType);
	}
}
