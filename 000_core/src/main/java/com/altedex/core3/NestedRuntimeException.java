package com.altedex.core3;

/**
 * Base of core3's unchecked exceptions; the message names the root cause.
 */
public abstract class NestedRuntimeException extends org.springframework.core.NestedRuntimeException {

	/**
	 * Keep fixed so serialized exceptions still read back across builds.
	 */
	private static final long serialVersionUID = 5439915454935047936L;

	public NestedRuntimeException(String msg) {
		super(msg);
	}

	public NestedRuntimeException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
