/*
 * Represents an S/MIME encryption key preference as a choice of three tagged alternatives: an
 * issuer and serial number, a recipient key identifier and a subject key identifier. makeContents
 * adds the items in declaration order. decodeContents decodes only the item whose class type and
 * tag number match the ones this object holds. get and set pass each item to or from an
 * EncodedFormat under this type's name, and copies share item instances with their source.
 */
package com.cs.asn1.smime;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.cms.CSASN1IssuerAndSerialNumber;
import com.cs.asn1.pkix.CSASN1SubjectKeyIdentifier;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

public class CSASN1SMIMEEncryptionKeyPreference extends CSASN1Choice{
    /**
     * Declaration order matters here: makeContents adds the alternatives, and decodeContents tests
     * them, in this order.
     */
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1IssuerAndSerialNumber>> issuerandserialnumber = new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 0, false, CSASN1IssuerAndSerialNumber.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1RecipientKeyIdentifier>> receipentkeyid = new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 1, false, CSASN1RecipientKeyIdentifier.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1SubjectKeyIdentifier >> subjectaltkeyidentifier = new CSASN1Item<>(CSASN1Tagged.class, 128, 0, 2, false, CSASN1SubjectKeyIdentifier.class, 0, CSASN1Item.strNull);
    
    public CSASN1SMIMEEncryptionKeyPreference(){
        super();
        nameOfIdentifier = "SMIMEEncryptionKeyPreference";
    }
    
    public CSASN1SMIMEEncryptionKeyPreference( CSASN1SMIMEEncryptionKeyPreference in_copy ) {
        super( in_copy );
        try{
            nameOfIdentifier = "SMIMEEncryptionKeyPreference";
            // These are plain field assignments, so this object and in_copy end up sharing the
            // same three item instances. Any exception is only logged at FATAL, and the
            // constructor still completes.
            issuerandserialnumber = in_copy.issuerandserialnumber;
            receipentkeyid = in_copy.receipentkeyid;
            subjectaltkeyidentifier = in_copy.subjectaltkeyidentifier;
        }
        catch( Exception ex ){
            org.apache.log4j.Logger.getLogger( getClass() ).log( org.apache.log4j.Level.FATAL, "constructor()", ex );
        }
        
    }

    /**
     * Shares item instances as the copy constructor does, but leaves nameOfIdentifier as it is and
     * catches nothing. A null in_copy or a failing super.copy therefore throws to the caller.
     */
    public void copy( CSASN1SMIMEEncryptionKeyPreference in_copy ) {
        super.copy( in_copy );
        issuerandserialnumber = in_copy.issuerandserialnumber;
        receipentkeyid = in_copy.receipentkeyid;
        subjectaltkeyidentifier = in_copy.subjectaltkeyidentifier;
    }
    
    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception {
        try{
            
            // Each addToContents result is checked in turn, and the first false returns at once,
            // so the remaining alternatives are not added.
            if (!addToContents( issuerandserialnumber, in_er ))
            { return( false ); }
            if (!addToContents( receipentkeyid, in_er ))
            { return( false ); }
            if (!addToContents( subjectaltkeyidentifier, in_er ))
            { return( false ); }
            return( true );
        }
        catch( CSASN1Exception ex ){
            throw( ex );
        }
        catch( Exception ex ){
            // An unexpected exception is logged and wrapped in a CSASN1Exception carrying code 999
            // and this class's canonical name. A CSASN1Exception is rethrown unchanged.
            org.apache.log4j.Logger.getLogger( getClass() ).log( org.apache.log4j.Level.FATAL, "makeContents()", ex );
            throw( new CSASN1Exception( 999L, getClass().getCanonicalName(), "unknow exception", ex ) );
        }
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception {
        try{
            
            // Empty contents return false before any tag is compared.
            if( contents.size() <= 0) {
                return (false);
            }

            // The held class type and tag number are compared with each alternative in declaration
            // order. Only the first match is decoded, and its decodeFromContents result is
            // returned as is.
            if( classType == issuerandserialnumber.getClassType() && tagNumber == issuerandserialnumber.getTagNumber() ){
                return( decodeFromContents( issuerandserialnumber, in_er ) );
            }
            if( classType == receipentkeyid.getClassType() && tagNumber == receipentkeyid.getTagNumber() ){
                return( decodeFromContents( receipentkeyid, in_er ) );
            }
            if( classType == subjectaltkeyidentifier.getClassType() && tagNumber == subjectaltkeyidentifier.getTagNumber() ){
                return( decodeFromContents( subjectaltkeyidentifier, in_er ) );
            }
        }
        catch( CSASN1Exception ex ){
            throw( ex );
        }
        
        // No alternative matched, so nothing is decoded and false is returned.
        return( false );
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech ) {
        try{
            // The map is rebuilt only when a mechanism is given; with a null oMech the items are
            // processed without the rebuild.
            if( oMech != null ){
                super.buildMap();
            }
            // The title is set before every item rather than once, so each item's get starts under
            // this type's name whatever the previous call left.
            io_oEncoded.setTitle( getNameOfIdentifier() );
            issuerandserialnumber.get( io_oEncoded, oMech, "issuerandserialnumber" );
            io_oEncoded.setTitle( getNameOfIdentifier() );
            receipentkeyid.get( io_oEncoded, oMech, "receipentkeyid" );
            io_oEncoded.setTitle( getNameOfIdentifier() );
            subjectaltkeyidentifier.get( io_oEncoded, oMech, "subjectaltkeyidentifier" );
        }
        catch( Exception ex ){
            // Failures are logged, not rethrown, so the caller gets no signal and the later items
            // are left unprocessed.
            org.apache.log4j.Logger.getLogger( getClass() ).log( org.apache.log4j.Level.FATAL, "get()", ex );
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech ) {
        try{
            // Unlike get, set never calls buildMap, even with a non-null oMech.
            io_oEncoded.setTitle( getNameOfIdentifier() );
            issuerandserialnumber.set( io_oEncoded, oMech, "issuerandserialnumber" );
            io_oEncoded.setTitle( getNameOfIdentifier() );
            receipentkeyid.set( io_oEncoded, oMech, "receipentkeyid" );
            io_oEncoded.setTitle( getNameOfIdentifier() );
            subjectaltkeyidentifier.set( io_oEncoded, oMech, "subjectaltkeyidentifier" );
        }
        catch( Exception ex ){
            org.apache.log4j.Logger.getLogger( getClass() ).log( org.apache.log4j.Level.FATAL, "set()", ex );
        }
    }
    @Override
    public Object clone() throws CloneNotSupportedException {
        return( super.clone() );
    }
}
