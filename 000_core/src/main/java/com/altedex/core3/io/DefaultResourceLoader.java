package com.altedex.core3.io;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.core.io.ResourceLoader;

/**
 * Loads "classpath:" locations from the class path, URLs from their URL and any other location as
 * a file.
 */
public class DefaultResourceLoader {

	/**
	 * A location without a prefix is read as a file path, relative to the working directory.
	 */
	private final ResourceLoader resourceLoader = new FileSystemResourceLoader();

	public Resource getResource(String location) {
		// The location is resolved once; each getInputStream call opens a new stream.
		return this.resourceLoader.getResource(location)::getInputStream;
	}
}
