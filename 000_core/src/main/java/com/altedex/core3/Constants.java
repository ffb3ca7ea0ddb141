package com.altedex.core3;

/**
 * Reads the public static final fields of a class and turns values back into their names.
 */
public class Constants extends org.springframework.core.Constants {

	/**
	 * Only the public static final fields of clazz are read, once, here.
	 */
	public Constants(Class<?> clazz) {
		super(clazz);
	}
}
