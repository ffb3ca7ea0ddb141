/*
 * Loads each module's SQL map files into their own iBATIS clients and copies their mapped
 * statements into the shared client that the container holds as sqlMapClient. refreshSqlMap drives
 * every step: it stores the container's data source in a field, resolves the module resources,
 * builds one client per resource with that data source, then copies the statements across. Each
 * copied statement name is also passed to AbstractBaseIBatisDao.addStatementNames.
 */
package com.altedex.core3.biz.module.ibatis;

import com.ibatis.sqlmap.client.SqlMapException;
import com.ibatis.sqlmap.engine.impl.SqlMapClientImpl;
import com.ibatis.sqlmap.engine.impl.SqlMapExecutorDelegate;
import com.ibatis.sqlmap.engine.mapping.statement.MappedStatement;
import com.altedex.core3.biz.module.ModuleConfig;
import com.altedex.core3.biz.module.ModuleService;
import com.altedex.core3.container.core.SdcContainer;
import com.altedex.core3.ibatis.support.AbstractBaseIBatisDao;
import com.altedex.core3.ibatis.support.SqlMapClientFactory;
import com.altedex.core3.io.Resource;
import com.altedex.core3.io.support.PathMatchingResourcePatternResolver;
import com.altedex.core3.io.support.ResourcePatternResolver;
import com.altedex.core3.transaction.datasource.SdcDataSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 模块SQL MAP服务
 * 
 * 
 */
public class IbatisModuleService {

	/** 数据源 */
	private SdcDataSource dataSource;

	/**
	 * 从上下文中获取SQL Session
	 * 
	 * @param sdcContainer
	 *            容器
	 * @return SQL Session
	 */
	private SqlMapClientImpl getSqlMapClientFromContext(
			SdcContainer sdcContainer) {
		// The component has to be a SqlMapClientImpl, because statements are added through its
		// delegate; any other type makes this cast fail.
		return (SqlMapClientImpl) sdcContainer.getComponent("sqlMapClient");
	}

	/**
	 * 获取MAPPED STATEMENT
	 * 
	 * @param sqlMapClient
	 *            SQL Session
	 * @return MAPPED STATEMENT
	 */
	private List<MappedStatement> getMappedStatement(SqlMapClientImpl sqlMapClient) {
		SqlMapExecutorDelegate delegate = sqlMapClient.getDelegate();
		List<MappedStatement> result = new ArrayList<MappedStatement>();
		// Each statement in a module client is both returned for copying and has its name recorded
		// with the DAO support class.
		Iterator<String> iterator = delegate.getMappedStatementNames();
		while (iterator.hasNext()) {
			String statementName = iterator.next();
			// 获取MAPPED STATEMENT
			MappedStatement mappedStatement = delegate
					.getMappedStatement(statementName);
			result.add(mappedStatement);
			// 添加Mapped Statement名称
			AbstractBaseIBatisDao.addStatementNames(statementName);
		}
		return result;
	}

	/**
	 * 添加MAPPED STATEMENT
	 * 
	 * @param sqlMapClient
	 *            SQL Session
	 * @param mappedStatements
	 *            MAPPED STATEMENT
	 */
	private void addStatements(SqlMapClientImpl sqlMapClient,
			List<MappedStatement> mappedStatements) {
		SqlMapExecutorDelegate delegate = sqlMapClient.getDelegate();
		// Adding to the shared client's delegate is what lets these statements run through that
		// client.
		for (MappedStatement mappedStatement : mappedStatements) {
			// 添加MAPPED STATEMENT
			delegate.addMappedStatement(mappedStatement);
		}
	}

	/**
	 * 获取资源
	 * 
	 * @param sdcContainer
	 *            容器
	 * @return 资源
	 */
	private List<Resource> getResources(SdcContainer sdcContainer) {
		List<Resource> result = new ArrayList<Resource>();
		ResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
		ModuleService moduleService = (ModuleService) sdcContainer
				.getComponent(ModuleService.COMPONENT_MODULE_NAME);
		for (ModuleConfig moduleConfig : moduleService.getModuleList()) {
			// For a module with path demo and a SQL map entry sql.xml, the location becomes
			// classpath:demo/config/sql.xml.
			for (String sqlMap : moduleConfig.getSqlMaps()) {
				// 获取SQL MAP资源信息
				Resource resource = resolver.getResource("classpath:"
						+ moduleConfig.getPath() + "/config/" + sqlMap);
				if (resource != null) {
					result.add(resource);
				}
			}
		}
		return result;
	}

	/**
	 * 刷新SQL MAP
	 * 
	 * @param sdcContainer
	 *            容器
	 */
	public void refreshSqlMap(SdcContainer sdcContainer) {
		// The data source is kept in a field because getModuleSqlMapClients reads it, so it must
		// be set before that call.
		dataSource = sdcContainer.getComponent("__SdcDataSource__",
				SdcDataSource.class);
		// 获取SQL Session
		SqlMapClientImpl sqlMapClient = getSqlMapClientFromContext(sdcContainer);
		// All module clients are built before any statement is copied, so a SQL map that fails to
		// load stops the refresh with no module statements added to the shared client.
		List<SqlMapClientImpl> sqlMapClients = getModuleSqlMapClients(getResources(sdcContainer));
		for (SqlMapClientImpl moduleSqlMapClient : sqlMapClients) {
			List<MappedStatement> mappedStatements = getMappedStatement(moduleSqlMapClient);
			addStatements(sqlMapClient, mappedStatements);
		}
	}

	/**
	 * 获取SQL Session
	 * 
	 * @param resources
	 *            资源信息
	 * @return SQL Session
	 */
	private List<SqlMapClientImpl> getModuleSqlMapClients(
			List<Resource> resources) {
		List<SqlMapClientImpl> result = new ArrayList<SqlMapClientImpl>();
		for (Resource resource : resources) {
			// A new factory per resource gives each SQL map file its own client, all using the one
			// data source.
			SqlMapClientFactory sqlMapClientFactory = new SqlMapClientFactory();
			sqlMapClientFactory.setSdcDataSource(dataSource);
			sqlMapClientFactory.setConfigLocation(resource);
			try {
				// A module SQL map that cannot be read or parsed fails the load.
				sqlMapClientFactory.init();
			} catch (Exception e) {
				// Any failure from init is rethrown wrapped, so the refresh stops at the first
				// resource that cannot be loaded.
				throw new SqlMapException("Module SQL map could not be loaded", e);
			}
			result.add((SqlMapClientImpl) sqlMapClientFactory.getSqlMapClient());
		}
		return result;
	}
}
