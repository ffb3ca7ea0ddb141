package com.altedex.core3.util;

/**
 * Null-safe object helpers; each hands on to Spring's {@link org.springframework.util.ObjectUtils}.
 */
public abstract class ObjectUtils {

	public static boolean nullSafeEquals(Object o1, Object o2) {
		return org.springframework.util.ObjectUtils.nullSafeEquals(o1, o2);
	}

	public static int nullSafeHashCode(Object obj) {
		return org.springframework.util.ObjectUtils.nullSafeHashCode(obj);
	}

	public static boolean isEmpty(Object[] array) {
		return org.springframework.util.ObjectUtils.isEmpty(array);
	}

	public static String nullSafeToString(Object[] array) {
		return org.springframework.util.ObjectUtils.nullSafeToString(array);
	}

	public static String getIdentityHexString(Object obj) {
		return org.springframework.util.ObjectUtils.getIdentityHexString(obj);
	}

	/**
	 * The class name and identity hash of the object, in a builder that the caller goes on with.
	 */
	public static StringBuilder identityToString(Object obj) {
		// A new builder on every call, so the caller can append to it freely. The class name and
		// identity hash come from Spring's identityToString, for example "Greeter@1b6d3586".
		return new StringBuilder(org.springframework.util.ObjectUtils.identityToString(obj));
	}
}
