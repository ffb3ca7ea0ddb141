package com.altedex.core3.ibatis.support;

import java.sql.SQLException;

import org.springframework.jdbc.UncategorizedSQLException;

/**
 * A DAO that runs insert, update and delete statements; an SQLException comes out unchecked.
 */
public abstract class AbstractIBatisDao extends AbstractBaseIBatisDao {

	/**
	 * Runs the statement without a parameter and gives the number of rows it changed.
	 */
	public int execute(String statementName) {
		// Passes a null parameter to the statement.
		return execute(statementName, null);
	}

	/**
	 * Runs the statement with the parameter and gives the number of rows it changed.
	 */
	public int execute(String statementName, Object parameter) {
		try {
			// update also runs insert and delete statements, and gives the number of rows changed.
			return this.sqlMapClient.update(statementName, parameter);
		} catch (SQLException e) {
			// The statement name becomes the exception's task text; no SQL text is given.
			throw new UncategorizedSQLException(statementName, null, e);
		}
	}
}
