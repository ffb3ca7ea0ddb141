package com.altedex.core3.container;

import com.altedex.core3.NestedRuntimeException;

/**
 * Thrown when the container cannot give a component.
 */
public class ComponentsException extends NestedRuntimeException {

	private static final long serialVersionUID = -2416128337216578101L;

	public ComponentsException(String msg) {
		super(msg);
	}

	/**
	 * cause keeps the underlying library exception and its stack trace.
	 */
	public ComponentsException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
