package com.altedex.core3.util;

/**
 * Matches ant-style paths, where "*" stands for any name and "**" for any folders.
 */
public class AntPathMatcher extends org.springframework.util.AntPathMatcher {

}
