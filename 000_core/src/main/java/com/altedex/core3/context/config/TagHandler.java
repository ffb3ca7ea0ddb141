package com.altedex.core3.context.config;

import org.w3c.dom.Element;

/**
 * Handles one tag of the core3 namespace in a context's XML file.
 */
public interface TagHandler {

	/**
	 * Called while the file is read, on a new handler instance for each tag.
	 */
	void parse(Element element, XmlReaderContext readerContext);
}
