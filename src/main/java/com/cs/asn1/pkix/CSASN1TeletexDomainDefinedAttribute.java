/*
 * Models a two-item ASN.1 sequence of Teletex strings, type followed by value, each held in a
 * CSASN1Item field. makeContents appends type then value, and decodeContents reads them back in
 * that same order. get and set move them to and from an EncodedFormat under the keys "type" and
 * "value". Copies share the two item objects with their source.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1TeletexString;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1TeletexDomainDefinedAttribute extends CSASN1Sequence {
	
	@TagName
	public CSASN1Item<CSASN1TeletexString>  type = new CSASN1Item<CSASN1TeletexString     >(CSASN1TeletexString.class,0,CSASN1Item.strNull);
	@TagName
	public CSASN1Item<CSASN1TeletexString>  value = new CSASN1Item<CSASN1TeletexString     >(CSASN1TeletexString.class,0,CSASN1Item.strNull);

	// constructor
	public CSASN1TeletexDomainDefinedAttribute() {
		super() ;
		nameOfIdentifier = "TeletexDomainDefinedAttribute" ;
	}	

	// copy constructor
	public CSASN1TeletexDomainDefinedAttribute(final CSASN1TeletexDomainDefinedAttribute in_copy) {
		super(in_copy) ;
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1TeletexDomainDefinedAttribute()") ;
		try
		{
			nameOfIdentifier = "TeletexDomainDefinedAttribute" ;

			// Both fields end up pointing at in_copy's own items, so edits through either object
			// show in the other; a failing assignment is only logged.
			type                       = in_copy.type                       ;
			value                      = in_copy.value                      ;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"constructor()",ex) ;
		}
	}

	// copy()
	public void copy(final CSASN1TeletexDomainDefinedAttribute in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()") ;
		// super.copy runs before the fields are shared, as in the copy constructor, and exceptions
		// are not caught here.
		super.copy(in_copy);
		type                       = in_copy.type                       ;
		value                      = in_copy.value                      ;
	}	
	
	/**
	 * make the contents of the CSASN1TeletexDomainDefinedAttribute object
     */
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()") ;
		try
		{
   			// If type fails, value is never added and false is returned. Any exception other than
   			// CSASN1Exception is logged and rethrown as a CSASN1Exception with code 999.
   			if (!addToContents(type,in_er)) return(false);
 			if (!addToContents(value,in_er)) return(false);
			return(true);
		} catch (CSASN1Exception ex) {
			throw ex ;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()",ex) ;
			throw new CSASN1Exception(999L,this.getClass().getCanonicalName(),"unknow exception",ex) ;
		}
	}

	/**
     * reverse operation of makeContents
     *
     * @param in_er encoding rules
     * @return true if everything worked right
     * @throws CSASN1Exception : error while decoding the Contents
     */
	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()") ;
		try
		{
			// Empty contents return false with both fields untouched. Otherwise type and value are
			// decoded in order, and the results of decodeFromContents are ignored.
			if (contents.size() <= 0) return false ;
			decodeFromContents(type,in_er) ;
			decodeFromContents(value,in_er) ;
		} catch (CSASN1Exception ex) {
			throw ex ;	
		}
		return true ;
	}

    /**
     * use to transfer data from object to EncodedFormat
     *
     * @param io_oEncoded transferred data
     * @param oMech mechanism in charge
     */
    @Override
    public void get(final EncodedFormat io_oEncoded, final POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)") ;
        try {
            // buildMap runs only for a non-null mechanism. The title is reset before each item so
            // both are written under this sequence's name, and errors are logged rather than
            // rethrown.
            if (oMech != null) super.buildMap() ;
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		type.get(io_oEncoded,oMech,"type");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		value.get(io_oEncoded,oMech,"value");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex) ;
        }
    }

    /**
     * use to transfer data from EncodedFormat to object
     *
     * @param io_oEncoded transferred data
     * @param oMech mechanism in charge
     */
    @Override
    public void set(final EncodedFormat io_oEncoded, final POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()") ;
        try {
            // set does not call buildMap and fills type then value under the same keys get uses.
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		type.set(io_oEncoded,oMech,"type");
            io_oEncoded.setTitle(getNameOfIdentifier()) ;
    		value.set(io_oEncoded,oMech,"value");
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex) ;
        }
    }

    /**
     * clone this object
     *
     * @return a CSASN1TeletexDomainDefinedAttribute if everything works right
     * @throws CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns the superclass clone as is; this class adds no copying of type or value.
        return super.clone() ;
    }	
}
