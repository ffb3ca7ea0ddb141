/*
 * Lists the EhCache caches that a flush affects, either as an array or as one comma-delimited
 * string. The provider reads getCacheNames to decide which caches to clear or from which to remove
 * a key. Equality and hashing follow the contents of the array.
 */
package com.altedex.core3.cache.support.ehcache;

import com.altedex.core3.cache.core.FlushingModel;
import com.altedex.core3.util.ObjectUtils;
import com.altedex.core3.util.StringUtils;

import java.util.Arrays;

public class EhCacheFlushingModel implements FlushingModel{
	
	private static final long serialVersionUID = -836469128061097107L;

	private String[] cacheNames ;
	
	public EhCacheFlushingModel() {
		super() ;
	}
	
	/**
	 * The single string passes through the comma-delimited setter, so one value can name several
	 * caches.
	 */
	public EhCacheFlushingModel(String cacheName) {
		this() ;
		this.setCacheNames(cacheName) ;
	}
	
	public EhCacheFlushingModel(String[] cacheNames) {
		this() ;
		this.setCacheNames(cacheNames) ;
	}

	@Override
	public boolean equals(Object obj) {
		if(this == obj)
			return true ;
		
		if(!(obj instanceof EhCacheFlushingModel))
			return false ;
		EhCacheFlushingModel ehCacheFlushingModel = (EhCacheFlushingModel)obj ;
		// Compares element by element in order, so the same names in a different order are not
		// equal; two null arrays are equal.
		if(!Arrays.equals(this.cacheNames, ehCacheFlushingModel.cacheNames))
			return false ;
		return true ;
	}
	

	/**
	 * Returns the stored array itself, so changes made by the caller affect this model.
	 */
	public String[] getCacheNames() {
		return cacheNames;
	}

	@Override
	public int hashCode() {
		int hashCode = 7 ;
		hashCode = 31 * hashCode +ObjectUtils.nullSafeHashCode(cacheNames) ;
		return hashCode;
	}

	/**
	 * A null string yields a null array, which the provider treats as nothing to flush.
	 */
	public void setCacheNames(String cacheNames) {
		String[] cacheNameArray = null ;
		if(cacheNames !=null) {
			cacheNameArray = StringUtils.commaDelimitedListToStringArray(cacheNames) ;
		}
		this.setCacheNames(cacheNameArray) ;
	}

	/**
	 * The array is stored as given, without copying or checking.
	 */
	public void setCacheNames(String[] cacheNames) {
		this.cacheNames = cacheNames;
	}

	@Override
	public String toString() {
		StringBuilder builder = ObjectUtils.identityToString(this) ;
		builder.append("[") ;
		builder.append("cacheNames=").append(ObjectUtils.nullSafeToString(cacheNames)).append(", ") ;
		builder.append("flushBeforeMethodExecution=").append("]") ;
		return builder.toString();
	}

}
