/*
 * Exception for Pkcs10Handler failures; each constructor passes either a cause or a numeric code,
 * class name and description straight on to BaseException.
 */
package com.cs.security.pkcs10;

import com.cs.exception.BaseException;

public class Pkcs10HandlerException extends BaseException
{

    public Pkcs10HandlerException()
    {
    }

    public Pkcs10HandlerException(Throwable ex)
    {
        super(ex);
    }

    public Pkcs10HandlerException(long io_code, String io_className, String desc)
    {
        super(io_code, io_className, desc);
    }

    public Pkcs10HandlerException(long io_code, String io_className, String io_desc, Throwable ex)
    {
        super(io_code, io_className, io_desc, ex);
    }
    
}
