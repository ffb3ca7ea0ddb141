/*
 * Pairs the ServiceAuthInterceptor, used as advice, with a pointcut that matches through the
 * interceptor's own ServiceAuthSource, so method selection and the definitions applied at call
 * time come from one source. With the no-argument constructor, the interceptor stays null until
 * setServiceAuthInterceptor is called.
 */
package com.altedex.core3.biz.authority;

import com.altedex.core3.aop.core.Pointcut;
import com.altedex.core3.aop.support.AbstractPointcutAdvisor;

import org.aopalliance.aop.Advice;

public class ServiceAuthSourceAdvisor extends AbstractPointcutAdvisor {

	private static final long serialVersionUID = -1884193125997317287L;

	private ServiceAuthInterceptor serviceAuthInterceptor;
	/**
	 * The pointcut reads the interceptor field on each call, so setting a different interceptor
	 * later also changes what it matches.
	 */
	private final ServiceAuthSourcePointcut pointcut = new ServiceAuthSourcePointcut() {
		private static final long serialVersionUID = -7630691168443302750L;

		public ServiceAuthSource getServiceAuthSource() {
			return serviceAuthInterceptor.getServiceAuthSource();
		}
	};

	/**
	 * Create a new ServiceAuthSourceAdvisor.
	 */
	public ServiceAuthSourceAdvisor() {

	}

	/**
	 * Create a new ServiceAuthSourceAdvisor.
	 * 
	 * @param serviceAuthInterceptor
	 *            the ServiceAuthInterceptor to use
	 */
	public ServiceAuthSourceAdvisor(ServiceAuthInterceptor serviceAuthInterceptor) {
		setServiceAuthInterceptor(serviceAuthInterceptor);
	}

	/**
	 * Set the service interceptor for this advisor.
	 */
	public void setServiceAuthInterceptor(ServiceAuthInterceptor serviceAuthInterceptor) {
		this.serviceAuthInterceptor = serviceAuthInterceptor;
	}

	@Override
	public Advice getAdvice() {
		return this.serviceAuthInterceptor;
	}

	@Override
	public Pointcut getPointcut() {
		return this.pointcut;
	}

}
