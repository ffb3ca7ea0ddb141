/*
 * Writes service authorization rows through named statements: insertServiceAuth passes one node's
 * column map, and deleteServiceAuth runs its statement with no parameters.
 */
package com.altedex.core3.biz.authority;

import com.altedex.core3.container.annotation.Component;
import com.altedex.core3.ibatis.support.AbstractIBatisDao;

import java.util.Map;

@Component
public class ServiceAuthDao extends AbstractIBatisDao {

	/**
	 * 记录
	 * @param map
	 */
	public void insertServiceAuth(Map<String,Object> map){
		this.execute("ServiceAuth.insertAuth", map);
	}
	
	public void deleteServiceAuth(){
		this.execute("ServiceAuth.deleteAuth");
	}
}
