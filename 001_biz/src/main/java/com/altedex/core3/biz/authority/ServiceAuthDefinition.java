package com.altedex.core3.biz.authority;

import com.altedex.core3.container.core.AuthorizedDefinition;

/**
 * Interface that defines some aspects of service authorization: {@code code}
 * and {@code auth}.
 */
public interface ServiceAuthDefinition extends AuthorizedDefinition {

	/**
	 * 
	 * {@link ServiceAuthDefinition}
	 * Service.category.Service.name[0].Service.name[1]
	 * ......Service.name[n].Operation.value
	 * 
	 * @return
	 */
	String getCode();

	/**
	 * Auth mode number; the interceptor acts on 0 to 3 and does nothing for other values.
	 */
	int auth();
}
