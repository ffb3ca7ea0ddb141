package com.altedex.core3.biz.authority;

/**
 * Per-thread flags: auth enables checks, authorized records that the check has already run once.
 */
public class ServiceAuthStatus {

	/**
	 * Auth is on by default until mode 2 or 3 turns it off.
	 */
	private boolean auth = true;
	private boolean authorized = false;

	public ServiceAuthStatus() {
		super();
	}

	/**
	 * @param auth
	 * @param authorized
	 */
	public ServiceAuthStatus(boolean auth, boolean authorized) {
		this.auth = auth;
		this.authorized = authorized;
	}

	/**
	 * @return the auth
	 */
	public boolean isAuth() {
		return auth;
	}

	/**
	 * @param auth
	 *            the auth to set
	 */
	public void setAuth(boolean auth) {
		this.auth = auth;
	}

	/**
	 * @return the authorized
	 */
	public boolean isAuthorized() {
		return authorized;
	}

	/**
	 * @param authorized
	 *            the authorized to set
	 */
	public void setAuthorized(boolean authorized) {
		this.authorized = authorized;
	}

}
