package com.altedex.core3.cache.support.memcached;

import java.util.Date;

/**
 * Holds the expiry date that {@link MemCachedProvider} stores values with; null means no expiry.
 */
public class MemCachedPoolAdapter {

	/**
	 * A single static value for the whole class loader. Setting it affects every store made
	 * afterwards.
	 */
	private static Date expiryDate;

	public static void setExpiryDate(Date expiryDate) {
		MemCachedPoolAdapter.expiryDate = expiryDate;
	}

	public static Date getExpiryDate() {
		return expiryDate;
	}
}
