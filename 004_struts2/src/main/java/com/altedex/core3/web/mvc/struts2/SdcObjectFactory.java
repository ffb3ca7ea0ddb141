package com.altedex.core3.web.mvc.struts2;

import com.opensymphony.xwork2.ObjectFactory;
import com.altedex.core3.container.ComponentsException;
import com.altedex.core3.context.SdcContext;
import com.altedex.core3.context.SdcContextAware;

import java.util.Map;

public class SdcObjectFactory extends ObjectFactory implements SdcContextAware {

	/**
	 * Static, so every instance of this factory, including ones Struts creates itself, resolves
	 * through whichever context was set last; buildBean throws NullPointerException before any
	 * context is set, and that falls back to the superclass.
	 */
	private static SdcContext context;

	public void setSdcContext(SdcContext sdcContext) throws ComponentsException {
		context = sdcContext;

	}

	/**
	 * Container lookup comes first; any exception, not only a missing bean, falls back to the
	 * Struts build.
	 */
	public Object buildBean(String beanName, Map<String, Object> extraContext, boolean injectInternal) throws Exception {
		Object r = null;
		try {
			r = context.getComponent(beanName);
		} catch (Exception e) {
			// not exists bean in container, go ahead
			r = super.buildBean(beanName, extraContext, injectInternal);
		}
		// none bean found in container and none in class cache
		if (r == null) {
			throw new RuntimeException("can't find bean of name " + beanName);
		}
		return r;
	}

	public Object buildBean(Class clazz, Map<String, Object> extraContext) throws Exception {
		Object r = null;
		try {
			r = context.getComponent(clazz);
		} catch (Exception e) {
			// not exists bean in container, go ahead
			r = super.buildBean(clazz, extraContext);
		}
		// none bean found in container and none in class cache
		if (r == null) {
			throw new RuntimeException("can't find bean of class " + clazz);
		}
		return r;
	}

	public Class getClassInstance(String className) throws ClassNotFoundException {
		Class r = null;
		try {
			// Returns the runtime class of the container's component, which may be a subclass or
			// proxy rather than the named class.
			r = context.getComponent(className).getClass();
		} catch (Exception e) {
			// cant find in container, try class cache
			r = super.getClassInstance(className);
		}
		// none object found in container and none in class cache
		if (r != null) {
			return r;
		} else {
			throw new RuntimeException("cant find class " + className);
		}
	}
}
