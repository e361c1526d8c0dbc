/*
 * Declares an ObjectFactory field and an AnyType field that start null; the constructor sets
 * neither.
 */
package com.cs.espolicy.xades.entity;

import org.etsi.uri._01903.v1_3.AnyType;
import org.etsi.uri._01903.v1_3.ObjectFactory;

public class XAdES {

    private ObjectFactory of = null;
    private AnyType grList = null;

    public XAdES() {
    }

}
