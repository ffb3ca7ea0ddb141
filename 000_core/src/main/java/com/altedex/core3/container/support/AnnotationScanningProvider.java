package com.altedex.core3.container.support;

import com.altedex.core3.container.type.AnnotationMetadata;
import com.altedex.core3.container.type.StandardAnnotationMetadata;
import com.altedex.core3.util.ClassUtils;

import java.util.LinkedHashSet;
import java.util.Set;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;

/**
 * Finds the classes of a package that pass the include filters, with no default filters.
 */
public class AnnotationScanningProvider extends ClassPathScanningCandidateComponentProvider {

	public AnnotationScanningProvider() {
		// false drops the default filters, so only include filters added later select classes.
		// With none, nothing is found.
		super(false);
	}

	/**
	 * The metadata of each class under the package that passes the include filters.
	 */
	public Set<AnnotationMetadata> findCandidateClass(String basePackage) {
		// Keeps the order in which the scan found the classes.
		Set<AnnotationMetadata> result = new LinkedHashSet<AnnotationMetadata>();
		// Candidates are read from class files; a class is loaded only once it passes the filters.
		for (BeanDefinition candidate : findCandidateComponents(basePackage)) {
			result.add(new StandardAnnotationMetadata(
					ClassUtils.resolveClassName(candidate.getBeanClassName(), getResourceLoader().getClassLoader())));
		}
		return result;
	}
}
