package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;

/**
 *  Targets ::= SEQUENCE OF Target
 */
public class CSASN1Targets extends CSASN1SequenceOf
{
    /**
     * Each Target is wrapped in a CSASN1Item. List order is the order elements are encoded in
     * makeContents and the order they were read in decodeContents.
     */
    @TagName
    /**
     * A list of Target.
     */
    public List<CSASN1Item<CSASN1Target>> target = new ArrayList<CSASN1Item<CSASN1Target>>();

    /**
     * Initializes a new instance of the Targets class.
     */
    public CSASN1Targets()
    {
        // This name becomes the title set on the EncodedFormat in get() and set().
        this.nameOfIdentifier = "Targets";
    }

    /**
     * Initializes a new instance of the Targets class.
     *
     * @param in_copy the target copy.
     */
    public CSASN1Targets(CSASN1Targets in_copy)
    {
        // super(in_copy) runs before the try, so an exception thrown by it is not caught and
        // logged here.
        super(in_copy);

        org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1Targets()");
        try
        {
            this.nameOfIdentifier = "Targets";
            // A new list is built, so adding, or clearing through decodeContents, on one instance
            // does not change the other's list.
            this.target = new ArrayList<CSASN1Item<CSASN1Target>>(in_copy.target);
        }
        catch (Exception ex)
        {
            org.apache.log4j.Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
        }
    } //end_constructor

    /**
     * Copy the source data.
     *
     * @param in_copy the target copy.
     */
    public void copy(CSASN1Targets in_copy)
    {
        org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);

        // As in the copy constructor, the list is rebuilt rather than shared with in_copy.
        this.target = new ArrayList<CSASN1Item<CSASN1Target>>(in_copy.target);
    } //end_copy

    /**
     * Build in_contents array of bytes for ASN1 coding.
     * this member is used to make contents with a default er.
     * it is the virtual member of CAs1Primitive.makecontents_er.
     *
     * @see CSASN1Primitive
     */
    @Override
    public boolean makeContents(byte in_er)
    throws CSASN1Exception
    {
        org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
            // Elements are added in list order. An empty list adds nothing and the method still
            // returns true.
            Iterator<CSASN1Item<CSASN1Target>> cit = this.target.iterator();
            while (cit.hasNext())
            {
                CSASN1Item<CSASN1Target> l_tmp = cit.next();
                addToContents(l_tmp, in_er);
            }
        }
        catch (CSASN1Exception ex)
        {
            // A CSASN1Exception passes through unchanged. Any other exception is logged and
            // wrapped with code 999.
            throw ex;
        }
        catch (Exception ex)
        {
            org.apache.log4j.Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while making the Contents", ex);
        }
        return true;
    } //end_makeContents

    /**
     * Decodes in_contents array of bytes using default er.
     * this member is used to decode contents with a default er.
     * it is the virtual member of CAs1Primitive.decodecontents_er
     *
     * @see CAs1Primitive
     */
    @Override
    public boolean decodeContents(byte in_er)
    throws CSASN1Exception
    {
        org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            // Empty contents return false before the list is cleared, so previously held targets
            // remain.
            if (this.contents.size() <= 0)
            {
                return(false);
            }

            // Clearing first makes decoding replace the held targets rather than append to them.
            this.target.clear();

            // Runs until pos reaches the size of value, so each decodeFromContents call has to
            // advance pos for the loop to end.
            while (this.pos < this.value.size())
            {
                // A new item is made per element, so the list never holds the same item twice.
                CSASN1Item<CSASN1Target> l_tmp = new CSASN1Item<CSASN1Target>(CSASN1Target.class, 0, CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);
                this.target.add(l_tmp);
            }
        }
        catch (CSASN1Exception ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            org.apache.log4j.Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while decoding the Contents", ex);
        }
        return true;
    } //end_decodeContents

    /**
     * Displays contents using the input buffer.
     * implements the virtual function oPObject.get_.
     *
     * @param io_oEncoded buffer output used to save the bytes assembled in ASN1 coding.
     * @param oMech object used to process buffer fields through the virtual function getMap().
     * @see CEncodedFormat
     */
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {

            io_oEncoded.setTitle(this.getNameOfIdentifier());
            // No element is passed to the EncodedFormat here. Only the title is set and
            // save(oMech) is called.
            this.save(oMech);
        }
        catch (Exception ex)
        {
            org.apache.log4j.Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
        }
    } //end_get

    /**
     * Assigns buffer assemblies associated with values.
     * implements the virtual function oPObject.set_.
     *
     * @param io_oEncoded buffer input from which values are assigned to buffer nodes.
     * @param oMech object used to process buffer fields through the virtual function getMap().
     * @see CEncodedFormat
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try
        {

            // Only the title is set. The target list is not changed from io_oEncoded.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
        }
        catch (Exception ex)
        {
            org.apache.log4j.Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
        }
    } //end_set

    /**
     * Add item i->target
     *
     * @param in_item Value to add.
     *
     * @return true if successfull
     */
    public boolean add(CSASN1Target in_item)
    {
        org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
        boolean        b_ret = false;

        try
        {
            // in_item is wrapped as given, and null is not rejected here.
            CSASN1Item<CSASN1Target> l_tmp = new CSASN1Item<CSASN1Target>(in_item, 0, CSASN1Item.strNull);
            // Failures are logged and reported as false rather than thrown.
            b_ret = this.target.add(l_tmp);
        }
        catch (Exception ex)
        {
            org.apache.log4j.Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
        }

        return(b_ret);
    } //end_add

    /**
     * Overrides add
     *
     * @param in_item Value to add.
     *
     * @return true if successfull
     */
    @Override
    public boolean add(Object in_item)
    {
        org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
        boolean        b_ret = false;

        try
        {
            // A non-Target argument makes the cast throw ClassCastException, which is caught, so
            // the call returns false.
            b_ret = this.add((CSASN1Target) in_item);
        }
        catch (Exception ex)
        {
            org.apache.log4j.Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
        }

        return(b_ret);
    } //end_add

    /**
     *  Class of all items
     *
     * @return class of items.
     */
	@Override
	public Class getCollectionsClass()
	{
        org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
		return CSASN1Target.class;
	} //end_getCollectionsClass

    /**
     *  Get item i
     *
     * @param i index of item.
     *
     * @return target.
     */
    @Override
    public Object get(int i)
    {
        org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        // An index outside 0..size()-1 throws IndexOutOfBoundsException, which is not caught.
        // setName is applied to the returned object on every read.
        CSASN1Target l_tmp = this.target.get(i).getASN1Type();
        l_tmp.setName("target");

        return l_tmp;
    } //end_get

    @Override
    public int size()
    {
        org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        return this.target.size();
    } //end_size
    /**
     * force the standard method clone to public.
     *
     * @return copy as Clone.
     */
    @Override
    public Object clone()
    throws CloneNotSupportedException
    {
        return super.clone();
    } //end_clone
} //end_CSASN1Targets
