package com.altedex.core3.context.config;

import com.altedex.core3.container.core.SdcContainer;

import org.w3c.dom.Element;

/**
 * What a {@link TagHandler} gets of the reading of an XML file: the container it fills, and a way
 * to fail the load.
 */
public class XmlReaderContext {

	private final org.springframework.beans.factory.xml.XmlReaderContext readerContext;

	public XmlReaderContext(org.springframework.beans.factory.xml.XmlReaderContext readerContext) {
		this.readerContext = readerContext;
	}

	public SdcContainer getRegistry() {
		// The cast holds because SdcContext reads only into its own SdcContainer.
		return (SdcContainer) this.readerContext.getRegistry();
	}

	/**
	 * Fails the load with the message, naming the element.
	 */
	public void error(String message, Element element, Throwable cause) {
		// Throws with the default problem reporter, so code after the call is not reached.
		this.readerContext.error(message, element, cause);
	}
}
