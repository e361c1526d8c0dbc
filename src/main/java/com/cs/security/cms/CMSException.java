package com.cs.security.cms;

import com.cs.exception.BaseException;

/**
 * Checked exception for the CMS layer. The wrapping constructor rethrows ASN.1 and cipher
 * failures. The code-carrying constructors report conditions such as an unsupported certificate
 * algorithm.
 */
public class CMSException extends BaseException
{

    /**
     * Creates a new instance of <code>CMSException</code> without detail
     * message.
     */
    public CMSException()
    {
    }

    /**
     * Constructs an instance of <code>CMSException</code> wrapping the given
     * cause.
     *
     * @param ex the parent exception this exception surrounds.
     */
    public CMSException(Throwable ex)
    {
        super(ex);
    }

    /**
     * Constructs an instance of <code>CMSException</code> with the specified
     * error code, class's name and detail message.
     *
     * @param in_code CMS Exception's code.
     * @param in_class_name The class's name which throws the exception.
     * @param in_description String that contains the detailed message.
     */
    public CMSException(long in_code, String in_class_name, String in_description)
    {
        // The code is chosen by the throwing class. For example, CMSKeyTransRecipientInfo passes 1
        // together with its own canonical name.
        super(in_code, in_class_name, in_description);
    }
    
    /**
     * Constructs an instance of <code>CMSException</code> with the specified
     * error code, class's name, detail message and cause exception.
     *
     * @param in_code CMS Exception's code.
     * @param in_class_name The class's name which throws the exception.
     * @param in_description String that contains the detailed message.
     * @param in_exception the parent exception this exception surrounds.
     */
    public CMSException(long in_code, String in_class_name, String in_description, Throwable in_exception)
    {
        super(in_code, in_class_name, in_description, in_exception);
    }    
}
