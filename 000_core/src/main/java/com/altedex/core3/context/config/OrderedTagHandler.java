package com.altedex.core3.context.config;

import com.altedex.core3.Ordered;

import org.w3c.dom.Element;

/**
 * A {@link TagHandler} that runs after the whole file is read, lowest order first.
 */
public abstract class OrderedTagHandler implements TagHandler, Ordered {

	protected Element element;
	protected XmlReaderContext readerContext;
	/**
	 * Never set here; a subclass sets it, otherwise it stays 0.
	 */
	protected int order;

	@Override
	public void parse(Element element, XmlReaderContext readerContext) {
		this.element = element;
		this.readerContext = readerContext;
	}

	/**
	 * Handles the kept element.
	 */
	public abstract void parse();

	@Override
	public int getOrder() {
		return this.order;
	}
}
