/*
 * Handles a configuration element by registering a ServiceAuthAdvisorCreator singleton named
 * "serviceAuthAdvisorCreator". The creator points at the interceptor component named by the value
 * attribute, or at "serviceAuthInterceptor" when the attribute is absent.
 */
package com.altedex.core3.biz.authority;

import com.altedex.core3.container.core.SdcContainer;
import com.altedex.core3.context.config.TagHandler;
import com.altedex.core3.context.config.XmlReaderContext;

import org.w3c.dom.Element;

public class ServiceAuthTagHandler implements TagHandler {

	public final String VALUE_ATTRIBUTE = "value";

	@Override
	public void parse(Element ele, XmlReaderContext readerContext) {
		String value = "serviceAuthInterceptor";
		if (ele.hasAttribute(VALUE_ATTRIBUTE)) {
			value = ele.getAttribute(VALUE_ATTRIBUTE).trim();
		}
		// The registry must be an SdcContainer for this cast to succeed.
		process((SdcContainer) readerContext.getRegistry(), value);
	}

	public void process(SdcContainer container, String value) {
		// serviceAuthAdvisorCreator
		ServiceAuthAdvisorCreator serviceAuthAdvisorCreator = new ServiceAuthAdvisorCreator();
		// interceptor
		serviceAuthAdvisorCreator.setInterceptor(value);
		serviceAuthAdvisorCreator.setSdcContainer(container);
		// The creator looks up the interceptor in this container only when advisors are requested.
		container.registerSingleton("serviceAuthAdvisorCreator", serviceAuthAdvisorCreator);
	}

}
