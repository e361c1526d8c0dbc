/*
 * Keeps a SEQUENCE OF certificate lists as an ordered list of item wrappers and converts between
 * that list and the contents of the base sequence-of type. makeContents writes the wrappers in
 * list order. decodeContents clears the list and refills it until the decoding position reaches
 * the end of value. add, get(int), size and getCollectionsClass give access to single elements,
 * while get and set put the identifier name on an EncodedFormat as its title.
 */
package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1CertificateList;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1RevocationValuesCRLVals<br>RevocationValuesCRLVals ::= SEQUENCE OF CSASN1CertificateList
 */
public class CSASN1RevocationValuesCRLVals
	extends CSASN1SequenceOf {

	@TagName
	public List<CSASN1Item<CSASN1CertificateList>> certificatelist;

	public CSASN1RevocationValuesCRLVals(){
		super();
		certificatelist= new ArrayList<>();
		nameOfIdentifier="RevocationValuesCRLVals";
	}
	
	/**
	 * The list reference is taken from in_copy, not duplicated, so both objects share one list and
	 * an element added through either shows in both; copy does the same after super.copy.
	 */
	public CSASN1RevocationValuesCRLVals(CSASN1RevocationValuesCRLVals in_copy) {
		super(in_copy);
		Logger.getLogger( getClass() ).log(Level.DEBUG, "CSASN1RevocationValuesCRLVals()" );

		try {
			nameOfIdentifier="RevocationValuesCRLVals";
			this.certificatelist = in_copy.certificatelist;
		}
		catch(Exception ex) {
			Logger.getLogger( getClass() ).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1RevocationValuesCRLVals in_copy) {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "copy()" );

		super.copy(in_copy);
		this.certificatelist = in_copy.certificatelist;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "makeContents()" );

		// Wrappers are written in iteration order and addToContents results are not checked, so
		// this returns true, even for an empty list, unless an exception is thrown; errors other
		// than CSASN1Exception are wrapped with code 999.
		try {
			Iterator<CSASN1Item<CSASN1CertificateList>> cit = this.certificatelist.iterator();
			while(cit.hasNext()) {
				CSASN1Item<CSASN1CertificateList> l_tmp = cit.next();
				addToContents(l_tmp, in_er);
			}
			return true;
		}
		catch(CSASN1Exception ex) {
			throw ex;
		}
		catch(Exception ex) {
			Logger.getLogger( getClass() ).log(Level.FATAL, "makeContents()", ex );
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while making the Contents", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "decodeContents()" );

		try {
			// Empty contents returns false before clear runs, so the old list stays as it was.
			if(this.contents.size()<= 0) return false;

			this.certificatelist.clear();
			// The loop stops only when pos reaches value.size(), so each decodeFromContents call
			// has to advance pos; three encoded lists give three wrappers in encoded order.
			while(this.pos< this.value.size()) {
				CSASN1Item<CSASN1CertificateList> l_tmp = new CSASN1Item<CSASN1CertificateList>(CSASN1CertificateList.class,0,CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);
				this.certificatelist.add(l_tmp);
			}
			return true;
		}
		catch(CSASN1Exception ex) {
			throw ex;
		}
		catch(Exception ex) {
			Logger.getLogger( getClass() ).log(Level.FATAL, "decodeContents()", ex );
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded,POMechanism oMech) {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "get(oMech)" );

		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
			// Failures in setTitle or save are only logged and never reported to the caller.
			save(oMech);
		}
		catch(Exception ex) {
			Logger.getLogger( getClass() ).log(Level.FATAL, "get()", ex );
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded,POMechanism oMech) {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "set()" );

		// Only the title is set here; the element list is neither read nor changed.
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
		}
		catch(Exception ex) {
			Logger.getLogger( getClass() ).log(Level.FATAL, "set()", ex );
		}
	}

	public boolean add(CSASN1CertificateList in_item) {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "add()" );

		try {
			CSASN1Item<CSASN1CertificateList> l_tmp = new CSASN1Item<CSASN1CertificateList>(in_item,0,CSASN1Item.strNull);
			return this.certificatelist.add(l_tmp);
		}
		catch(Exception ex) {
			Logger.getLogger( getClass() ).log(Level.FATAL, "add() unknow exception" ,ex );
		}
		return false;
	}

	@Override
	public boolean add(Object in_item) {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "boolean add(Object)" );
		
		// An argument of any other type fails the cast, and the ClassCastException is logged
		// before false is returned.
		try {
			return this.add((CSASN1CertificateList)in_item);
		}
		catch(Exception ex) {
			Logger.getLogger( getClass() ).log(Level.FATAL, "add(Object) unknow exception" ,ex );
		}
		return false;
		
	}

	@Override
	public Class getCollectionsClass() {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "getCollectionsClass()" );

		return CSASN1CertificateList.class;
	}

	@Override
	public Object get(int index) {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "get(index)" );

		// An index outside 0 to size()-1 makes List.get throw, and nothing here catches it; the
		// element is named certificatelist each time before it is returned.
		CSASN1CertificateList l_tmp = this.certificatelist.get(index).getASN1Type();
		l_tmp.setName("certificatelist");
		return l_tmp;
	}


	@Override
	public int size() {
		Logger.getLogger( getClass() ).log(Level.DEBUG, "get(index)" );

		return this.certificatelist.size();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
