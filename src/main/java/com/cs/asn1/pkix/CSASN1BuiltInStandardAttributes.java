/*
 * Builds and reads a fixed sequence of nine attribute items: country_name and
 * administration_domain_name first, then seven items wrapped in CSASN1Tagged. makeContents and
 * decodeContents walk the nine items in declaration order, so the field order is the order on the
 * wire. get and set pass each item, with its field name as a string key, to an EncodedFormat, and
 * reset the title to this type's name before each item. The copy constructor and copy() assign the
 * item references from the source, so the two objects share the same nine CSASN1Item instances.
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

/**
 * representation of the BuiltInStandardAttributes type which can be
 * described like this (NAME TYPE STATUS TAG IMP_TAG COMMENT)
 * NAME = BuiltInStandardAttributes
 *      CSASN1Sequence
 *      ---
 *      CSASN1CountryName country_name
 *      ---
 *      CSASN1AdministrationDomainName administration_domain_name
 *     [0x80000000 = 2147483648] CSASN1NetworkAddress network_address
 *     [0x80000001 = 2147483649] CSASN1TerminalIdentifier terminal_identifier
 *     [0x80000002 = 2147483650] CSASN1PrivateDomainName private_domain_name
 *     [0x80000003 = 2147483651] CSASN1OrganizationName organization_name
 *     [0x80000004 = 2147483652] CSASN1NumericUserIdentifier numeric_user_identifier
 *     [0x80000005 = 2147483653] CSASN1PersonalName personal_name
 *     [0x80000006 = 2147483654] CSASN1OrganizationalUnitNames organizational_unit_names
 */
public class CSASN1BuiltInStandardAttributes extends CSASN1Sequence
{

    /**
     * the 'country_name' part
     */
    @TagName()
    public CSASN1Item<CSASN1CountryName> country_name = new CSASN1Item<>(CSASN1CountryName.class, 1, CSASN1Item.strNull);
    /**
     * the 'administration_domain_name' part
     */
    @TagName()
    public CSASN1Item<CSASN1AdministrationDomainName> administration_domain_name = new CSASN1Item<>(CSASN1AdministrationDomainName.class, 1, CSASN1Item.strNull);
    /**
     * the 'network_address' part
     */
    @TagName()
    public CSASN1Item<CSASN1Tagged<CSASN1NetworkAddress>> network_address = (CSASN1Item<CSASN1Tagged<CSASN1NetworkAddress>>) new CSASN1Item(CSASN1Tagged.class, 0x80, 0x00, 0x00, true, CSASN1NetworkAddress.class, 1, CSASN1Item.strNull);
    /**
     * the 'terminal_identifier' part
     */
    @TagName()
    public CSASN1Item<CSASN1Tagged<CSASN1TerminalIdentifier>> terminal_identifier = (CSASN1Item<CSASN1Tagged<CSASN1TerminalIdentifier>>) new CSASN1Item(CSASN1Tagged.class, 0x80, 0x00, 0x01, true, CSASN1TerminalIdentifier.class, 1, CSASN1Item.strNull);
    /**
     * the 'private_domain_name' part
     */
    @TagName()
    public CSASN1Item<CSASN1Tagged<CSASN1PrivateDomainName>> private_domain_name = (CSASN1Item<CSASN1Tagged<CSASN1PrivateDomainName>>) new CSASN1Item(CSASN1Tagged.class, 0x80, 0x00, 0x02, false, CSASN1PrivateDomainName.class, 1, CSASN1Item.strNull);
    /**
     * the 'organization_name' part
     */
    @TagName()
    public CSASN1Item<CSASN1Tagged<CSASN1OrganizationName>> organization_name = (CSASN1Item<CSASN1Tagged<CSASN1OrganizationName>>) new CSASN1Item(CSASN1Tagged.class, 0x80, 0x00, 0x03, true, CSASN1OrganizationName.class, 1, CSASN1Item.strNull);
    /**
     * the 'numeric_user_identifier' part
     */
    @TagName()
    public CSASN1Item<CSASN1Tagged<CSASN1NumericUserIdentifier>> numeric_user_identifier = (CSASN1Item<CSASN1Tagged<CSASN1NumericUserIdentifier>>) new CSASN1Item(CSASN1Tagged.class, 0x80, 0x00, 0x04, true, CSASN1NumericUserIdentifier.class, 1, CSASN1Item.strNull);
    /**
     * the 'personal_name' part
     */
    @TagName()
    public CSASN1Item<CSASN1Tagged<CSASN1PersonalName>> personal_name = (CSASN1Item<CSASN1Tagged<CSASN1PersonalName>>) new CSASN1Item(CSASN1Tagged.class, 0x80, 0x00, 0x05, true, CSASN1PersonalName.class, 1, CSASN1Item.strNull);
    /**
     * the 'organizational_unit_names' part
     */
    @TagName()
    public CSASN1Item<CSASN1Tagged<CSASN1OrganizationalUnitNames>> organizational_unit_names = (CSASN1Item<CSASN1Tagged<CSASN1OrganizationalUnitNames>>) new CSASN1Item(CSASN1Tagged.class, 0x80, 0x00, 0x06, true, CSASN1OrganizationalUnitNames.class, 1, CSASN1Item.strNull);
    
    
    
    
    
    
    
    
    /**
     * see CSASN1Sequence#CSASN1Sequence()
     */
    public CSASN1BuiltInStandardAttributes()
    {
        // The base sequence is set up first; this constructor adds only the type name, and the
        // nine items come from the field initializers.
        super();
        // The name is set after super() so that this type's name is what is left in place,
        // whatever the base constructor stored. get and set later use it as the title for every
        // item.
        this.nameOfIdentifier = "BuiltInStandardAttributes";
    }
    
    /**
     * see CSASN1Sequence#CSASN1Sequence(com.cs.asn1.CSASN1Sequence)
     */
    public CSASN1BuiltInStandardAttributes(CSASN1BuiltInStandardAttributes in_copy)
    {
        // Base-class state is copied before the nine fields are taken over from in_copy.
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1BuiltInStandardAttributes()");
        try
        {
            
            
            
            
            // The name is set again here because this constructor does not run the no-argument
            // one.
            this.nameOfIdentifier = "BuiltInStandardAttributes";
            // These are plain reference assignments, so this object and in_copy hold the same
            // CSASN1Item objects. Any change made inside one of these items through either object
            // shows in both.
            this.country_name = in_copy.country_name;
            this.administration_domain_name = in_copy.administration_domain_name;
            this.network_address = in_copy.network_address;
            this.terminal_identifier = in_copy.terminal_identifier;
            this.private_domain_name = in_copy.private_domain_name;
            this.organization_name = in_copy.organization_name;
            this.numeric_user_identifier = in_copy.numeric_user_identifier;
            this.personal_name = in_copy.personal_name;
            this.organizational_unit_names = in_copy.organizational_unit_names;
        }
        catch (Exception ex)
        {
            // The failure is logged and swallowed. The fields keep whatever was assigned before
            // the exception, and the rest keep their freshly initialized items.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }
    
    /**
     * same as the copy constructor
     * @param in_copy data to copy
     */
    public void copy(CSASN1BuiltInStandardAttributes in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        // Base state is copied first, as in the copy constructor. Unlike the constructor, copy()
        // leaves nameOfIdentifier as this object already has it.
        super.copy(in_copy);
        
        
        
        
        this.country_name = in_copy.country_name;
        this.administration_domain_name = in_copy.administration_domain_name;
        this.network_address = in_copy.network_address;
        this.terminal_identifier = in_copy.terminal_identifier;
        this.private_domain_name = in_copy.private_domain_name;
        this.organization_name = in_copy.organization_name;
        this.numeric_user_identifier = in_copy.numeric_user_identifier;
        this.personal_name = in_copy.personal_name;
        this.organizational_unit_names = in_copy.organizational_unit_names;
    }
    
    /**
     * see CSASN1Sequence#makeContents()
     */
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
            // Items are added strictly in declaration order. The first addToContents that returns
            // false ends the method with false, and the items after it are not added.
            if (!this.addToContents(this.country_name, in_er))
            {
                return false;
            }
            if (!this.addToContents(this.administration_domain_name, in_er))
            {
                return false;
            }
            // From here the items are the CSASN1Tagged wrappers, added in the same order as the
            // bracketed tags in the class description.
            if (!this.addToContents(this.network_address, in_er))
            {
                return false;
            }
            if (!this.addToContents(this.terminal_identifier, in_er))
            {
                return false;
            }
            if (!this.addToContents(this.private_domain_name, in_er))
            {
                return false;
            }
            if (!this.addToContents(this.organization_name, in_er))
            {
                return false;
            }
            if (!this.addToContents(this.numeric_user_identifier, in_er))
            {
                return false;
            }
            if (!this.addToContents(this.personal_name, in_er))
            {
                return false;
            }
            if (!this.addToContents(this.organizational_unit_names, in_er))
            {
                return false;
            }
            // Reached only when all nine addToContents calls returned true.
            return true;
        }
        catch (CSASN1Exception ex)
        {
            // A CSASN1Exception from an item passes through unchanged so its own code and message
            // reach the caller.
            throw ex;
        }
        catch (Exception ex)
        {
            // Any other exception is logged and rewrapped with code 999, so callers only ever see
            // CSASN1Exception from this method.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
        }
    }
    
    /**
     * see CSASN1Sequence#decodeContents()
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        // Decodes into the existing item fields rather than creating new ones, in the same order
        // that makeContents writes them.
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            // Empty contents return false before any item is touched, so the fields keep their
            // previous values.
            if (this.contents.size() <= 0)
            {
                return false;
            }
            // The boolean result of each decodeFromContents call is not checked. The method
            // returns true once all nine calls finish without throwing, and the order must match
            // makeContents.
            this.decodeFromContents(this.country_name, in_er);
            this.decodeFromContents(this.administration_domain_name, in_er);
            this.decodeFromContents(this.network_address, in_er);
            this.decodeFromContents(this.terminal_identifier, in_er);
            this.decodeFromContents(this.private_domain_name, in_er);
            this.decodeFromContents(this.organization_name, in_er);
            this.decodeFromContents(this.numeric_user_identifier, in_er);
            this.decodeFromContents(this.personal_name, in_er);
            this.decodeFromContents(this.organizational_unit_names, in_er);
            return true;
        }
        catch (CSASN1Exception ex)
        {
            // Only CSASN1Exception is caught here. Unlike makeContents, any other exception
            // propagates without being logged or wrapped.
            throw ex;
        }
    }
    
    
    /**
     * Writes every item into io_oEncoded under its field name. A non-null mechanism first triggers
     * buildMap on the base sequence; a null one skips it, and the items still receive the null
     * mechanism.
     */
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
            if(oMech != null)
            {
                super.buildMap();
            }
            
            // The title is set before each item so that every item starts from this type's name,
            // whatever the previous item's get did to io_oEncoded.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            country_name.get(io_oEncoded, oMech, "country_name");
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            administration_domain_name.get(io_oEncoded, oMech, "administration_domain_name");
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            network_address.get(io_oEncoded, oMech, "network_address");
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            terminal_identifier.get(io_oEncoded, oMech, "terminal_identifier");
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            private_domain_name.get(io_oEncoded, oMech, "private_domain_name");
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            organization_name.get(io_oEncoded, oMech, "organization_name");
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            numeric_user_identifier.get(io_oEncoded, oMech, "numeric_user_identifier");
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            personal_name.get(io_oEncoded, oMech, "personal_name");
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            organizational_unit_names.get(io_oEncoded, oMech, "organizational_unit_names");
        }
        catch (Exception ex)
        {
            // Any exception is logged and swallowed. The items after the failing one are not
            // written, and the caller gets no signal.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }
    
    /**
     * Reads the nine items back in the same order and with the same field-name keys as get, but
     * without the buildMap step.
     */
    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try
        {
            // As in get, the title is reset before each item so each lookup happens under this
            // type's name.
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            country_name.set(io_oEncoded, oMech, "country_name");
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            administration_domain_name.set(io_oEncoded, oMech, "administration_domain_name");
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            network_address.set(io_oEncoded, oMech, "network_address");
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            terminal_identifier.set(io_oEncoded, oMech, "terminal_identifier");
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            private_domain_name.set(io_oEncoded, oMech, "private_domain_name");
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            organization_name.set(io_oEncoded, oMech, "organization_name");
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            numeric_user_identifier.set(io_oEncoded, oMech, "numeric_user_identifier");
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            personal_name.set(io_oEncoded, oMech, "personal_name");
            
            io_oEncoded.setTitle(this.getNameOfIdentifier());
            organizational_unit_names.set(io_oEncoded, oMech, "organizational_unit_names");
        }
        catch (Exception ex)
        {
            // Errors are logged only. Items after the failing one keep their earlier values, and
            // nothing reaches the caller.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }
    
    
    /**
     * see CSASN1Sequence#clone()
     * @return a clone
     * @throws java.lang.CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // No field-level work is added here; the result is whatever CSASN1Sequence.clone produces
        // for the nine item fields.
        return super.clone();
    }
}
