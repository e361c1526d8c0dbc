/*
 * Models a sequence of three optional, context-tagged fields (a key identifier, issuer general
 * names and a certificate serial number) and moves them between the encoded contents and an
 * EncodedFormat. makeContents and decodeContents walk the three fields in one fixed order, so that
 * order is also their order in the contents. get and set visit the fields in the same order under
 * this type's title. The copy constructor and copy share the field objects with their source
 * rather than building new ones.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1AuthorityKeyIdentifier extends CSASN1Sequence {

	/**
	 * Each field is a tagged wrapper around its own type; the three declarations differ only in
	 * the wrapped class and in the value 0x00, 0x01 or 0x02.
	 */
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1KeyIdentifier>> keyidentifier = new CSASN1Item<>(CSASN1Tagged.class, 128, 0,0x00 ,true,CSASN1KeyIdentifier.class,1,CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1GeneralNames>> authoritycertissuer = new CSASN1Item<>(CSASN1Tagged.class, 128, 0,0x01 ,true,CSASN1GeneralNames.class,1,CSASN1Item.strNull);
	@TagName public CSASN1Item<CSASN1Tagged<CSASN1CertificateSerialNumber>> authoritycertserialnumber = new CSASN1Item<>(CSASN1Tagged.class, 128, 0,0x02 ,true,CSASN1CertificateSerialNumber.class,1,CSASN1Item.strNull);

	public CSASN1AuthorityKeyIdentifier () {
		super();
		nameOfIdentifier = "AuthorityKeyIdentifier"; 
	} 

	public CSASN1AuthorityKeyIdentifier (CSASN1AuthorityKeyIdentifier in_copy) {
		super(in_copy); 
		Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1AuthorityKeyIdentifier()");
		try{
			nameOfIdentifier = "AuthorityKeyIdentifier"; 
			// Plain reference assignment: after this both instances hold the same CSASN1Item
			// objects, so a change made through one is seen through the other.
			keyidentifier = in_copy.keyidentifier;
			authoritycertissuer = in_copy.authoritycertissuer;
			authoritycertserialnumber = in_copy.authoritycertserialnumber;
		} 
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"constructor()", ex);
		}
	}

	public void copy (CSASN1AuthorityKeyIdentifier in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
		super.copy (in_copy);
		keyidentifier = in_copy.keyidentifier;
		authoritycertissuer = in_copy.authoritycertissuer;
		authoritycertserialnumber = in_copy.authoritycertserialnumber;
	}


	/**
	 * Appends the fields to the contents in declaration order and returns false at the first one
	 * addToContents refuses, leaving any earlier fields already added. Other unchecked exceptions
	 * are logged and rethrown as CSASN1Exception code 999, so callers only ever see that one
	 * exception type.
	 */
	@Override
	public boolean makeContents (byte in_er)
			throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG,"makeContents()");
		try
		{
			if (!addToContents (keyidentifier, in_er))
				return false;
			if (!addToContents (authoritycertissuer, in_er))
				return false;
			if (!addToContents (authoritycertserialnumber, in_er))
				return false;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL,"makeContents()", ex);
			throw new CSASN1Exception(999,getClass().getCanonicalName(),"unknow exception", ex);
		} 
		return true;
	}

	@Override
	public boolean decodeContents (byte in_er)
			throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG,"decodeContents()");
		try {
			// Empty contents yield false before any field is touched; otherwise each field is
			// decoded in the same order makeContents wrote it.
			if (contents.size()<=0 )
				return false;
			decodeFromContents (keyidentifier, in_er);
			decodeFromContents(authoritycertissuer, in_er);
			decodeFromContents(authoritycertserialnumber, in_er);
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		return true;
	}


	@Override
	public void get (EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"get(oMech)");
		try
		{
			// buildMap runs only when a mechanism is given; with null, only the fields are
			// written.
			if(oMech!=null)
				super.buildMap();
			// The title is set again before every field, so each field's get starts from this
			// type's name whatever the previous call left in io_oEncoded.
			io_oEncoded.setTitle(getNameOfIdentifier());
			keyidentifier.get(io_oEncoded, oMech, "keyidentifier");
			io_oEncoded.setTitle(getNameOfIdentifier());
			authoritycertissuer.get(io_oEncoded, oMech, "authoritycertissuer");
			io_oEncoded.setTitle(getNameOfIdentifier());
			authoritycertserialnumber.get(io_oEncoded, oMech, "authoritycertserialnumber");
		} 	
		
		catch (Exception ex) {
			// Failures are logged and swallowed, so the caller cannot tell a partial write from a
			// full one.
			Logger.getLogger(getClass()).log(Level.FATAL,"get()", ex);
		}
	}

	@Override
	public void set (EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG,"set()");
		try
		{
			io_oEncoded.setTitle(getNameOfIdentifier());
			keyidentifier.set(io_oEncoded, oMech, "keyidentifier");
			io_oEncoded.setTitle(getNameOfIdentifier());
			authoritycertissuer.set(io_oEncoded, oMech, "authoritycertissuer");
			io_oEncoded.setTitle(getNameOfIdentifier());
			authoritycertserialnumber.set(io_oEncoded, oMech, "authoritycertserialnumber");
		} 	
		
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL,"set()", ex);
		}
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
