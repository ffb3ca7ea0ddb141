package com.altedex.core3.context;

import com.altedex.core3.container.ComponentsException;

/**
 * A component that is handed the context it runs in.
 */
public interface SdcContextAware {

	/**
	 * Called once, after every singleton is created and before any listener starts.
	 */
	void setSdcContext(SdcContext sdcContext) throws ComponentsException;
}
