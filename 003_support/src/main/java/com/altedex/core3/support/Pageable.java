/*
 * Re-exposes the core Pageable interface under this deprecated package, adding no members.
 */
package com.altedex.core3.support;

@Deprecated
public interface Pageable extends com.altedex.core3.Pageable {

}
