package com.altedex.core3.aop.config.creatror;

import com.altedex.core3.aop.core.Advisor;
import com.altedex.core3.container.core.SdcContainer;

import java.util.List;

/**
 * A component that gives the container advisors; the container proxies each component with
 * those whose pointcut matches it.
 */
public abstract class AbstractAdvisorCreator {

	protected SdcContainer container;

	public void setSdcContainer(SdcContainer container) {
		this.container = container;
	}

	/**
	 * The container calls this each time it looks for advisors. It must not return null, because
	 * addAll would throw.
	 */
	public abstract List<Advisor> onGetAdvisors();
}
