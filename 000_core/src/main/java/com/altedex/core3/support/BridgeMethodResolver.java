package com.altedex.core3.support;

import java.lang.reflect.Method;

/**
 * Finds the method that a compiler-made bridge method stands for.
 */
public abstract class BridgeMethodResolver {

	/**
	 * Gives the method itself when it is not a bridge.
	 */
	public static Method findBridgedMethod(Method bridgeMethod) {
		return org.springframework.core.BridgeMethodResolver.findBridgedMethod(bridgeMethod);
	}
}
