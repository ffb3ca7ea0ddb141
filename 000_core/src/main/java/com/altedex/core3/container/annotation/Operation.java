package com.altedex.core3.container.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an authorized operation of a {@link Service}, and when it is authorized.
 */
@Target({ ElementType.METHOD, ElementType.ANNOTATION_TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Operation {

	// Required, so every use must name the operation.
	String value();

	String desc() default "";

	// ONCE unless set; see AuthorizedDefinition for each mode.
	Auth auth() default Auth.ONCE;
}
