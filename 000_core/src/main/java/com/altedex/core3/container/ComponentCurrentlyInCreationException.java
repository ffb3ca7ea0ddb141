package com.altedex.core3.container;

/**
 * Thrown when a component is asked for while it is itself being created.
 */
public class ComponentCurrentlyInCreationException extends ComponentCreationException {

	private static final long serialVersionUID = 1346926011938826593L;

	/**
	 * Typically raised by a circular reference among components being created.
	 */
	public ComponentCurrentlyInCreationException(String componentName) {
		super(componentName, "Requested component '" + componentName + "' is currently in creation");
	}
}
