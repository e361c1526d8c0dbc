/*
 * Models an X.509 GeneralName choice with nine alternatives, each a tagged wrapper around its own
 * ASN.1 type. decodeContents compares this object's class type and tag number with each
 * alternative's and decodes only the first match, while makeContents, get and set visit all nine
 * alternatives in one fixed order, othername through registeredid. The copy constructor and copy
 * make this instance share the source's nine item objects rather than new ones.
 */
package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1IA5String;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1ORAddress;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1GeneralName extends CSASN1Choice {

    /**
     * The nine alternatives share every constructor argument except the fourth value, which runs 0
     * to 8, and the wrapped type class. Each field is named in the copy constructor, copy,
     * makeContents, decodeContents, get and set, so adding or renaming an alternative means
     * changing all six.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1OtherName>> othername = new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 0, false, CSASN1OtherName.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1IA5String>> rfc822name = new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 1, false, CSASN1IA5String.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1IA5String>> dnsname = new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 2, false, CSASN1IA5String.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1ORAddress>> x400address = new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 3, false, CSASN1ORAddress.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1Name>> directoryname = new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 4, false, CSASN1Name.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1EDIPartyName>> edipartyname = new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 5, false, CSASN1EDIPartyName.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1IA5String>> uniformresourceidentifier = new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 6, false, CSASN1IA5String.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1OctetString>> ipaddress = new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 7, false, CSASN1OctetString.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1ObjectIdentifier>> registeredid = new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 8, false, CSASN1ObjectIdentifier.class, 0, CSASN1Item.strNull);
    
    public CSASN1GeneralName()
    {
        nameOfIdentifier = "GeneralName";
    }
    
    /**
     * Assigns the source's nine item references after the superclass copy, so both names share the
     * same item objects and changes through one show in the other; exceptions here are logged, not
     * thrown.
     */
    public CSASN1GeneralName(CSASN1GeneralName in_copy)
    {
        super(in_copy);
        
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1GeneralName()");
        try
        {
            nameOfIdentifier = "GeneralName";
            
            othername = in_copy.othername;
            rfc822name = in_copy.rfc822name;
            dnsname = in_copy.dnsname;
            x400address = in_copy.x400address;
            directoryname =in_copy.directoryname;
            edipartyname = in_copy.edipartyname;
            uniformresourceidentifier = in_copy.uniformresourceidentifier;
            ipaddress = in_copy.ipaddress;
            registeredid = in_copy.registeredid;
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    /**
     * Same sharing assignment as the copy constructor, but an exception propagates to the caller
     * instead of being logged.
     */
    public void copy (CSASN1GeneralName in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        
        othername = in_copy.othername;
        rfc822name = in_copy.rfc822name;
        dnsname = in_copy.dnsname;
        x400address = in_copy.x400address;
        directoryname =in_copy.directoryname;
        edipartyname = in_copy.edipartyname;
        uniformresourceidentifier = in_copy.uniformresourceidentifier;
        ipaddress = in_copy.ipaddress;
        registeredid = in_copy.registeredid;
    }

    /**
     * Delegates to the superclass; the nine alternative fields get no handling of their own here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException 
    {
        return super.clone();
    }
    
    /**
     * Passes all nine alternatives to addToContents in field order, not just one, and stops with
     * false at the first that is rejected, so later alternatives are never added. CSASN1Exception
     * passes through; any other exception is logged and wrapped with code 999.
     */
    @Override
     public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try
        {		
            if (!addToContents(othername, in_er))
                return false;
            if (!addToContents(rfc822name, in_er))
                return false;
            if (!addToContents(dnsname, in_er))
                return false;
            if (!addToContents(x400address, in_er))
                return false;
            if (!addToContents(directoryname, in_er))
                return false;
            if (!addToContents(edipartyname, in_er))
                return false;
            if (!addToContents(uniformresourceidentifier, in_er))
                return false;
            if (!addToContents(ipaddress, in_er))
                return false;
            if (!addToContents(registeredid, in_er))
                return false;
            return true;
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

    /**
     * Empty contents return false before any alternative is examined. A match needs both the class
     * type and the tag number to be equal, and the decode result of that single alternative
     * becomes the method's result. Only CSASN1Exception is caught, so other runtime exceptions
     * reach the caller unwrapped.
     */
    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            if (contents.size() <= 0)
                return false;
            
            // decode only the alternative whose tag matches the received one
            if(this.classType == othername.getClassType() &&  this.tagNumber == othername.getTagNumber())
                return super.decodeFromContents(othername, in_er);
            if(this.classType == rfc822name.getClassType() && this.tagNumber == rfc822name.getTagNumber())
                return super.decodeFromContents(rfc822name, in_er);
            if(this.classType == dnsname.getClassType() &&  this.tagNumber == dnsname.getTagNumber())
                return super.decodeFromContents(dnsname, in_er);
            if(this.classType == x400address.getClassType() &&  this.tagNumber == x400address.getTagNumber())
                return super.decodeFromContents(x400address, in_er);
            if(this.classType == directoryname.getClassType() &&  this.tagNumber == directoryname.getTagNumber())
                return super.decodeFromContents(directoryname, in_er);
            if(this.classType == edipartyname.getClassType() && this.tagNumber == edipartyname.getTagNumber())
                return super.decodeFromContents(edipartyname, in_er);
            if(this.classType == uniformresourceidentifier.getClassType() && this.tagNumber == uniformresourceidentifier.getTagNumber())
                return super.decodeFromContents(uniformresourceidentifier, in_er);
            if(this.classType == ipaddress.getClassType() && this.tagNumber == ipaddress.getTagNumber())
                return super.decodeFromContents(ipaddress, in_er);
            if(this.classType == registeredid.getClassType() && this.tagNumber == registeredid.getTagNumber())
                return super.decodeFromContents(registeredid, in_er);
            
            // No alternative matched: nothing is decoded, every alternative keeps its previous
            // state, and the method still reports true.
            return true;
        }
        catch (CSASN1Exception ex)
        {
            throw ex;
        }
    }

    /**
     * Writes all nine alternatives under their field names in the same order as makeContents;
     * exceptions are logged and swallowed, so a failure leaves the EncodedFormat holding only the
     * alternatives written before it.
     */
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) 
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
       
        try
        {
            // buildMap is called only when a mechanism is supplied; with a null mechanism the step
            // is skipped and null is passed on to each alternative.
            if(oMech != null)
                super.buildMap();
            
            // The title is reset to this type's name before every alternative, so each starts from
            // the same title whatever the previous alternative's call did to it.
            io_oEncoded.setTitle(getNameOfIdentifier());
            othername.get(io_oEncoded, oMech, "othername");
            io_oEncoded.setTitle(getNameOfIdentifier());
            rfc822name.get(io_oEncoded, oMech, "rfc822name");
            io_oEncoded.setTitle(getNameOfIdentifier());
            dnsname.get(io_oEncoded, oMech, "dnsname");
            io_oEncoded.setTitle(getNameOfIdentifier());
            x400address.get(io_oEncoded, oMech, "x400address");
            io_oEncoded.setTitle(getNameOfIdentifier());
            directoryname.get(io_oEncoded, oMech, "directoryname");
            io_oEncoded.setTitle(getNameOfIdentifier());
            edipartyname.get(io_oEncoded, oMech, "edipartyname");
            io_oEncoded.setTitle(getNameOfIdentifier());
            uniformresourceidentifier.get(io_oEncoded, oMech, "uniformresourceidentifier");
            io_oEncoded.setTitle(getNameOfIdentifier());
            ipaddress.get(io_oEncoded, oMech, "ipaddress");
            io_oEncoded.setTitle(getNameOfIdentifier());
            registeredid.get(io_oEncoded, oMech, "registeredid");
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
        
    }
    
    /**
     * Passes each alternative to its own set with the EncodedFormat and mechanism, in the same
     * order as get but without the buildMap step; errors are logged and not rethrown, so a failure
     * skips the remaining alternatives.
     */
    @Override
     public void set(EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        
        try
        {
            // As in get, the title is reset before each alternative so every set call starts from
            // this type's name.
            io_oEncoded.setTitle(getNameOfIdentifier());
            othername.set(io_oEncoded, oMech, "othername");
            io_oEncoded.setTitle(getNameOfIdentifier());
            rfc822name.set(io_oEncoded, oMech, "rfc822name");
            io_oEncoded.setTitle(getNameOfIdentifier());
            dnsname.set(io_oEncoded, oMech, "dnsname");
            io_oEncoded.setTitle(getNameOfIdentifier());
            x400address.set(io_oEncoded, oMech, "x400address");
            io_oEncoded.setTitle(getNameOfIdentifier());
            directoryname.set(io_oEncoded, oMech, "directoryname");
            io_oEncoded.setTitle(getNameOfIdentifier());
            edipartyname.set(io_oEncoded, oMech, "edipartyname");
            io_oEncoded.setTitle(getNameOfIdentifier());
            uniformresourceidentifier.set(io_oEncoded, oMech, "uniformresourceidentifier");
            io_oEncoded.setTitle(getNameOfIdentifier());
            ipaddress.set(io_oEncoded, oMech, "ipaddress");
            io_oEncoded.setTitle(getNameOfIdentifier());
            registeredid.set(io_oEncoded, oMech, "registeredid");
        }
        catch (Exception ex)
        {
             Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }
	
	
}
