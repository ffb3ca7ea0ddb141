/*
 * The methods one and two both use @Operation("same"), so the code dup.x.same occurs twice.
 */
package com.altedex.core3.biz.authority.dup;

import com.altedex.core3.container.annotation.Operation;
import com.altedex.core3.container.annotation.Service;

@Service(category = "dup", name = { "x" }, desc = { "X" })
public class DuplicateService {
	@Operation("same")
	public void one() {
	}

	@Operation("same")
	public void two() {
	}
}
