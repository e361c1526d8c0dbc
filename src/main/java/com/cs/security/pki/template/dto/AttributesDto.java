/*
 * Persistent collection of AttributeDto elements backed by an ArrayList, with list-style add,
 * remove, find and indexed get methods. Encoded reading goes through the
 * PersistenceObjectCollection base set, and the one-argument get and set forward with a null
 * mechanism. getCollectionsClass names AttributeDto as the element type.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AttributesDto extends PersistenceObjectCollection
{
    protected List<AttributeDto> attributes = new ArrayList<AttributeDto>();

    public AttributesDto()
    {
        super("AttributesDto");
    }

    public List<AttributeDto> getAttributes()
    {
        return attributes;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show here and the other way
     * round; getAttributes likewise hands out the live list.
     */
    public void setAttributes(List<AttributeDto> io_attributes)
    {
        attributes = io_attributes;
    }

    public void addAttribute(AttributeDto io_attribute)
    {
        attributes.add(io_attribute);
    }

    @Override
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
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        super.set(io_oEncoded, oMech);
    }

    public Class getCollectionsClass()
    {
        return AttributeDto.class;
    }

    @Override
    public void get(EncodedFormat buf)
    {
        get(buf, null);
    }

    @Override
    public void set(EncodedFormat buf)
    {
        set(buf, null);
    }

    /**
     * Takes a list of its own holding the source's elements, so an add or remove on either
     * object does not show in the other.
     */
    public void copy(Object in_copy)
    {
        attributes = new ArrayList<AttributeDto>(((AttributesDto) in_copy).attributes);
    }

    public int size()
    {
        return attributes.size();
    }

    public boolean isEmpty()
    {
        return attributes.isEmpty();
    }

    public boolean addAll(Set e)
    {
        boolean ret = false;
        // Appends in the set's iteration order; returns true only if the list grew, so an empty
        // set gives false.
        ret = attributes.addAll(e);
        return ret;
    }

    public boolean add(Object e)
    {
        boolean ret = false;
        // An argument that is not an AttributeDto fails the cast with ClassCastException; null
        // passes the cast and is added.
        ret = attributes.add((AttributeDto) e);
        return ret;
    }

    public boolean remove(Object o)
    {
        boolean ret = false;
        // Removes only the first element equal to o by equals, and returns false when none
        // matches.
        ret = attributes.remove(o);
        return ret;
    }

    public void clear()
    {
        attributes.clear();
    }

    public boolean find(Object o)
    {
        // Matches by equals, the same rule that remove uses.
        return attributes.contains(o);
    }

    public Object get(int in_index)
    {
        // Throws IndexOutOfBoundsException for an index outside 0 to size()-1.
        return attributes.get(in_index);
    }

    @Override
    public String toString()
    {
        StringBuffer tmp = new StringBuffer();
        tmp.append("Attributes, size=[");
        tmp.append(attributes.size());
        tmp.append("][\n");
        // For two elements the text is "Attributes, size=[2][", a newline, the lines "item#0: ..."
        // and "item#1: ...", and a closing "]".
        for (int i = 0; i < attributes.size(); i++)
        {
            tmp.append("item#");
            tmp.append(i);
            tmp.append(": ");
            AttributeDto attribute =
                    attributes.get(i);
            tmp.append(attribute.toString());
            tmp.append("\n");
        }
        tmp.append("]\n");
        return tmp.toString();
    }
}
