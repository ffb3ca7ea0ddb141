package com.altedex.core3.transaction.datasource;

import com.altedex.core3.support.NamedThreadLocal;

import java.util.Map;

import javax.sql.DataSource;

/**
 * A data source per account: connections come from the data source whose id the current thread
 * has set.
 */
public class MultiDataSource extends SdcDataSource {

	/**
	 * Static, so the id is held per thread and shared by every MultiDataSource.
	 */
	private static final ThreadLocal<String> dataSourceIdHolder = new NamedThreadLocal<String>("Current data source id");

	private Map<String, DataSource> dataSources;

	/**
	 * Call before taking a connection; the id stays on the thread until set again.
	 */
	public static void setDataSourceId(String dataSourceId) {
		dataSourceIdHolder.set(dataSourceId);
	}

	public static String getDataSourceId() {
		return dataSourceIdHolder.get();
	}

	public void setDataSources(Map<String, DataSource> dataSources) {
		this.dataSources = dataSources;
	}

	/**
	 * The data source of the current thread's id.
	 */
	@Override
	public DataSource getTargetDataSource() {
		// An id with no entry in the map gives null.
		return this.dataSources.get(getDataSourceId());
	}

	/**
	 * No single target is needed: it is chosen on each call.
	 */
	@Override
	public void afterPropertiesSet() {
	}
}
