package com.altedex.core3.support.util;

/**
 * Deprecated; use {@link com.altedex.core3.util.Assert} instead.
 */
@Deprecated
public class Assert extends com.altedex.core3.util.Assert {

}
