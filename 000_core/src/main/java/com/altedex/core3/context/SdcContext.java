/*
 * Builds a context from XML files in a fixed order. Spring's reader fills the container, and tags
 * of the core3 namespace go to TagHandler instances named in the tag files. Ordered handlers then
 * run sorted, the singletons are created, SdcContextAware components get the context, and
 * SdcContextListener components are started. The container and the ordered-handler list are shared
 * with the inner namespace handler.
 */
package com.altedex.core3.context;

import com.altedex.core3.container.ComponentsException;
import com.altedex.core3.container.core.SdcContainer;
import com.altedex.core3.context.config.OrderedTagHandler;
import com.altedex.core3.context.config.TagHandler;
import com.altedex.core3.context.config.XmlReaderContext;
import com.altedex.core3.util.ClassUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanDefinitionHolder;
import org.springframework.beans.factory.xml.NamespaceHandler;
import org.springframework.beans.factory.xml.NamespaceHandlerResolver;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.core.OrderComparator;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A running set of components read from XML files. Each tag of the namespace {@value #TAGS_NAMESPACE}
 * goes to the {@link TagHandler} that the class path's {@value #TAGS_LOCATION} files name for it.
 */
public class SdcContext {

	public static final String TAGS_NAMESPACE = "urn:core3:tags";

	public static final String TAGS_LOCATION = "META-INF/core3.tags";

	private final SdcContainer container = new SdcContainer();

	/**
	 * Filled while the files are read and run only after all of them, so a handler sees the
	 * definitions from every file.
	 */
	private final List<OrderedTagHandler> orderedTagHandlers = new ArrayList<OrderedTagHandler>();

	/**
	 * Reads the files, runs the ordered tag handlers, creates the singletons, hands this context to
	 * each {@link SdcContextAware} component and starts each {@link SdcContextListener}.
	 */
	public SdcContext(String... configLocations) throws ComponentsException {
		try {
			XmlBeanDefinitionReader reader = new XmlBeanDefinitionReader(this.container);
			// Turning validation off also makes Spring's reader namespace aware, which the URI
			// match below needs; core3 tags then need no schema.
			reader.setValidating(false);
			NamespaceHandlerResolver springResolver = reader.getNamespaceHandlerResolver();
			// Merges every tag file on the class path, each mapping a tag name to a handler class
			// name; for a duplicate tag, the later file wins.
			NamespaceHandler tagsHandler = new TagsNamespaceHandler(
					PropertiesLoaderUtils.loadAllProperties(TAGS_LOCATION, this.container.getBeanClassLoader()));
			// Only the core3 namespace goes to tagsHandler; every other URI goes to Spring's own
			// resolver.
			reader.setNamespaceHandlerResolver(uri -> TAGS_NAMESPACE.equals(uri) ? tagsHandler : springResolver.resolve(uri));
			reader.loadBeanDefinitions(configLocations);
			// Lowest order first; handlers of equal order keep the order in which their tags were
			// read.
			OrderComparator.sort(this.orderedTagHandlers);
			for (OrderedTagHandler handler : this.orderedTagHandlers) {
				handler.parse();
			}
			// Runs after the ordered handlers so the definitions they register are created too.
			// Its ComponentsException is not a BeansException, so it passes the catch below
			// unwrapped.
			this.container.preInstantiateSingletons();
		} catch (BeansException e) {
			throw new ComponentsException(e.getMessage(), e);
		} catch (IOException e) {
			throw new ComponentsException("Cannot read " + TAGS_LOCATION, e);
		}
		// Only after all singletons exist, so setSdcContext may look up any component.
		for (SdcContextAware aware : this.container.getBeansOfType(SdcContextAware.class).values()) {
			aware.setSdcContext(this);
		}
		for (SdcContextListener listener : this.container.getBeansOfType(SdcContextListener.class).values()) {
			listener.contextInitialized(new SdcContextEvent(this));
		}
	}

	public SdcContainer getSdcContainer() {
		return this.container;
	}

	public Object getComponent(String name) throws ComponentsException {
		return this.container.getComponent(name);
	}

	public <T> T getComponent(Class<T> requiredType) throws ComponentsException {
		return this.container.getComponent(requiredType);
	}

	/**
	 * Tells each listener, then destroys the singletons.
	 */
	public void close() {
		// Listeners hear of the close while the components still exist; destroySingletons then
		// runs the PreDestroy methods.
		for (SdcContextListener listener : this.container.getBeansOfType(SdcContextListener.class).values()) {
			listener.contextDestroyed(new SdcContextEvent(this));
		}
		this.container.destroySingletons();
	}

	/**
	 * Hands each tag to a new instance of its handler; keeps the ordered ones for later.
	 */
	private class TagsNamespaceHandler implements NamespaceHandler {

		private final Properties tagHandlers;

		TagsNamespaceHandler(Properties tagHandlers) {
			this.tagHandlers = tagHandlers;
		}

		@Override
		public void init() {
		}

		@Override
		public BeanDefinition parse(Element element, ParserContext parserContext) {
			// The tag's local name is the key, so a tag named foo in the core3 namespace looks up
			// the key foo.
			String className = this.tagHandlers.getProperty(element.getLocalName());
			if (className == null) {
				parserContext.getReaderContext().error("No TagHandler for tag '" + element.getLocalName() + "'", element);
				return null;
			}
			// A new handler is made for each tag; the class needs a no-argument constructor and
			// must implement TagHandler, or the cast fails.
			TagHandler handler = (TagHandler) BeanUtils.instantiateClass(
					ClassUtils.resolveClassName(className.trim(), container.getBeanClassLoader()));
			handler.parse(element, new XmlReaderContext(parserContext.getReaderContext()));
			if (handler instanceof OrderedTagHandler) {
				orderedTagHandlers.add((OrderedTagHandler) handler);
			}
			// A tag yields no bean definition of its own, only what its handler registers.
			return null;
		}

		@Override
		public BeanDefinitionHolder decorate(Node source, BeanDefinitionHolder definition, ParserContext parserContext) {
			// Namespace attributes or nested elements on other beans leave the definition
			// unchanged.
			return definition;
		}
	}
}
