/*
 * Unchecked exception for service authorization errors; the listener throws it when an Operation
 * code is already used.
 */
package com.altedex.core3.biz.authority;

import com.altedex.core3.NestedRuntimeException;

public class ServiceAuthException extends NestedRuntimeException {

	private static final long serialVersionUID = 3268100257330380154L;

	public ServiceAuthException(String msg) {
		super(msg);
	}

	public ServiceAuthException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
