/*
 * Sets up a Spring bean factory as the component container. The constructor adds three post
 * processors in order: one fills Inject members, one calls PreDestroy methods on destroy, and one
 * proxies components with the advisors of every AbstractAdvisorCreator component. The lookups and
 * preInstantiateSingletons turn Spring's BeansException into the ComponentsException family
 * through toComponentsException.
 */
package com.altedex.core3.container.core;

import com.altedex.core3.aop.config.creatror.AbstractAdvisorCreator;
import com.altedex.core3.container.ComponentCreationException;
import com.altedex.core3.container.ComponentCurrentlyInCreationException;
import com.altedex.core3.container.ComponentsException;
import com.altedex.core3.container.annotation.Inject;
import com.altedex.core3.container.annotation.PreDestroy;
import com.altedex.core3.io.DefaultResourceLoader;
import com.altedex.core3.io.Resource;

import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.List;

import org.springframework.aop.Advisor;
import org.springframework.aop.framework.autoproxy.AbstractAdvisorAutoProxyCreator;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.beans.factory.BeanCurrentlyInCreationException;
import org.springframework.beans.factory.annotation.AutowiredAnnotationBeanPostProcessor;
import org.springframework.beans.factory.annotation.InitDestroyAnnotationBeanPostProcessor;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;

/**
 * The component container: fills {@link Inject} members, calls {@link PreDestroy} methods on
 * destroy, proxies each component with the advisors of the {@link AbstractAdvisorCreator}
 * components, and reports failures as {@link ComponentsException}.
 */
public class SdcContainer extends DefaultListableBeanFactory {

	public SdcContainer() {
		AutowiredAnnotationBeanPostProcessor injectProcessor = new AutowiredAnnotationBeanPostProcessor();
		// Replaces Spring's default injection annotations with Inject, so only Inject members are
		// filled; the processor needs this factory to resolve their values.
		injectProcessor.setAutowiredAnnotationType(Inject.class);
		injectProcessor.setBeanFactory(this);
		addBeanPostProcessor(injectProcessor);
		InitDestroyAnnotationBeanPostProcessor destroyProcessor = new InitDestroyAnnotationBeanPostProcessor();
		destroyProcessor.setDestroyAnnotationType(PreDestroy.class);
		addBeanPostProcessor(destroyProcessor);
		// Added last, so it wraps each component after initialization, once its Inject members are
		// filled.
		AdvisorCreatorProxyCreator proxyCreator = new AdvisorCreatorProxyCreator();
		proxyCreator.setBeanFactory(this);
		addBeanPostProcessor(proxyCreator);
		// Lets a Resource property be given as text in the XML. For example, configLocation of
		// SqlMapClientFactory set to "classpath:sqlmap.xml" becomes a Resource that opens that
		// class path entry.
		addPropertyEditorRegistrar(registry -> registry.registerCustomEditor(Resource.class, new PropertyEditorSupport() {
			@Override
			public void setAsText(String text) {
				setValue(new DefaultResourceLoader().getResource(text));
			}
		}));
	}

	public Object getComponent(String name) throws ComponentsException {
		try {
			return getBean(name);
		} catch (BeansException e) {
			throw toComponentsException(e);
		}
	}

	public <T> T getComponent(String name, Class<T> requiredType) throws ComponentsException {
		try {
			return getBean(name, requiredType);
		} catch (BeansException e) {
			throw toComponentsException(e);
		}
	}

	/**
	 * Fails when no component, or more than one, has the required type.
	 */
	public <T> T getComponent(Class<T> requiredType) throws ComponentsException {
		try {
			return getBean(requiredType);
		} catch (BeansException e) {
			throw toComponentsException(e);
		}
	}

	public String[] getComponentNamesForType(Class<?> type) {
		return getBeanNamesForType(type);
	}

	@Override
	public void preInstantiateSingletons() throws BeansException {
		try {
			super.preInstantiateSingletons();
		} catch (BeansException e) {
			throw toComponentsException(e);
		}
	}

	private static ComponentsException toComponentsException(BeansException e) {
		// Checked first because BeanCurrentlyInCreationException is itself a BeanCreationException
		// and would otherwise take the general branch.
		if (e instanceof BeanCurrentlyInCreationException) {
			return new ComponentCurrentlyInCreationException(((BeanCreationException) e).getBeanName());
		}
		// Example: creating "a" fails because "b" is in creation. The result is a
		// ComponentCreationException for "a" whose cause is a
		// ComponentCurrentlyInCreationException for "b"; any other deepest cause leaves e itself
		// as the cause.
		if (e instanceof BeanCreationException) {
			// A component found in creation deeper down stays visible as the most specific cause.
			Throwable cause = e.getMostSpecificCause();
			return new ComponentCreationException(((BeanCreationException) e).getBeanName(), e.getMessage(),
					cause instanceof BeanCurrentlyInCreationException ? toComponentsException((BeansException) cause) : e);
		}
		// Any other failure, such as an unknown name, keeps the original exception as its cause.
		return new ComponentsException(e.getMessage(), e);
	}

	/**
	 * Proxies components with the advisors that the advisor creator components give.
	 */
	private class AdvisorCreatorProxyCreator extends AbstractAdvisorAutoProxyCreator {

		private static final long serialVersionUID = -6523155391563305287L;

		@Override
		protected List<Advisor> findCandidateAdvisors() {
			List<Advisor> advisors = new ArrayList<Advisor>();
			for (AbstractAdvisorCreator creator : getBeansOfType(AbstractAdvisorCreator.class).values()) {
				advisors.addAll(creator.onGetAdvisors());
			}
			return advisors;
		}
	}
}
