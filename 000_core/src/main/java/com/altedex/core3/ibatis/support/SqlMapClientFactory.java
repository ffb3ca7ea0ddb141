/*
 * Builds an iBATIS SqlMapClient. The setters are called first; then init reads the config resource
 * and, when a data source was given, puts a JDBC transaction manager on it. getSqlMapClient gives
 * the result.
 */
package com.altedex.core3.ibatis.support;

import com.altedex.core3.io.Resource;
import com.altedex.core3.transaction.datasource.SdcDataSource;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;
import com.ibatis.sqlmap.engine.impl.ExtendedSqlMapClient;
import com.ibatis.sqlmap.engine.transaction.TransactionException;
import com.ibatis.sqlmap.engine.transaction.TransactionManager;
import com.ibatis.sqlmap.engine.transaction.jdbc.JdbcTransactionConfig;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Builds an iBATIS client from its config file; with a data source set, the client runs on it.
 */
public class SqlMapClientFactory {

	private SdcDataSource sdcDataSource;
	private Resource configLocation;
	private SqlMapClient sqlMapClient;

	public void setSdcDataSource(SdcDataSource sdcDataSource) {
		this.sdcDataSource = sdcDataSource;
	}

	public void setConfigLocation(Resource configLocation) {
		this.configLocation = configLocation;
	}

	/**
	 * configLocation must be set before this call; the stream is closed once the client is built.
	 */
	public void init() throws IOException, SQLException, TransactionException {
		try (InputStream config = this.configLocation.getInputStream()) {
			this.sqlMapClient = SqlMapClientBuilder.buildSqlMapClient(config);
		}
		if (this.sdcDataSource != null) {
			// Replaces the transaction manager from the config file on the client's delegate, so
			// statements take their connections from sdcDataSource; the cast needs the builder to
			// return an ExtendedSqlMapClient.
			JdbcTransactionConfig transactionConfig = new JdbcTransactionConfig();
			transactionConfig.setDataSource(this.sdcDataSource);
			transactionConfig.initialize(new Properties());
			((ExtendedSqlMapClient) this.sqlMapClient).getDelegate().setTxManager(new TransactionManager(transactionConfig));
		}
	}

	/**
	 * Null until init has run.
	 */
	public SqlMapClient getSqlMapClient() {
		return this.sqlMapClient;
	}
}
