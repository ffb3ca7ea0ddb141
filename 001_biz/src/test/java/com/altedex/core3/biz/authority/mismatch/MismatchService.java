/*
 * name has two levels but desc has only one.
 */
package com.altedex.core3.biz.authority.mismatch;

import com.altedex.core3.container.annotation.Service;

@Service(category = "bad", name = { "a", "b" }, desc = { "A" })
public class MismatchService {
}
