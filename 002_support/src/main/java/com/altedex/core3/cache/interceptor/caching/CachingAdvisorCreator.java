/*
 * Builds the advisors once, on the first call made when neither required component is in creation,
 * then returns the same list. The method is synchronized, so concurrent callers cannot build the
 * list twice. QUERY gets a QueryCachingInterceptor, while UPDATE and DELETE get a
 * FlushingCachingInterceptor. Each advisor applies only to methods for which its own model source
 * gives a model.
 */
package com.altedex.core3.cache.interceptor.caching;

import com.altedex.core3.aop.config.creatror.AbstractAdvisorCreator;
import com.altedex.core3.aop.core.Advisor;
import com.altedex.core3.aop.core.Pointcut;
import com.altedex.core3.aop.support.AbstractPointcutAdvisor;
import com.altedex.core3.aop.support.ClassFilter;
import com.altedex.core3.aop.support.MethodMatcher;
import com.altedex.core3.cache.annotation.CachedAction;
import com.altedex.core3.cache.core.CacheKeyGenerator;
import com.altedex.core3.cache.support.AbstractCacheProvider;
import com.altedex.core3.cache.support.AnnotationCachingModelSource;
import com.altedex.core3.cache.support.CachingModelSource;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aopalliance.aop.Advice;

/**
 * Gives one advisor per {@link CachedAction}, over the components "cacheProvider" and
 * "componentKeyGenerator"; none while either is in creation.
 */
public class CachingAdvisorCreator extends AbstractAdvisorCreator {

	/**
	 * Stays null until the advisors are built, so a call that is turned away, or that fails, is
	 * retried on the next call.
	 */
	private List<Advisor> advisors;

	@Override
	public synchronized List<Advisor> onGetAdvisors() {
		if (this.advisors == null) {
			// Returns a fresh empty list that is not stored, so a later call, made after both
			// components exist, builds the real advisors.
			if (container.isCurrentlyInCreation("cacheProvider") || container.isCurrentlyInCreation("componentKeyGenerator")) {
				return new ArrayList<Advisor>(0);
			}
			AbstractCacheProvider cacheProvider = container.getComponent("cacheProvider", AbstractCacheProvider.class);
			CacheKeyGenerator keyGenerator = container.getComponent("componentKeyGenerator", CacheKeyGenerator.class);
			// Sized for the three CachedAction constants.
			List<Advisor> created = new ArrayList<Advisor>(3);
			for (CachedAction action : CachedAction.values()) {
				// The same source is given to the advisor and to its interceptor, so the pointcut
				// and the check made at call time agree.
				CachingModelSource source = new AnnotationCachingModelSource(action);
				created.add(new CachingAdvisor(source, action == CachedAction.QUERY
						? new QueryCachingInterceptor(source, keyGenerator, cacheProvider)
						: new FlushingCachingInterceptor(source, keyGenerator, cacheProvider)));
			}
			// Assigned only after all three advisors are built; if getComponent throws, the field
			// stays null.
			this.advisors = created;
		}
		// Every caller receives this same list instance.
		return this.advisors;
	}

	/**
	 * Applies its interceptor to the methods that its model source gives a model.
	 */
	private static class CachingAdvisor extends AbstractPointcutAdvisor implements Pointcut, MethodMatcher {

		private static final long serialVersionUID = 2975433364125218745L;

		private final CachingModelSource cachingModelSource;
		private final AbstractCachingInterceptor interceptor;

		CachingAdvisor(CachingModelSource cachingModelSource, AbstractCachingInterceptor interceptor) {
			this.cachingModelSource = cachingModelSource;
			this.interceptor = interceptor;
		}

		@Override
		public Pointcut getPointcut() {
			return this;
		}

		@Override
		public Advice getAdvice() {
			return this.interceptor;
		}

		@Override
		public ClassFilter getClassFilter() {
			// Every class passes, so matches() alone selects the methods.
			return clazz -> true;
		}

		@Override
		public MethodMatcher getMethodMatcher() {
			return this;
		}

		@Override
		public boolean matches(Method method, Class<?> targetClass) {
			// The same test that AbstractCachingInterceptor.invoke makes at call time.
			return this.cachingModelSource.model(method, targetClass) != null;
		}
	}
}
