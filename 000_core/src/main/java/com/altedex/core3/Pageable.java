package com.altedex.core3;

/**
 * Marks a query parameter that pages its results.
 */
public interface Pageable {

}
