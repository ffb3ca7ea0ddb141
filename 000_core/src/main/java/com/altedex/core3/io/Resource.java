package com.altedex.core3.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * A readable resource: a class path entry, a file or a URL.
 */
public interface Resource {

	/**
	 * A new stream on the content; throws when the resource does not exist.
	 */
	InputStream getInputStream() throws IOException;
}
