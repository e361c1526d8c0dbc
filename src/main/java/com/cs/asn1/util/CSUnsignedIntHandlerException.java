/*
 * Checked exception for CSUnsignedIntHandler, whose methods wrap any failure with code
 * UNKNOW_EXCEPTION, the handler's class name, a message and the cause.
 */
package com.cs.asn1.util;

import com.cs.exception.BaseException;

public class CSUnsignedIntHandlerException extends BaseException
{
    public CSUnsignedIntHandlerException() {
        super();
    }
    
    public CSUnsignedIntHandlerException(long in_code,String in_class_name,String in_description)
    {
        super(in_code, in_class_name, in_description);
    }
    
    /**
     * Every handler method uses this form, with the caught exception as the cause.
     */
    public CSUnsignedIntHandlerException(long in_code,String in_class_name,String in_description,Throwable in_exception)
    {
        super(in_code, in_class_name, in_description,in_exception);
    }    
	
}
