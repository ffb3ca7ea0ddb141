package com.altedex.core3.jdbc.support.lob;

/**
 * Reads and writes BLOB and CLOB values of a data base.
 */
public interface LobHandler extends org.springframework.jdbc.support.lob.LobHandler {

}
