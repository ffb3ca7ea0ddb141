package com.altedex.core3.support.dao.lob;

import java.io.InputStream;
import java.io.Reader;

/**
 * Deprecated; use {@link com.altedex.core3.jdbc.support.lob.SqlLobValue} instead.
 */
@Deprecated
public class SqlLobValue extends
		com.altedex.core3.jdbc.support.lob.SqlLobValue {

	/**
	 * Constructor for the default LobHandler.
	 * 
	 * @param bytes
	 *            the byte array containing the BLOB content
	 */
	public SqlLobValue(byte[] bytes) {
		// Every constructor here only delegates to the parent with the same arguments, so
		// behaviour matches the class in the jdbc package exactly.
		super(bytes);
	}

	/**
	 * Constructor for the default LobHandler.
	 * 
	 * @param content
	 *            the String containing the CLOB content
	 */
	public SqlLobValue(String content) {
		super(content);
	}

	/**
	 * Constructor for the default LobHandler.
	 * 
	 * @param stream
	 *            the binary InputStream containing the BLOB content
	 * @param length
	 *            the length of the InputStream
	 */
	public SqlLobValue(InputStream stream, int length) {
		// The length is passed on with the stream so the parent can hand the BLOB size to the LOB
		// handler.
		super(stream, length);
	}

	/**
	 * Constructor for the default LobHandler.
	 * 
	 * @param reader
	 *            the character Reader containing the CLOB content
	 * @param length
	 *            the length of the Reader
	 */
	public SqlLobValue(Reader reader, int length) {
		super(reader, length);
	}

	/**
	 * Constructor for a given LobHandler.
	 * 
	 * @param bytes
	 *            the byte array containing the BLOB content
	 * @param lobHandler
	 *            the LobHandler to use for creating the BLOB
	 */
	public SqlLobValue(byte[] bytes,
			com.altedex.core3.jdbc.support.lob.LobHandler lobHandler) {
		// The handler parameter is typed to the jdbc interface, so both this package's LobHandler
		// and the newer one are accepted.
		super(bytes, lobHandler);
	}

	/**
	 * Constructor for a given LobHandler.
	 * 
	 * @param content
	 *            the String containing the CLOB content
	 * @param lobHandler
	 *            the LobHandler to use for creating the CLOB
	 */
	public SqlLobValue(String content,
			com.altedex.core3.jdbc.support.lob.LobHandler lobHandler) {
		super(content, lobHandler);
	}

	/**
	 * Constructor for a given LobHandler.
	 * 
	 * @param stream
	 *            the binary InputStream containing the BLOB content
	 * @param length
	 *            the length of the InputStream
	 * @param lobHandler
	 *            the LobHandler to use for creating the BLOB
	 */
	public SqlLobValue(InputStream stream, int length,
			com.altedex.core3.jdbc.support.lob.LobHandler lobHandler) {
		super(stream, length, lobHandler);
	}

	/**
	 * Constructor for a given LobHandler; reader and length are passed on unchanged to the parent
	 * class, which builds the CLOB.
	 */
	public SqlLobValue(Reader reader, int length,
			com.altedex.core3.jdbc.support.lob.LobHandler lobHandler) {
		super(reader, length, lobHandler);
	}

}
