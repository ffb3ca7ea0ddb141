/*
 * An unchecked container exception that also records the name of the component whose creation
 * failed, next to the message and optional cause.
 */
package com.altedex.core3.container;

/**
 * Thrown when a component fails while it is created.
 */
public class ComponentCreationException extends ComponentsException {

	private static final long serialVersionUID = 4452367539617416313L;

	/**
	 * Set once by either constructor and read back through getComponentName.
	 */
	private final String componentName;

	public ComponentCreationException(String componentName, String msg) {
		super(msg);
		this.componentName = componentName;
	}

	public ComponentCreationException(String componentName, String msg, Throwable cause) {
		super(msg, cause);
		this.componentName = componentName;
	}

	public String getComponentName() {
		return this.componentName;
	}
}
