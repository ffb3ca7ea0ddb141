package com.altedex.core3.support.dao.lob;

/**
 * Deprecated; use {@link com.altedex.core3.jdbc.support.lob.LobHandler} instead.
 */
@Deprecated
public interface LobHandler extends
		com.altedex.core3.jdbc.support.lob.LobHandler {

}
