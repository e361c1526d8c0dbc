/*
 * Represents an RSAES-OAEP parameter SEQUENCE of three tagged algorithm identifiers: hash, mask
 * generation and p source. makeContents and decodeContents visit the fields in that fixed order,
 * so this order is their order in the encoding. get and set walk them in the same order and reset
 * the title to the sequence name before each field. The copy constructor and copy share the three
 * item objects with the source.
 */
package com.cs.asn1.pkcs1;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1RSAES_OAEP_params extends CSASN1Sequence{

    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1HashAlgorithm>> hashalgorithm=new CSASN1Item<CSASN1Tagged<CSASN1HashAlgorithm>> 
                                                                (CSASN1Tagged.class,128,0,0,false,com.cs.asn1.pkcs1.CSASN1HashAlgorithm.class,2,new Buffer(""));
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1MaskGenAlgorithm>> maskgenalgorithm=new CSASN1Item<CSASN1Tagged<CSASN1MaskGenAlgorithm>> 
                                                                (CSASN1Tagged.class,128,0,1,false,com.cs.asn1.pkcs1.CSASN1MaskGenAlgorithm.class,2,CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1PSourceAlgorithm>> psourcealgorithm=new CSASN1Item<CSASN1Tagged<CSASN1PSourceAlgorithm>> 
                                                                (CSASN1Tagged.class,128,0,2,false,com.cs.asn1.pkcs1.CSASN1PSourceAlgorithm.class,2,CSASN1Item.strNull);

    public CSASN1RSAES_OAEP_params() {
        super();
        nameOfIdentifier="RSAES_OAEP_params";
    }

    public CSASN1RSAES_OAEP_params(CSASN1RSAES_OAEP_params in_copy) {
        super(in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1RSAES_OAEP_params()");
        try{
            nameOfIdentifier="RSAES_OAEP_params";
            // Assigns the item objects themselves, so the new instance and in_copy then share all
            // three field holders.
            this.hashalgorithm=in_copy.hashalgorithm;
            this.maskgenalgorithm=in_copy.maskgenalgorithm;
            this.psourcealgorithm=in_copy.psourcealgorithm;
        }catch(Exception ex){
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()",ex);
        }
    }

    public void copy(CSASN1RSAES_OAEP_params in_copy) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        // As in the copy constructor, the fields are shared with in_copy, not duplicated.
        this.hashalgorithm=in_copy.hashalgorithm;
        this.maskgenalgorithm=in_copy.maskgenalgorithm;
        this.psourcealgorithm=in_copy.psourcealgorithm;
    }

    @Override
    public boolean makeContents(byte in_er) throws CSASN1Exception{
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
        try{
            // Fields go to addToContents in declaration order; the first one rejected ends the
            // method with false, and later fields are not tried.
            if (!addToContents(hashalgorithm,in_er)){
                return false;
                    
            }
            if (!addToContents(maskgenalgorithm,in_er)){
                return false;
                
            }
            if (!addToContents(psourcealgorithm,in_er)){
                return false;
                
            }
            return true;
        }catch(CSASN1Exception ex){
            throw ex;
        }catch(Exception ex){
            Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()",ex);
            // Only exceptions other than CSASN1Exception reach this point; they are logged and
            // wrapped with code 999.
            throw new CSASN1Exception(999L,this.getClass().getCanonicalName(),"unknow exception",ex);
        }
    }

    @Override
    public boolean decodeContents(byte in_er) throws CSASN1Exception{
        Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
        try{
            // With no contents nothing is decoded and false is returned, leaving all three fields
            // as they were.
            if (contents.size()<=0){
                return false;
            }
            
            // Decoded in the same order makeContents adds them; only an exception from
            // decodeFromContents stops the sequence before all three have been tried.
            decodeFromContents(hashalgorithm,in_er);
            decodeFromContents(maskgenalgorithm,in_er);
            decodeFromContents(psourcealgorithm,in_er);

            return true;
            
        }catch(CSASN1Exception ex){
            // Only CSASN1Exception is caught and rethrown; unlike makeContents, a runtime
            // exception passes through without being logged or wrapped.
            throw ex;
        }
    }
    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
        try{
            // buildMap runs only when a mechanism is given; with null, each field still receives
            // the null mechanism.
            if (oMech!=null){
                super.buildMap();
            }
            // The title is reset to this sequence's name before each field, so each field starts
            // from the same title whatever the previous field's call left in io_oEncoded.
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.hashalgorithm.get(io_oEncoded,oMech,"hashalgorithm");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.maskgenalgorithm.get(io_oEncoded,oMech,"maskgenalgorithm");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.psourcealgorithm.get(io_oEncoded,oMech,"psourcealgorithm");

        }catch(Exception ex){
            // The exception is only logged; the fields after the one that failed are skipped, and
            // the caller is not told.
            Logger.getLogger(getClass()).log(Level.FATAL, "get()",ex);
        }
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
        try{
            // Mirrors get, with the same field order and title resets, but never calls buildMap.
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.hashalgorithm.set(io_oEncoded,oMech,"hashalgorithm");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.maskgenalgorithm.set(io_oEncoded,oMech,"maskgenalgorithm");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.psourcealgorithm.set(io_oEncoded,oMech,"psourcealgorithm");

        }catch(Exception ex){
            Logger.getLogger(getClass()).log(Level.FATAL, "set()",ex);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
