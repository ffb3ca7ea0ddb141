package com.altedex.core3;

/**
 * An object with an order; a lower value comes first.
 */
public interface Ordered extends org.springframework.core.Ordered {

}
