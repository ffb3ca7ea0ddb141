package com.altedex.core3.ibatis.support;

import com.altedex.core3.container.annotation.Inject;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Base of the DAOs that run statements through the shared iBATIS client.
 */
public abstract class AbstractBaseIBatisDao {

	/** The names of the statements known to the shared client. */
	private static final Set<String> statementNames = Collections.synchronizedSet(new HashSet<String>());

	@Inject
	protected SqlMapClient sqlMapClient;

	/**
	 * Static, so names from every DAO and container go into one set. It is synchronized so threads
	 * may add at once, and duplicates are ignored.
	 */
	public static void addStatementNames(String statementName) {
		statementNames.add(statementName);
	}
}
