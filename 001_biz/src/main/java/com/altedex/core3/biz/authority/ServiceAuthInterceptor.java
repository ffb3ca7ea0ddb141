package com.altedex.core3.biz.authority;

import com.altedex.core3.Ordered;
import com.altedex.core3.aop.util.AopUtils;
import com.altedex.core3.container.annotation.Component;
import com.altedex.core3.container.annotation.Inject;
import com.altedex.core3.support.NamedThreadLocal;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

@Component
public class ServiceAuthInterceptor implements MethodInterceptor, Ordered {

	private ServiceAuthSource serviceAuthSource = new AnnotationServiceAuthSource();

	/**
	 * Status lives per thread, so the authorized and closed flags carry over across nested calls
	 * on one thread.
	 */
	private static final ThreadLocal<ServiceAuthStatus> serviceAuthStatusHolder = new NamedThreadLocal<ServiceAuthStatus>(
			"Current ServiceAuth status");

	@Inject
	private ServiceAuthDao serviceAuthDao;

	/** The {@link Ordered#getOrder() order} value for this interceptor. */
	private Integer order = 100;

	public Object invoke(MethodInvocation invocation) throws Throwable {
		// Work out the target class: may be <tt>null</tt>.
		// The ServiceAuthSource should be passed the target class
		Class<?> targetClass = (invocation.getThis() != null ? AopUtils.getTargetClass(invocation.getThis()) : null);

		// get definition
		final ServiceAuthDefinition serviceAuthDefinition = getServiceAuthSource().getServiceAuthDefinition(
				invocation.getMethod(), targetClass);

		// The status found on entry is bound again when this call returns.
		ServiceAuthStatus oldStatus = currentServiceAuthStatus();
		if (serviceAuthDefinition != null) {
			// current status
			ServiceAuthStatus currentStatus = oldStatus;
			// The outermost advised call starts with auth on and nothing yet authorized.
			if (currentStatus == null) {
				currentStatus = new ServiceAuthStatus();
			}

			// auth 3: close the auth environment
			if (serviceAuthDefinition.auth() == ServiceAuthDefinition.AUTHORIZED_CLOSE) {
				// Mode 3 turns auth off before the check below, so this call and the rest of the
				// outermost call skip authorization.
				currentStatus.setAuth(false);
			}

			if (currentStatus.isAuth()) {
				switch (serviceAuthDefinition.auth()) {
				// authorize once per outermost call
				case ServiceAuthDefinition.AUTHORIZED_ONCE:
					// Mode 0 authorizes only the first time within the outermost call; later nested
					// calls see the authorized flag set.
					if (!currentStatus.isAuthorized()) {
						doSystemAuth();
						currentStatus.setAuthorized(true);
					}
					break;
				// authorize on every call
				case ServiceAuthDefinition.AUTHORIZED_EVERY:
					doSystemAuth();
					currentStatus.setAuthorized(true);
					break;
				// authorize, then close the auth environment
				case ServiceAuthDefinition.AUTHORIZED_CLOSE_AFTER:
					doSystemAuth();
					// Mode 2 authorizes this call, then turns auth off for the rest of the outermost
					// call.
					currentStatus.setAuth(false);
					break;
				default:
					break;

				}
			}
			bindToThread(currentStatus);
		}
		try {
			return invocation.proceed();
		} finally {
			// The outermost call leaves no status behind, so the thread's next request is authorized
			// again.
			bindToThread(oldStatus);
		}
	}

	/**
	 * @return
	 */
	public ServiceAuthSource getServiceAuthSource() {
		return serviceAuthSource;
	}

	/**
	 * @return
	 */
	public ServiceAuthStatus currentServiceAuthStatus() {
		return serviceAuthStatusHolder.get();
	}

	/**
	 * system authorization
	 */
	public void doSystemAuth() {
		doExtendedAuth();
	}

	public int getOrder() {
		return order;
	}

	/**
	 * extended authorization , subclass implements
	 */
	protected void doExtendedAuth() {

	}

	/**
	 * @param status
	 */
	protected void bindToThread(ServiceAuthStatus status) {
		serviceAuthStatusHolder.set(status);
	}
}
