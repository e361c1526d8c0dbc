/*
 * Wraps an X509CertificateDto in a CtxObjectHandler, passing it on together with the flag true, a
 * context file name or an input stream, depending on the constructor used.
 */
package com.cs.security.pki.template;

import com.cs.context.inp.CtxObjectHandler;
import com.cs.security.pki.template.dto.X509CertificateDto;

import java.io.InputStream;

public class CertificateTemplateHandler extends CtxObjectHandler
{
    public CertificateTemplateHandler(X509CertificateDto io_certificateDto)
    {
        super(io_certificateDto, true);
    }
    public CertificateTemplateHandler(X509CertificateDto io_certificateDto, String io_ctxFile)
    {
        super(io_certificateDto, io_ctxFile);
    }

    public CertificateTemplateHandler(X509CertificateDto io_certificateDto, InputStream io_istream)
    {
        super(io_certificateDto, io_istream);
    }
}
