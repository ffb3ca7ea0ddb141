/*
 * Gives the code tree sys, sys.user and sys.user.role, with the operation grant under role and the
 * operation add under user.
 */
package com.altedex.core3.biz.authority.tree;

import com.altedex.core3.container.annotation.Operation;
import com.altedex.core3.container.annotation.Service;

public class TreeServices {

	@Service(category = "sys", name = { "user", "role" }, desc = { "Users", "Roles" })
	public static class RoleService {
		@Operation(value = "grant", desc = "Grant roles")
		public void grant() {
		}
	}

	@Service(category = "sys", name = { "user" }, desc = { "Users" })
	public static class UserService {
		@Operation(value = "add", desc = "Add users")
		public void add() {
		}
	}
}
