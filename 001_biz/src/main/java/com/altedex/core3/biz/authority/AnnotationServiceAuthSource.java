package com.altedex.core3.biz.authority;

import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * Implementation of {@link ServiceAuthSource} that reads annotations and
 * exposes corresponding ServiceAuthDefinitions to aspects.
 * 
 */
public class AnnotationServiceAuthSource extends AbstractServiceAuthSource implements Serializable {

	private static final long serialVersionUID = -6030541064331687470L;
	private final ServiceAuthAnnotationParser annotationParser;

	/**
	 * Create a default AnnotationServiceAuthSource,
	 * supporting public methods that carry the
	 * <code>Service | Operation</code> annotations.
	 */
	public AnnotationServiceAuthSource() {
		// The parser is fixed at construction and cannot be replaced afterwards.
		this.annotationParser = new DefaultServiceAuthAnnotationParser();
	}

	/**
	 * Parse the Service/Operation annotations of the given class and method.
	 */
	protected ServiceAuthDefinition findServiceAuthDefinition(Class<?> targetClass, Method method) {
		// The user class is passed as the class element, so class-level annotations are read from
		// the implementation, not the interface.
		return this.annotationParser.parseServiceAuthAnnotation(targetClass, method);
	}

	/**
	 * Only public methods are supported.
	 * @return true
	 */
	protected boolean allowPublicMethodsOnly() {
		// Non-public methods therefore never get a definition and are never matched by the
		// pointcut.
		return true;
	}

}
