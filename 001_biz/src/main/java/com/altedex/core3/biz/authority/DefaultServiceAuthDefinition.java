package com.altedex.core3.biz.authority;

import com.altedex.core3.Constants;

/**
 * Holds the authorization code and the auth mode number read from the Operation annotation.
 */
public class DefaultServiceAuthDefinition implements ServiceAuthDefinition {

	// code field prefix
	public final static String PREFIX_CODE = "CODE_";
	// auth flag prefix
	public final static String PREFIX_AUTHORIZED = "AUTHORIZED_";

	private String code;
	private int auth;
	static final Constants constants = new Constants(ServiceAuthDefinition.class);

	/**
	 * The no-argument form leaves code null and auth 0; it serves as the cache sentinel for
	 * methods without a definition.
	 */
	public DefaultServiceAuthDefinition() {
	}

	public DefaultServiceAuthDefinition(String code, int auth) {
		this.code = code;
		this.auth = auth;
	}

	@Override
	public String getCode() {
		return this.code;
	}

	@Override
	public int auth() {
		return this.auth;
	}

	/**
	 * {@link #PREFIX_CODE} followed by {@link #getCode()}, then the
	 * {@link #PREFIX_AUTHORIZED} constant name of {@link #auth()}
	 */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append(PREFIX_CODE).append(this.code).append(',');
		// The auth number is shown as its constant name with the AUTHORIZED_ prefix, resolved from
		// the constants of ServiceAuthDefinition.
		result.append(constants.toCode(this.auth, PREFIX_AUTHORIZED));
		return result.toString();
	}

}
