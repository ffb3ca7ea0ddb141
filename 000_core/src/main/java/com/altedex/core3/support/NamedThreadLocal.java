package com.altedex.core3.support;

/**
 * A ThreadLocal whose toString gives its name.
 */
public class NamedThreadLocal<T> extends org.springframework.core.NamedThreadLocal<T> {

	public NamedThreadLocal(String name) {
		// The name is only for toString, such as in logs.
		super(name);
	}
}
