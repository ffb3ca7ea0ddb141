/*
 * Wraps Spring's SqlLobValue one constructor at a time, taking core3's LobHandler. The forms
 * without a handler leave the choice of handler to Spring's class.
 */
package com.altedex.core3.jdbc.support.lob;

import java.io.InputStream;
import java.io.Reader;

/**
 * A BLOB or CLOB parameter value, set on a statement through a {@link LobHandler}.
 */
public class SqlLobValue extends org.springframework.jdbc.core.support.SqlLobValue {

	public SqlLobValue(byte[] bytes) {
		super(bytes);
	}

	public SqlLobValue(String content) {
		super(content);
	}

	/**
	 * Here length is the number of bytes the stream gives.
	 */
	public SqlLobValue(InputStream stream, int length) {
		super(stream, length);
	}

	/**
	 * Here length counts characters.
	 */
	public SqlLobValue(Reader reader, int length) {
		super(reader, length);
	}

	public SqlLobValue(byte[] bytes, LobHandler lobHandler) {
		super(bytes, lobHandler);
	}

	public SqlLobValue(String content, LobHandler lobHandler) {
		super(content, lobHandler);
	}

	public SqlLobValue(InputStream stream, int length, LobHandler lobHandler) {
		super(stream, length, lobHandler);
	}

	public SqlLobValue(Reader reader, int length, LobHandler lobHandler) {
		super(reader, length, lobHandler);
	}
}
