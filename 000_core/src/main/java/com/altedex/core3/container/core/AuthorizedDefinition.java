package com.altedex.core3.container.core;

/**
 * The modes of authorization.
 */
public interface AuthorizedDefinition {

	/** Authorize once per thread. */
	int AUTHORIZED_ONCE = 0;

	/** Authorize on every call. */
	int AUTHORIZED_EVERY = 1;

	/** Authorize, then close authorization on the thread. */
	int AUTHORIZED_CLOSE_AFTER = 2;

	/** Close authorization on the thread. */
	int AUTHORIZED_CLOSE = 3;
}
