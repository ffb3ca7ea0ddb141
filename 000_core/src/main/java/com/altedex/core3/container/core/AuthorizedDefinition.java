package com.altedex.core3.container.core;

/**
 * The modes of authorization.
 */
public interface AuthorizedDefinition {

	/** Authorize once within the outermost advised call. */
	int AUTHORIZED_ONCE = 0;

	/** Authorize on every call. */
	int AUTHORIZED_EVERY = 1;

	/** Authorize, then close authorization for the rest of the outermost call. */
	int AUTHORIZED_CLOSE_AFTER = 2;

	/** Close authorization for this call and the rest of the outermost call. */
	int AUTHORIZED_CLOSE = 3;
}
