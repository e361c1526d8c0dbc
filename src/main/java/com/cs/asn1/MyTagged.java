/*
 * Concrete subclass of AbstractCSASN1Tagged that adds no behaviour of its own.
 */
package com.cs.asn1;

public class MyTagged<T> extends AbstractCSASN1Tagged<T>
{

  public MyTagged() throws InstantiationException, IllegalAccessException
    {
    }

}
