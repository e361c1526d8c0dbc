/*
 * Error type for the dump code; each constructor passes its arguments straight to BaseException,
 * whether a cause alone, or a numeric code, reporting class name and description with an optional
 * cause.
 */
package com.cs.asn1.dump;

import com.cs.exception.BaseException;

public class CSASN1DumpException extends BaseException
{
    public CSASN1DumpException()
    {
        super();
    }
    public CSASN1DumpException(Throwable ex)
    {
        super(ex);
    }
    public CSASN1DumpException(long in_code,String in_class_name,String in_description)
    {
        super(in_code,in_class_name,in_description);
    }
    public CSASN1DumpException(long   in_code,String in_class_name,String in_description,Throwable in_exception)
    {
        super(in_code,in_class_name,in_description,in_exception);
    }
}
