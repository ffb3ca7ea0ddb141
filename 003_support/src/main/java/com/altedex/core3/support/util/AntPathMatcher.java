package com.altedex.core3.support.util;

/**
 * Deprecated; use {@link com.altedex.core3.util.AntPathMatcher} instead.
 */
@Deprecated
public class AntPathMatcher extends com.altedex.core3.util.AntPathMatcher {

}
