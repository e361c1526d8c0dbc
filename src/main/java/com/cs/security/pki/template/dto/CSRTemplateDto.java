/*
 * Adds a nested CSR description to the PKI template and registers it under the key "CSR". In get
 * and set, the nested csrDto goes through the mechanism first, and then the call is passed to the
 * parent. In copy, the parent copies first, and then the nested CSR is copied into this object's
 * own instance.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

public class CSRTemplateDto extends PKITemplateDto 
{       
    protected CSRDto csrDto    = new CSRDto ();
    
    public CSRTemplateDto()
    {
        super ("CSRTemplate");
                
        oVectorOfKeys.put ("CSR", CSRDto.class);
    }
    
    public void get (EncodedFormat io_oEncoded, POMechanism oMech)
    {
        // Skipped when no mechanism is given, so only the parent's data is handled.
        if (oMech != null)
            csrDto.save (oMech);
        super.get (io_oEncoded, oMech);
    }
    
    public void set (EncodedFormat io_oEncoded, POMechanism oMech)
    {
        if (oMech != null)
            csrDto.load (oMech);
        super.set (io_oEncoded, oMech);
    }
    
    public void copy (Object in_copy)
    {
        super.copy (in_copy);
        // Copies field by field into the existing csrDto rather than sharing the source's; a wrong
        // argument type throws ClassCastException.
        csrDto.copy (((CSRTemplateDto) in_copy).csrDto);
    }
    
    public void load(POMechanism oMech) 
    {
        oMech.load (getClass (), this);
    }

    public void save (POMechanism oMech)
    {
        oMech.save (getClass (), this);
    }
    
    public String toString ()
    {
        // The text shows only the inherited code and purpose, not the nested CSR.
        StringBuffer tmp = new StringBuffer();
        
        tmp.append ("CSRTemplate: ");
        tmp.append ("code: ");
        tmp.append (code);
        tmp.append (", Purpose: ");
        tmp.append (purpose);
        
        return tmp.toString ();
    }
}
