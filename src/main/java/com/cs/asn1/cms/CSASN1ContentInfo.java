/*
 * Models a two-field sequence: a content type followed by tagged content held as CSASN1Any.
 * makeContents and decodeContents handle the fields in the same fixed order, contenttype then
 * content. get and set pass both fields to an EncodedFormat under the names contenttype and
 * content. get also builds the base map first when a mechanism is supplied.
 */
package com.cs.asn1.cms;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1ContentInfo extends CSASN1Sequence
{
	@TagName
    public CSASN1Item<CSASN1ContentType>                                                       	    contenttype;
	@TagName
    public CSASN1Item<CSASN1Tagged<CSASN1Any>>                                               content;

	public CSASN1ContentInfo()
	{	
		super();
		nameOfIdentifier = "ContentInfo";
		contenttype = new CSASN1Item<CSASN1ContentType>(CSASN1ContentType.class, 0, CSASN1Item.strNull);
		// content wraps a CSASN1Any inside CSASN1Tagged, set up by the constant arguments here,
		// while contenttype is a plain item with 0 and strNull.
		content = new CSASN1Item<CSASN1Tagged<CSASN1Any>>(CSASN1Tagged.class, 128, 0, 0, false, CSASN1Any.class, 0, CSASN1Item.strNull);
	}

	/**
	 * The field items are taken from in_copy, not duplicated, so a value changed through one
	 * object's contenttype or content shows in the other; copy() behaves the same way.
	 */
	public CSASN1ContentInfo( CSASN1ContentInfo in_copy )
	{
		super( in_copy );

		Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1ContentInfo()");

		try
		{	
			nameOfIdentifier = "ContentInfo";
            contenttype = in_copy.contenttype;
            content = in_copy.content;
		}
		catch ( Exception ex )
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
		}

	};

	public void copy( CSASN1ContentInfo in_copy )
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
		super.copy( in_copy );
        contenttype = in_copy.contenttype;
        content = in_copy.content;
	};

	public boolean makeContents( byte in_er ) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

		try
		{
            // If contenttype cannot be added, content is never attempted; true comes back only
            // when both fields were added.
            if ( !this.addToContents(contenttype, in_er) )
                return false;
            
            if ( this.addToContents(content, in_er) )
                return true;
            return false;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
		}
	}

	public boolean decodeContents( byte in_er ) throws CSASN1Exception
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
		
		try 
		{
			// Empty contents returns false without decoding either field.
			if ( this.contents.size() <= 0 )
				return false;
            // Decoding follows the order in which makeContents writes the fields. Only
            // CSASN1Exception is caught, so other exceptions reach the caller as they are, unlike
            // the wrapping in makeContents.
            this.decodeFromContents(contenttype, in_er);
            this.decodeFromContents(content, in_er);
		} 
		catch (CSASN1Exception ex) 
		{
			throw ex;
		}
		
		return true;
	}
	
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// buildMap runs only for a non-null mechanism; with null, both fields are still passed
			// to io_oEncoded.
			if ( oMech != null) 
				super.buildMap();
			io_oEncoded.setTitle(this.getNameOfIdentifier());
            contenttype.get( io_oEncoded, oMech, "contenttype" );
			// The title is set again so that content is handled under this container's name,
			// whatever the contenttype call left in place.
			io_oEncoded.setTitle(this.getNameOfIdentifier());
            content.get( io_oEncoded, oMech, "content" );
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech) 
	{
		Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
		try 
		{
			io_oEncoded.setTitle(this.getNameOfIdentifier());
            contenttype.set( io_oEncoded, oMech, "contenttype" );
			io_oEncoded.setTitle(this.getNameOfIdentifier());
            // Any exception is logged and swallowed; if contenttype throws, content is not set.
            content.set( io_oEncoded, oMech, "content" );
		} catch (Exception ex) {
			Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
