package com.cs.asn1;

/**
 * Base of generic tagged wrappers over any inner type T (see MyTagged).
 */
public abstract class AbstractCSASN1Tagged<T> {

    public AbstractCSASN1Tagged() throws InstantiationException, IllegalAccessException {
    }
}
