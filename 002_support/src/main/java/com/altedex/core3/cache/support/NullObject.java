/*
 * A serializable marker object in which every instance equals every other and all share one fixed
 * hash code, so any two instances are interchangeable as map keys or values. toString still shows
 * the identity of the particular instance.
 */
package com.altedex.core3.cache.support;

import com.altedex.core3.util.ObjectUtils;

import java.io.Serializable;

public final class NullObject implements Serializable {
	
	private static final long serialVersionUID = -5439661229311525566L;

	@Override
	public boolean equals(Object obj) {
		if(this == obj)
			return true ;
		// Type alone decides equality because the class holds no state. Since the class is final,
		// no subclass can break symmetry.
		if(obj instanceof NullObject){
			return true ;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// A constant that agrees with equals: every instance has to hash alike because all
		// instances are equal.
		return 80992 ;
	}

	@Override
	public String toString() {
		// Identity-based text, so log output can still tell separate instances apart even though
		// equals treats them all as one.
		String identityHexString = ObjectUtils.getIdentityHexString(this) ;
		StringBuilder builder = new StringBuilder() ;
		builder.append(this.getClass().getName()).append("@").append(identityHexString) ;
		return builder.toString();
	}

}
