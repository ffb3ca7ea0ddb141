/*
 * Supplies the container with at most one advisor: the interceptor component named by
 * setInterceptor, wrapped in a ServiceAuthSourceAdvisor. The name must be set before onGetAdvisors
 * runs, since it is the only lookup key.
 */
package com.altedex.core3.biz.authority;

import com.altedex.core3.aop.config.creatror.AbstractAdvisorCreator;
import com.altedex.core3.aop.core.Advisor;
import com.altedex.core3.container.ComponentCreationException;
import com.altedex.core3.container.ComponentCurrentlyInCreationException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServiceAuthAdvisorCreator extends AbstractAdvisorCreator {

	/** Logger available to subclasses */
	protected final Log logger = LogFactory.getLog(getClass());

	private String interceptor;

	public void setInterceptor(String interceptor) {
		this.interceptor = interceptor;
	}

	@Override
	public List<Advisor> onGetAdvisors() {
		List<Advisor> advisors = new ArrayList<Advisor>(1);
		Advisor advisor = null;

		ServiceAuthInterceptor adviceObject = null;

		// While the interceptor itself is in creation, an empty list is returned instead of asking
		// the container for it again.
		if (!container.isCurrentlyInCreation(this.interceptor)) {
			try {
				adviceObject = (ServiceAuthInterceptor) container.getComponent(this.interceptor);
				advisor = new ServiceAuthSourceAdvisor(adviceObject);
				advisors.add(advisor);
			} catch (ComponentCreationException ex) {
				Throwable nestedEx = ex.getMostSpecificCause();
				// When a component the interceptor needs is still in creation, the advisor is skipped
				// for now; any other failure is rethrown.
				if (nestedEx instanceof ComponentCurrentlyInCreationException) {
					ComponentCreationException ccrhe = (ComponentCreationException) nestedEx;
					// The failure is swallowed only if the component named by the nested cause is
					// still in creation at this moment; a cause of any other type, or one no
					// longer in creation, reaches the rethrow.
					if (container.isCurrentlyInCreation(ccrhe.getComponentName())) {
						if (logger.isDebugEnabled()) {
							logger.debug("Ignoring  currently  created advisor '" + this.interceptor + "': "
									+ ex.getMessage());
						}
						return advisors;
					}
				}
				throw ex;
			}
		}
		return advisors;
	}

}
