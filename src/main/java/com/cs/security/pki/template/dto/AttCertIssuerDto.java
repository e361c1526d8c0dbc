/*
 * Persistent holder for two alternative issuer forms, a general name in v1Form and a V2FormDto in
 * v2Form, each created empty. Reading with set first loads both forms through the given
 * POMechanism and then fills this object's own attributes from the encoded data. get mirrors this,
 * saving both forms before writing its attributes. copy and toString cover only the two forms.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class AttCertIssuerDto extends PersistenceObject
{

    protected CertificateExtensionGeneralNameDto v1Form = new CertificateExtensionGeneralNameDto();
    protected V2FormDto v2Form = new V2FormDto();

    public AttCertIssuerDto()
    {
        super();

        this.setTagName("AttCertIssuer");

        oVectorOfKeys.put("V1FORM", CertificateExtensionGeneralNameDto.class);
        oVectorOfKeys.put("V2FORM", V2FormDto.class);
    }

    public CertificateExtensionGeneralNameDto getV1Form()
    {
        return v1Form;
    }

    public void setV1Form(CertificateExtensionGeneralNameDto p_V1Form)
    {
        v1Form = p_V1Form;
    }

    public V2FormDto getV2Form()
    {
        return v2Form;
    }

    public void setV2Form(V2FormDto p_V1Form)
    {
        v2Form = p_V1Form;
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        // With a null mechanism the forms are left as they are and only this object's own
        // attributes are read.
        if (oMech != null)
        {
            v1Form.load(oMech);
            v2Form.load(oMech);
        }
        super.setDataToAttributes(io_oEncoded);
    }


    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        // ---> Cache strings to oMech
        if (oMech != null)
        {
            v1Form.save(oMech);
            v2Form.save(oMech);
        }
        super.getDataFromAttributes(io_oEncoded);
    }

  

    public void copy(Object in_copy)
    {
        // Copies into this object's existing form objects instead of taking the source's; an
        // argument that is not an AttCertIssuerDto fails the cast with ClassCastException.
        v1Form.copy(((AttCertIssuerDto) in_copy).v1Form);
        v2Form.copy(((AttCertIssuerDto) in_copy).v2Form);
    }

    public void load(POMechanism oMech)
    {
        oMech.load(this.getClass(), this);

    }

    public void save(POMechanism oMech)
    {
        oMech.save(this.getClass(), this);
    }

    public String toString()
    {
        StringBuffer tmp = new StringBuffer();
        tmp.append("AttCertIssuer:\n");

        // The null checks let the text skip a form that was set to null through its setter.
        if (v1Form != null)
        {
            tmp.append("v1Form: [");
            tmp.append(v1Form.toString());
            tmp.append("]\n");
        }

        if (v2Form != null)
        {
            tmp.append("v2Form: [");
            tmp.append(v2Form.toString());
            tmp.append("]\n");
        }

        return tmp.toString();
    }

}
