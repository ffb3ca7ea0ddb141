package com.altedex.core3.context;

/**
 * Tells a listener which context started or closed.
 */
public class SdcContextEvent {

	private final SdcContext sdcContext;

	/**
	 * A new event is made for each listener call.
	 */
	public SdcContextEvent(SdcContext sdcContext) {
		this.sdcContext = sdcContext;
	}

	public SdcContext getSdcContext() {
		return this.sdcContext;
	}
}
