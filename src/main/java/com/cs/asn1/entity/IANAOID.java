package com.cs.asn1.entity;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

/**
 * simple class to save the ias Object ID's
 */
public class IANAOID extends PersistenceObject {
	
	/**
	 * default constructor of this Class
	 */
	public IANAOID() {
		// The name passed to PersistenceObject.
		super("IANAOID");
	}

	/**
	 * the IANA-OID to a specified string 
	 */
	protected String oid = "";
	
	/**
	 * the IANA-OID to a specified string 
	 *
	 * @return			IANA-OID
	 */
	public String getOid() {
		return oid;
	}
	
	/**
	 * the IANA-OID to a specified string 
	 *
	 * @param in_oid			IANA-OID
	 */
	public void setOid(String in_oid) {
		oid=in_oid;
	}
	
	/**
	 * a Description of a specified IANA-OID 
	 */
	protected String description = "";
	
	/**
	 * a Description of a specified IANA-OID 
	 *
	 * @return			IANA-OID Description
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * a Description of a specified IANA-OID 
	 *
	 * @param in_description			An IANA-OID Description
	 */
	public void setDescription(String in_description) {
		description=in_description;
	}
	
	
	/* (non-Javadoc)
	 * @see com.cs.persistence.pobject.PersistenceObject#copy(java.lang.Object)
	 */
	@Override
	public void copy(Object in_copy) {	
		// There is no type check before the cast, so an argument that is not an IANAOID throws
		// ClassCastException. Both strings are shared with in_copy, not duplicated.
		oid = ((IANAOID)in_copy).oid;
		description = ((IANAOID)in_copy).description;
	}

	
	public void load(POMechanism oMech) {
		// getClass() is the runtime class, so a subclass loads and saves under its own class
		// rather than IANAOID.
		oMech.load(getClass(), this);
	}

	public void save(POMechanism oMech) {
		oMech.save(getClass(), this);
	}
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		// oMech is not used; only the EncodedFormat is handed to the superclass.
		super.set(io_oEncoded);
	}

	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		super.get(io_oEncoded);
	}
	
}
