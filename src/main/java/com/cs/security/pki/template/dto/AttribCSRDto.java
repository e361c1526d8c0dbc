/*
 * Persistent attribute certificate request made of a HolderDto and an AttributesDto, tagged
 * "AttributeCertificateRequest". set loads both parts through the mechanism, when one is given,
 * before the base setDataToAttributes reads this object's attributes. get saves both parts before
 * writing them, and copy and toString cover the same two parts. Both fields are used here without
 * null checks, so the setters must be given non-null objects.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class AttribCSRDto extends PersistenceObject
{
    protected HolderDto holder = new HolderDto();
    protected AttributesDto attributesDto = new AttributesDto();

    public AttribCSRDto()
    {
        super("AttributeCertificateRequest");
    }

    public HolderDto getHolder()
    {
        return holder;
    }

    public void setHolder(HolderDto p_holder)
    {
        holder = p_holder;
    }

    public AttributesDto getAttributesDto()
    {
        return attributesDto;
    }

    public void setAttributesDto(AttributesDto p_attributes)
    {
        attributesDto = p_attributes;
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        if (oMech != null)
        {
            holder.load(oMech);
            attributesDto.load(oMech);
        }
        super.setDataToAttributes(io_oEncoded);
    }

    /**
     * attributesDto gets a list of its own holding the source's attributes, as AttributesDto.copy
     * makes one.
     */
    public void copy(Object in_copy)
    {
        // This object keeps its own HolderDto instance and fills it through HolderDto.copy.
        holder.copy(((AttribCSRDto) in_copy).holder);
        attributesDto.copy(((AttribCSRDto) in_copy).attributesDto);
    }

    public void load(POMechanism oMech)
    {
        oMech.load(this.getClass(), this);

    }

    public void save(POMechanism oMech)
    {
        oMech.save(this.getClass(), this);
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        // ---> Cache strings to oMech
        if (oMech != null)
        {
            holder.save(oMech);
            attributesDto.save(oMech);
        }
        super.getDataFromAttributes(io_oEncoded);
    }

    @Override
    public String toString()
    {
        StringBuffer tmp = new StringBuffer();
        tmp.append("AttributeCertificateRequest:\n");

        // Each part is set in brackets on its own line, for example "Holder: [" then the holder's
        // text then "]".
        tmp.append("Holder: [");
        tmp.append(holder.toString());
        tmp.append("]\n");

        tmp.append("Attributes: [");
        tmp.append(attributesDto.toString());
        tmp.append("]\n");


        return tmp.toString();
    }
}
