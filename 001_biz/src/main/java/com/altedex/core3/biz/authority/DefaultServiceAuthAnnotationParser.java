/*
 * Builds a ServiceAuthDefinition from a Service annotation on the class and an Operation
 * annotation on the method. Each annotation is taken either directly or from another annotation
 * that is itself annotated with it. The code joins the category, every name element and the
 * operation value with dots: category "sys", names {"user","role"} and value "add" give
 * "sys.user.role.add". If either annotation is missing, it returns null.
 */
package com.altedex.core3.biz.authority;

import com.altedex.core3.container.annotation.Operation;
import com.altedex.core3.container.annotation.Service;
import com.altedex.core3.util.StringUtils;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;

public class DefaultServiceAuthAnnotationParser implements ServiceAuthAnnotationParser, Serializable {

	private static final long serialVersionUID = -4511327622846820678L;

	public ServiceAuthDefinition parseServiceAuthAnnotation(AnnotatedElement classElement,
			AnnotatedElement methodElement) {
		// Service annotation
		Service service = classElement.getAnnotation(Service.class);
		if (service == null) {
			// Only one level of meta-annotation is searched, and the first match wins.
			for (Annotation anno : classElement.getAnnotations()) {
				service = anno.annotationType().getAnnotation(Service.class);
				if (service != null) {
					break;
				}
			}
		}

		// Operation annotation
		Operation op = methodElement.getAnnotation(Operation.class);
		if (op == null) {
			for (Annotation anno : methodElement.getAnnotations()) {
				op = anno.annotationType().getAnnotation(Operation.class);
				if (op != null) {
					break;
				}
			}
		}

		if (service != null && op != null) {
			StringBuilder result = new StringBuilder();
			result.append(service.category()).append(".") ;
			result.append(StringUtils.arrayToDelimitedString(service.name(), "."));
			result.append(".") ;
			result.append(op.value());
			return new DefaultServiceAuthDefinition(result.toString(), op.auth().value());
		} else {
			return null;
		}
	}
}
