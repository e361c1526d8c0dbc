/*
 * Holds an RSA private key as ten items, from version through the eight integers to
 * otherprimeinfos. makeContents, decodeContents, get and set all visit the fields in declaration
 * order, which matches the component order in the class comment. Encoding stops with false at the
 * first field addToContents rejects. Decoding needs non-empty contents and otherwise stops only on
 * an exception. The copy constructor and copy share every item object with the source.
 */
package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Definisce la classe per rappresentare una chiave privata RSA
 * <prev-doc>
 *  RSAPrivateKey ::= SEQUENCE {
        version           Version,
        modulus           INTEGER,  -- n
        publicExponent    INTEGER,  -- e
        privateExponent   INTEGER,  -- d
        prime1            INTEGER,  -- p
        prime2            INTEGER,  -- q
        exponent1         INTEGER,  -- d mod (p-1)
        exponent2         INTEGER,  -- d mod (q-1)
        coefficient       INTEGER,  -- (inverse of q) mod p
        otherPrimeInfos   OtherPrimeInfos OPTIONAL
    }
 * </prev-doc>
 */
public class CSASN1RSAPrivateKey extends CSASN1Sequence{

    /**
     * Declaration order matters: every method below handles the fields in this sequence, and it
     * must match the ASN.1 component order.
     */
    @TagName
    public CSASN1Item<CSASN1Version> version=new CSASN1Item(com.cs.asn1.pkcs1.CSASN1Version.class,0,CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Integer> modulus=new CSASN1Item(com.cs.asn1.CSASN1Integer.class,0,CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Integer> publicexponent=new CSASN1Item(com.cs.asn1.CSASN1Integer.class,0,CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Integer> privateexponent=new CSASN1Item(com.cs.asn1.CSASN1Integer.class,0,CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Integer> prime1=new CSASN1Item(com.cs.asn1.CSASN1Integer.class,0,CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Integer> prime2=new CSASN1Item(com.cs.asn1.CSASN1Integer.class,0,CSASN1Item.strNull);
    /**
     * Nothing here checks that the values agree. For example, for p=61, q=53 and d=2753, a
     * consistent key has exponent1 = 2753 mod 60 = 53, exponent2 = 2753 mod 52 = 49, and
     * coefficient 38, since 53*38 = 2014 = 33*61 + 1.
     */
    @TagName
    public CSASN1Item<CSASN1Integer> exponent1=new CSASN1Item(com.cs.asn1.CSASN1Integer.class,0,CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Integer> exponent2=new CSASN1Item(com.cs.asn1.CSASN1Integer.class,0,CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Integer> coefficient=new CSASN1Item(com.cs.asn1.CSASN1Integer.class,0,CSASN1Item.strNull);
    /**
     * Wraps a whole CSASN1OtherPrimeInfos sequence; every method handles it last, after
     * coefficient.
     */
    @TagName
    public CSASN1Item<CSASN1OtherPrimeInfos> otherprimeinfos=new CSASN1Item (com.cs.asn1.pkcs1.CSASN1OtherPrimeInfos.class,1,CSASN1Item.strNull);

    public CSASN1RSAPrivateKey() {
        super();
        nameOfIdentifier="RSAPrivateKey";
    }

    public CSASN1RSAPrivateKey(CSASN1RSAPrivateKey in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1RSAPrivateKey()");
        try{
            nameOfIdentifier="RSAPrivateKey";
            // Each assignment shares the source's item object, so a later change to a field's
            // value through either instance affects both.
            this.version=in_copy.version;
            this.modulus=in_copy.modulus;
            this.publicexponent=in_copy.publicexponent;
            this.privateexponent=in_copy.privateexponent;
            this.prime1=in_copy.prime1;
            this.prime2=in_copy.prime2;
            this.exponent1=in_copy.exponent1;
            this.exponent2=in_copy.exponent2;
            this.coefficient=in_copy.coefficient;
            this.otherprimeinfos=in_copy.otherprimeinfos;
        }catch(Exception ex){
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()",ex);
        }
    }
    public void copy(CSASN1RSAPrivateKey in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // Shares the ten items with in_copy in the same way as the copy constructor.
        this.version=in_copy.version;
            this.modulus=in_copy.modulus;
            this.publicexponent=in_copy.publicexponent;
            this.privateexponent=in_copy.privateexponent;
            this.prime1=in_copy.prime1;
            this.prime2=in_copy.prime2;
            this.exponent1=in_copy.exponent1;
            this.exponent2=in_copy.exponent2;
            this.coefficient=in_copy.coefficient;
            this.otherprimeinfos=in_copy.otherprimeinfos;
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception{
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try{
            // Each field must be accepted by addToContents in turn; the first refusal returns
            // false, and the fields after it are not passed on.
            if (!addToContents(version,in_er)){
                return false;
                
            }
            if (!addToContents(modulus,in_er)){
                return false;
                
            }
            if (!addToContents(publicexponent,in_er)){
                return false;
                
            }
            if (!addToContents(privateexponent,in_er)){
                return false;
                
            }
            if (!addToContents(prime1,in_er)){
                return false;
                
            }
            if (!addToContents(prime2,in_er)){
                return false;
                
            }
            if (!addToContents(exponent1,in_er)){
                return false;
                
            }
            if (!addToContents(exponent2,in_er)){
                return false;
                
            }
            if (!addToContents(coefficient,in_er)){
                return false;
                
            }
            // otherprimeinfos is passed like the required fields, so its refusal also makes the
            // method return false after the nine earlier fields have been passed on.
            if (!addToContents(otherprimeinfos,in_er)){
                return false;
                
            }


            return true;
        }catch(CSASN1Exception ex){
            throw ex;
        }catch(Exception ex){
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()",ex);
            // Non-ASN.1 exceptions are logged and wrapped with code 999; a CSASN1Exception is
            // rethrown as it is.
            throw new CSASN1Exception(999L,this.getClass().getCanonicalName(),"unknow exception",ex);
        }
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception{
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try{
            // Empty contents return false before any field is touched.
            if (contents.size()<=0){
                return false;
            }
            
            // Same order as makeContents; the fields are decoded one after another with no check
            // between them.
            decodeFromContents(version,in_er);
            decodeFromContents(modulus,in_er);
            decodeFromContents(publicexponent,in_er);
            decodeFromContents(privateexponent,in_er);
            decodeFromContents(prime1,in_er);
            decodeFromContents(prime2,in_er);
            decodeFromContents(exponent1,in_er);
            decodeFromContents(exponent2,in_er);
            decodeFromContents(coefficient,in_er);
            // otherprimeinfos is decoded unconditionally as the final step, just like the required
            // fields.
            decodeFromContents(otherprimeinfos,in_er);


            return true;
            
        }catch(CSASN1Exception ex){
            // Only CSASN1Exception is caught; runtime exceptions propagate unwrapped, unlike in
            // makeContents.
            throw ex;
        }
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try{
            // buildMap is called only for a non-null mechanism; with null the fields are still
            // visited.
            if (oMech!=null){
                super.buildMap();
            }
            // The title is reset to "RSAPrivateKey" before each field, so each field sees the same
            // title regardless of what the previous call set.
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.version.get(io_oEncoded,oMech,"version");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.modulus.get(io_oEncoded,oMech,"modulus");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.publicexponent.get(io_oEncoded,oMech,"publicexponent");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.privateexponent.get(io_oEncoded,oMech,"privateexponent");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.prime1.get(io_oEncoded,oMech,"prime1");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.prime2.get(io_oEncoded,oMech,"prime2");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.exponent1.get(io_oEncoded,oMech,"exponent1");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.exponent2.get(io_oEncoded,oMech,"exponent2");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.coefficient.get(io_oEncoded,oMech,"coefficient");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.otherprimeinfos.get(io_oEncoded,oMech,"otherprimeinfos");
        }catch(Exception ex){
            // Logged only; a failing field ends the walk, so the fields after it are not processed
            // and the caller sees no error.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()",ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try{
            // Same order and title resets as get, but without buildMap, even when oMech is
            // non-null.
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.version.set(io_oEncoded,oMech,"version");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.modulus.set(io_oEncoded,oMech,"modulus");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.publicexponent.set(io_oEncoded,oMech,"publicexponent");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.privateexponent.set(io_oEncoded,oMech,"privateexponent");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.prime1.set(io_oEncoded,oMech,"prime1");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.prime2.set(io_oEncoded,oMech,"prime2");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.exponent1.set(io_oEncoded,oMech,"exponent1");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.exponent2.set(io_oEncoded,oMech,"exponent2");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.coefficient.set(io_oEncoded,oMech,"coefficient");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.otherprimeinfos.set(io_oEncoded,oMech,"otherprimeinfos");
        }catch(Exception ex){
            // As in get, the exception is only logged and the remaining fields are skipped.
            Logger.getLogger(getClass()).log(Level.FATAL, "set()",ex);
        }
    }

        @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
