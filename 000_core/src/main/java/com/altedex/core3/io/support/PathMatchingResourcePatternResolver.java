package com.altedex.core3.io.support;

import com.altedex.core3.io.DefaultResourceLoader;

/**
 * The default {@link ResourcePatternResolver}.
 */
public class PathMatchingResourcePatternResolver extends DefaultResourceLoader implements ResourcePatternResolver {

}
