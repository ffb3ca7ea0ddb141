package com.altedex.core3.transaction.interceptor;

/**
 * Pointcut type of transactional methods.
 */
public class TransactionAttributeSourcePointcut {

}
