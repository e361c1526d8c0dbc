/*
 * Persistent attribute pairing a type id string with a ValuesDto, starting with an empty id and an
 * empty ValuesDto. get saves values through the mechanism before the base class writes this
 * object's attributes, and copy and toString use the same two fields.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class AttributeDto extends PersistenceObject
{
    protected String typeId = "";
    protected ValuesDto values = new ValuesDto();

    public AttributeDto()
    {
        super("AttributeDto");
    }

    public AttributeDto(String io_TypeId)
    {
        super("AttributeDto");
        typeId = io_TypeId;
    }

    public AttributeDto(String io_typeId, ValuesDto io_values)
    {
        super("AttributeDto");
        typeId = io_typeId;
        // The given ValuesDto is kept by reference, not copied.
        values = io_values;
    }

    public String getTypeId()
    {
        return typeId;
    }

    public void setTypeId(String p_typeId)
    {
        typeId = p_typeId;
    }

    public ValuesDto getValues()
    {
        return values;
    }

    public void setValues(ValuesDto p_values)
    {
        values = p_values;
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        // With a mechanism, values is loaded through it before this object's attributes are read.
        if (oMech != null)
            values.load(oMech);
        super.setDataToAttributes(io_oEncoded);
    }

    public void copy(Object in_copy)
    {
        // typeId is copied, but values takes the source's ValuesDto object itself, so after copy
        // both attributes share one ValuesDto and a change made through either shows in the other.
        typeId = ((AttributeDto) in_copy).typeId;
        values = ((AttributeDto) in_copy).values;
    }

    @Override
    public void load(POMechanism oMech)
    {
        oMech.load(this.getClass(), this);

    }

    @Override
    public void save(POMechanism oMech)
    {
        oMech.save(this.getClass(), this);
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        if (oMech != null)
            values.save(oMech);
        super.getDataFromAttributes(io_oEncoded);
    }

    @Override
    public String toString()
    {
        // Joins "typeId: ", the id, ", values: " and the ValuesDto text on one line.
        return "typeId: " + typeId + ", values: " + values.toString();
    }
}
