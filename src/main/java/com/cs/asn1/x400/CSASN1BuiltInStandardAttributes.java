/*
 * Represents a SEQUENCE of nine members: country and administration domain names held directly,
 * and seven values each wrapped in CSASN1Tagged with its own number from 0 to 6. makeContents and
 * decodeContents handle the members in one fixed order that matches their declaration order, so
 * the two stay aligned only if both lists change together. get and set walk the same order,
 * setting the EncodedFormat title to this type's name before each member and passing the field
 * name as that member's key. The copy constructor and copy share every member wrapper with the
 * source instead of building new ones.
 */
package com.cs.asn1.x400;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1BuiltInStandardAttributes extends CSASN1Sequence
{
	@TagName
	public CSASN1Item<CSASN1CountryName> country_name = new CSASN1Item<CSASN1CountryName>(CSASN1CountryName.class, 1, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1AdministrationDomainName> administration_domain_name = new CSASN1Item<CSASN1AdministrationDomainName>(CSASN1AdministrationDomainName.class, 1, CSASN1Item.strNull);

	/**
	 * Of the constructor arguments of the seven tagged members, only the third integer differs,
	 * running from 0 here to 6 for organizational_unit_names, which gives each tagged member a
	 * distinct number.
	 */
	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1NetworkAddress>> network_address = new CSASN1Item<CSASN1Tagged<CSASN1NetworkAddress>>(CSASN1Tagged.class, 128, 0, 0, false, CSASN1NetworkAddress.class, 1, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1TerminalIdentifier>> terminal_identifier = new CSASN1Item<CSASN1Tagged<CSASN1TerminalIdentifier>>(CSASN1Tagged.class, 128, 0, 1, false, CSASN1TerminalIdentifier.class, 1, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1PrivateDomainName>> private_domain_name = new CSASN1Item<CSASN1Tagged<CSASN1PrivateDomainName>>(CSASN1Tagged.class, 128, 0, 2, false, CSASN1PrivateDomainName.class, 1, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1OrganizationName>> organization_name = new CSASN1Item<CSASN1Tagged<CSASN1OrganizationName>>(CSASN1Tagged.class, 128, 0, 3, false, CSASN1OrganizationName.class, 1, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1NumericUserIdentifier>> numeric_user_identifier = new CSASN1Item<CSASN1Tagged<CSASN1NumericUserIdentifier>>(CSASN1Tagged.class, 128, 0, 4, false, CSASN1NumericUserIdentifier.class, 1, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1PersonalName>> personal_name = new CSASN1Item<CSASN1Tagged<CSASN1PersonalName>>(CSASN1Tagged.class, 128, 0, 5, false, CSASN1PersonalName.class, 1, CSASN1Item.strNull);

	@TagName
	public CSASN1Item<CSASN1Tagged<CSASN1OrganizationalUnitNames>> organizational_unit_names = new CSASN1Item<CSASN1Tagged<CSASN1OrganizationalUnitNames>>(CSASN1Tagged.class, 128, 0, 6, false, CSASN1OrganizationalUnitNames.class, 1, CSASN1Item.strNull);

	public CSASN1BuiltInStandardAttributes()
	{
		super();

		nameOfIdentifier = "BuiltInStandardAttributes";
	}


	public CSASN1BuiltInStandardAttributes(CSASN1BuiltInStandardAttributes in_copy)
	{
		super(in_copy);

		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1BuiltInStandardAttributes()");

		try
		{
			this.nameOfIdentifier = "BuiltInStandardAttributes";


	    	// Each assignment shares the source's wrapper object, so editing a member through one
	    	// instance changes it in the other.
	    	country_name = in_copy.country_name;
	    	administration_domain_name = in_copy.administration_domain_name;
	    	network_address = in_copy.network_address;
	    	terminal_identifier = in_copy.terminal_identifier;
	    	private_domain_name = in_copy.private_domain_name;
	    	organization_name = in_copy.organization_name;
	    	numeric_user_identifier = in_copy.numeric_user_identifier;
	    	personal_name = in_copy.personal_name;
	    	organizational_unit_names = in_copy.organizational_unit_names;
		}
		catch(Exception ex)
		{
			 Logger.getLogger(getClass()).log(Level.FATAL, "constructor()" , ex);
		}
	}


	public void copy(CSASN1BuiltInStandardAttributes in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

    	// Same sharing as in the copy constructor, applied after super.copy has copied the
    	// inherited state.
    	country_name = in_copy.country_name;
    	administration_domain_name = in_copy.administration_domain_name;
    	network_address = in_copy.network_address;
    	terminal_identifier = in_copy.terminal_identifier;
    	private_domain_name = in_copy.private_domain_name;
    	organization_name = in_copy.organization_name;
    	numeric_user_identifier = in_copy.numeric_user_identifier;
    	personal_name = in_copy.personal_name;
    	organizational_unit_names = in_copy.organizational_unit_names;
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try
		{
			// The call order fixes the encoded member order; the first member that fails returns
			// false at once, and members added before it stay in contents.
			if(!this.addToContents(country_name, in_er)) return false;
			if(!this.addToContents(administration_domain_name, in_er)) return false;
			if(!this.addToContents(network_address, in_er)) return false;
			if(!this.addToContents(terminal_identifier, in_er)) return false;
			if(!this.addToContents(private_domain_name, in_er)) return false;
			if(!this.addToContents(organization_name, in_er)) return false;
			if(!this.addToContents(numeric_user_identifier, in_er)) return false;
			if(!this.addToContents(personal_name, in_er)) return false;
			if(!this.addToContents(organizational_unit_names, in_er)) return false;

			return true;
		}
		catch(CSASN1Exception ex) { throw ex; }
		catch(Exception ex)
		{
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()" , ex);
			// Only exceptions other than CSASN1Exception reach here; they are logged and wrapped
			// with code 999.
			throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
		}
	}


	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try
		{
			// With empty contents no member is touched and the method reports false.
			if(contents.size() <= 0) return false;


			// The order must match makeContents; the boolean results are ignored, so a member that
			// does not decode does not stop the following ones, and only a CSASN1Exception aborts
			// the sequence.
			this.decodeFromContents(country_name, in_er);
			this.decodeFromContents(administration_domain_name, in_er);
			this.decodeFromContents(network_address, in_er);
			this.decodeFromContents(terminal_identifier, in_er);
			this.decodeFromContents(private_domain_name, in_er);
			this.decodeFromContents(organization_name, in_er);
			this.decodeFromContents(numeric_user_identifier, in_er);
			this.decodeFromContents(personal_name, in_er);
			this.decodeFromContents(organizational_unit_names, in_er);

			return true;
		}
		catch(CSASN1Exception ex) { throw ex; }
	}


	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

		try
		{
			// The map is built only when a mechanism is supplied; with null, each member's get
			// still runs with a null mechanism.
			if(oMech != null) super.buildMap();

			// The title is set again before every member, so each member call starts with this
			// sequence's name as title, whatever the previous member did.
			io_oEncoded.setTitle(getNameOfIdentifier());
			country_name.get(io_oEncoded, oMech, "country_name");

			io_oEncoded.setTitle(getNameOfIdentifier());
			administration_domain_name.get(io_oEncoded, oMech, "administration_domain_name");

			io_oEncoded.setTitle(getNameOfIdentifier());
			network_address.get(io_oEncoded, oMech, "network_address");

			io_oEncoded.setTitle(getNameOfIdentifier());
			terminal_identifier.get(io_oEncoded, oMech, "terminal_identifier");

			io_oEncoded.setTitle(getNameOfIdentifier());
			private_domain_name.get(io_oEncoded, oMech, "private_domain_name");

			io_oEncoded.setTitle(getNameOfIdentifier());
			organization_name.get(io_oEncoded, oMech, "organization_name");

			io_oEncoded.setTitle(getNameOfIdentifier());
			numeric_user_identifier.get(io_oEncoded, oMech, "numeric_user_identifier");

			io_oEncoded.setTitle(getNameOfIdentifier());
			personal_name.get(io_oEncoded, oMech, "personal_name");

			io_oEncoded.setTitle(getNameOfIdentifier());
			organizational_unit_names.get(io_oEncoded, oMech, "organizational_unit_names");
		}
		catch(Exception ex) { Logger.getLogger(getClass()).log(Level.FATAL, "get()" , ex); }
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");

		try
		{
			// Mirrors get in member order and titles but without building the map first.
			io_oEncoded.setTitle(getNameOfIdentifier());
			country_name.set(io_oEncoded, oMech, "country_name");

			io_oEncoded.setTitle(getNameOfIdentifier());
			administration_domain_name.set(io_oEncoded, oMech, "administration_domain_name");

			io_oEncoded.setTitle(getNameOfIdentifier());
			network_address.set(io_oEncoded, oMech, "network_address");

			io_oEncoded.setTitle(getNameOfIdentifier());
			terminal_identifier.set(io_oEncoded, oMech, "terminal_identifier");

			io_oEncoded.setTitle(getNameOfIdentifier());
			private_domain_name.set(io_oEncoded, oMech, "private_domain_name");

			io_oEncoded.setTitle(getNameOfIdentifier());
			organization_name.set(io_oEncoded, oMech, "organization_name");

			io_oEncoded.setTitle(getNameOfIdentifier());
			numeric_user_identifier.set(io_oEncoded, oMech, "numeric_user_identifier");

			io_oEncoded.setTitle(getNameOfIdentifier());
			personal_name.set(io_oEncoded, oMech, "personal_name");

			io_oEncoded.setTitle(getNameOfIdentifier());
			organizational_unit_names.set(io_oEncoded, oMech, "organizational_unit_names");
		}
		catch(Exception ex) { Logger.getLogger(getClass()).log(Level.FATAL, "set()" , ex); }
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

}
