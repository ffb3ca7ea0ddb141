/*
 * Checks AnnotationCachingModelSource: it looks up the @Cached annotation for an interface method
 * on the implementing class and returns a model only for the action it was built with. Its
 * modelCache remembers every lookup, including those that found nothing.
 */
package com.altedex.core3.cache.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.altedex.core3.cache.annotation.Cached;
import com.altedex.core3.cache.annotation.CachedAction;
import com.altedex.core3.cache.support.ehcache.EhCacheCachingModel;

import org.junit.Test;

public class CachingModelSourceTest {

	@Test
	public void modelIsFoundThroughTheInterfaceAndMissesAreCached() throws Exception {
		AnnotationCachingModelSource source = new AnnotationCachingModelSource(CachedAction.QUERY);
		// The Method comes from the Finder interface, which carries no annotation, so the model
		// can only come from FinderImpl.find.
		EhCacheCachingModel model = (EhCacheCachingModel) source.model(Finder.class.getMethod("find"), FinderImpl.class);
		assertEquals("orders", model.getCacheName());
		// plain has no @Cached, so the answer is null; the repeated call still leaves just two
		// modelCache entries (find and plain), which shows a miss is stored and reused rather than
		// looked up again.
		assertNull(source.model(Finder.class.getMethod("plain"), FinderImpl.class));
		assertNull(source.model(Finder.class.getMethod("plain"), FinderImpl.class));
		assertEquals(2, source.modelCache.size());
	}

	@Test
	public void cachedOfAnotherActionGivesNoModel() throws Exception {
		// update is @Cached but with UPDATE, so a source built for QUERY returns no model.
		assertNull(new AnnotationCachingModelSource(CachedAction.QUERY).model(Finder.class.getMethod("update"),
				FinderImpl.class));
	}

	public interface Finder {
		Object find();

		Object plain();

		Object update();
	}

	public static class FinderImpl implements Finder {
		@Cached("orders")
		public Object find() {
			return null;
		}

		public Object plain() {
			return null;
		}

		@Cached(value = "orders", action = CachedAction.UPDATE)
		public Object update() {
			return null;
		}
	}
}
