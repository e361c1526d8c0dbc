/*
 * Holds certificate policies as a growable list of policy-information items and converts that list
 * to and from ASN.1 contents. makeContents writes every item in list order. decodeContents clears
 * the list and rebuilds it by decoding elements until the read position reaches the end of the
 * value. add wraps a caller's CSASN1PolicyInformation in an item, and get(index), size and
 * getCollectionsClass give list-style access to the unwrapped elements. The copy paths share the
 * source's list object rather than copying its entries.
 */
package com.cs.asn1.pkix;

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
import org.apache.log4j.Logger;

public class CSASN1CertificatePolicies extends CSASN1SequenceOf
{
    @TagName
    public List< CSASN1Item<CSASN1PolicyInformation> > policyinformation = 
            new ArrayList< CSASN1Item<CSASN1PolicyInformation> >();

    public CSASN1CertificatePolicies()
    {
        super();
        super.nameOfIdentifier = "CertificatePolicies";
    }

    /**
     * After this constructor both objects hold the same ArrayList, so adding to or decoding into
     * one also changes the other.
     */
    public CSASN1CertificatePolicies(CSASN1CertificatePolicies in_copy)
    {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1CertificatePolicies()");
        try
        {
            super.nameOfIdentifier = "CertificatePolicies";
            this.policyinformation = in_copy.policyinformation;
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1CertificatePolicies in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        this.policyinformation = in_copy.policyinformation;
    }

    /**
     * Items are added in list order, and false is returned at the first one addToContents rejects.
     * An empty list adds nothing and returns true. CSASN1Exception passes through, and other
     * exceptions are wrapped with code 999.
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
            Iterator< CSASN1Item<CSASN1PolicyInformation> > cit = 
                    this.policyinformation.iterator();
            while (cit.hasNext())
            {
                CSASN1Item<CSASN1PolicyInformation> l_tmp = cit.next();
                if (!this.addToContents(l_tmp, in_er))
                {
                    return false;
                }
            }
            return true;
        }
        catch (CSASN1Exception ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while making the Contents", ex);
        }
    }

    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            if (contents.size() > 0)
            {
                // Clearing first makes a decode replace the list's entries rather than append to
                // them.
                this.policyinformation.clear();
                // The loop ends only when pos reaches value.size(), so each decodeFromContents
                // call must move pos forward.
                while (pos < value.size())
                {
                    // A fresh item is built on every pass, so each list entry is a distinct
                    // object.
                    CSASN1Item<CSASN1PolicyInformation> l_tmp = new CSASN1Item<CSASN1PolicyInformation>(CSASN1PolicyInformation.class, 0, CSASN1Item.strNull);
                    this.decodeFromContents(l_tmp,
                            in_er);
                    this.policyinformation.add(l_tmp);
                }
                return true;
            }
            return false;
        }
        catch (CSASN1Exception ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
        }
    }

    /**
     * Only the title is set on io_oEncoded. The items are handed to save(oMech) instead of being
     * written field by field, and any exception is logged and swallowed.
     */
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.save(oMech);
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * Only the title is set; policyinformation is left exactly as it was.
     */
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try
        {
            io_oEncoded.setTitle(getNameOfIdentifier());
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Wraps in_item in a new item and appends it, returning the list's add result, or false if
     * anything throws.
     */
    public boolean add(CSASN1PolicyInformation in_item)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "add()");
        try
        {
            CSASN1Item<CSASN1PolicyInformation> l_tmp = 
                    new CSASN1Item<CSASN1PolicyInformation>(in_item, 0, CSASN1Item.strNull);
            return this.policyinformation.add(l_tmp);
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, 
                    "add() unknow exception", ex);
        }
        return false;
    }

    /**
     * An argument that is not a CSASN1PolicyInformation fails the cast. The failure is caught and
     * logged, so the call returns false instead of throwing.
     */
    public boolean add(Object in_item)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "boolean add(Object)");
        try
        {
            return this.add((CSASN1PolicyInformation) (in_item));
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, 
                    "add(Object) unknow exception", ex);
        }
        return false;
    }

    /**
     * Reports the element type this collection holds, matching what get(int) returns and what
     * add(Object) accepts.
     */
    public Class getCollectionsClass()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return CSASN1PolicyInformation.class;
    }

    /**
     * Returns the unwrapped element and renames it to "policyinformation" in place, so the stored
     * element itself changes. An index outside 0 to size()-1 throws from List.get, and that
     * exception is not caught.
     */
    public Object get(int index)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        CSASN1PolicyInformation l_tmp = 
                this.policyinformation.get(index).getASN1Type();
        l_tmp.setName("policyinformation");
        return l_tmp;
    }

    /**
     * Counts list entries, which is the range of indexes get(int) accepts.
     */
    public int size()
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(index)");
        return this.policyinformation.size();
    }
}
