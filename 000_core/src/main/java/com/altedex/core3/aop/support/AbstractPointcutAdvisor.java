package com.altedex.core3.aop.support;

import com.altedex.core3.aop.core.Advisor;
import com.altedex.core3.aop.core.Pointcut;

/**
 * Base of advisors that apply their advice where their {@link Pointcut} matches.
 */
public abstract class AbstractPointcutAdvisor extends org.springframework.aop.support.AbstractPointcutAdvisor
		implements Advisor {

	private static final long serialVersionUID = 3403931106513463219L;

	/**
	 * Must give a core3 Pointcut, so its class filter and method matcher are core3 types too.
	 */
	@Override
	public abstract Pointcut getPointcut();
}
