package com.altedex.core3.container.annotation;

import com.altedex.core3.container.core.AuthorizedDefinition;

/**
 * When an {@link Operation} is authorized; each names an {@link AuthorizedDefinition} constant.
 */
public enum Auth {

	/**
	 * The default mode of Operation.auth.
	 */
	ONCE(AuthorizedDefinition.AUTHORIZED_ONCE),

	EVERY(AuthorizedDefinition.AUTHORIZED_EVERY),

	CLOSE_AFTER(AuthorizedDefinition.AUTHORIZED_CLOSE_AFTER),

	CLOSE(AuthorizedDefinition.AUTHORIZED_CLOSE);

	private final int value;

	Auth(int value) {
		this.value = value;
	}

	/**
	 * Gives the AuthorizedDefinition constant; for example, CLOSE gives 3.
	 */
	public int value() {
		return this.value;
	}
}
