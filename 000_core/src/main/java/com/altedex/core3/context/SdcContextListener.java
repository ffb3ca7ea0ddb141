package com.altedex.core3.context;

/**
 * A component called when its context has started and when it closes.
 */
public interface SdcContextListener {

	/**
	 * Called after all singletons exist and every aware component has its context.
	 */
	void contextInitialized(SdcContextEvent event);

	/**
	 * Called before the singletons are destroyed.
	 */
	void contextDestroyed(SdcContextEvent event);
}
