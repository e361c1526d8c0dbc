/*
 * Holds the list of revoked-certificate entries as an ASN.1 SEQUENCE OF, each wrapped in a
 * CSASN1Item. makeContents encodes every list entry, while decodeContents clears the list and
 * rebuilds it by decoding entries until the read position reaches the end of the value.
 * findRevokedCertificate decodes entries one at a time and returns the first whose serial number
 * matches, without filling the list. A static flag shared by all instances can switch off list
 * decoding in decodeContents.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CSASN1RevokedCertificates extends CSASN1SequenceOf {

    // Fields (coded in TagName format)
    @TagName
    public List<CSASN1Item<CSASN1RevokedCertificate>> revokedcertificate = new ArrayList<CSASN1Item<CSASN1RevokedCertificate>>(); // RevokedCert

    /**
     * Static, so it applies to every instance at once; being public, it can also be written
     * directly without the synchronized setter.
     */
    public static boolean doNotDecodeRevokedCerts = false;

    public CSASN1RevokedCertificates(){
        this.nameOfIdentifier = "RevokedCertificates";
    }
    public CSASN1RevokedCertificates(CSASN1RevokedCertificates in_copy){
        super(in_copy);
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "CSASN1RevokedCertificates()");
        try{
	    this.nameOfIdentifier = "RevokedCertificates";
            // The list object itself is shared with in_copy, so adding to one list is visible
            // through both objects.
            this.revokedcertificate = in_copy.revokedcertificate;
        }catch (Exception ex){
            org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "constructor()",ex);
        }
    }
    public void copy(CSASN1RevokedCertificates in_copy){
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "copy()");
        super.copy(in_copy);
        this.revokedcertificate = in_copy.revokedcertificate;
    }
    public boolean makeContents(byte in_er) throws CSASN1Exception{
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "makeContents()");
	try{
            CSASN1Item<CSASN1RevokedCertificate> l_tmp = null;
            Iterator<CSASN1Item<CSASN1RevokedCertificate>> cit = this.revokedcertificate.iterator();
            while (cit.hasNext()) {
                l_tmp = cit.next();
                // The boolean from addToContents is ignored here, so a rejected entry does not
                // stop the loop and the method still returns true.
                this.addToContents(l_tmp,in_er);
            }        
            return true;
	}catch(CSASN1Exception ex){
	    throw ex;
	}catch(Exception ex){
	    org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "makeContents()", ex);
	    throw new CSASN1Exception(999L,this.getClass().getCanonicalName(),"error while making the Contents",ex);
	}
    }
    public boolean decodeContents(byte in_er) throws CSASN1Exception{
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "decodeContents()");
        try{
	    if(this.contents.size() <= 0) return false;

            // Clearing first keeps a repeated decode from appending duplicate entries to the list.
            this.revokedcertificate.clear();
            // With the flag set, the list stays empty but the method still returns true.
            if(!this.getDoNotDecodeRevokedCerts()){
                // The loop ends only when pos reaches value.size(), so each decodeFromContents
                // call has to move pos forward.
                while(this.pos < this.value.size()){
                    CSASN1Item<CSASN1RevokedCertificate> l_tmp = new CSASN1Item<CSASN1RevokedCertificate>(CSASN1RevokedCertificate.class, 0, CSASN1Item.strNull); // RevokedCert
                    this.decodeFromContents(l_tmp,in_er);
                    this.revokedcertificate.add(l_tmp);
                }
             }
            return true;
        }catch(CSASN1Exception ex){
            throw ex;
        }catch(Exception ex){
            org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999L,this.getClass().getCanonicalName(),"error while decoding the Contents",ex);
        }
    }
    public CSASN1RevokedCertificate findRevokedCertificate(BigInteger serialNumber) throws CSASN1Exception {
        try {
            // With no contents there is nothing to search, and null is returned.
            if (this.contents.size() <= 0) return null;

            // The list is emptied and is not refilled during the search, since matches are
            // returned directly.
            this.revokedcertificate.clear();
            while (this.pos < this.value.size()) {
                CSASN1Item<CSASN1RevokedCertificate> l_tmp = new CSASN1Item<CSASN1RevokedCertificate>(CSASN1RevokedCertificate.class, 0, CSASN1Item.strNull); // RevokedCert
                // Each entry is decoded with the fixed rule value 2 instead of a caller-supplied
                // one.
                this.decodeFromContents(l_tmp, (byte) 2);
                Buffer serialBuffer = l_tmp.getASN1Type().usercertificate.getASN1Type().getValue();
                if (serialBuffer != null) {
                    // BigInteger(byte[]) reads the bytes as a big-endian two's-complement number;
                    // for example bytes 0x01 0x00 give 256, and a leading 0x80 byte would give a
                    // negative value.
                    BigInteger serial = new BigInteger(serialBuffer.get());
                    // The first matching entry is returned at once and later entries are not
                    // decoded; null means no entry matched.
                    if (serial.equals(serialNumber)) {
                        return l_tmp.getASN1Type();
                    }
                }
            }
            return null;
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "decodeContents()", ex);
            throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "error while decoding the Contents", ex);
        }
    }
    public void get(EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "get(oMech)");
        try {
	    io_oEncoded.setTitle(this.getNameOfIdentifier());
	    // Persistence goes through save(oMech) instead of visiting each entry.
	    this.save(oMech);
        }catch (Exception ex) {
            org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "get()",ex);
        }
    }
    /**
     * Only the title is set; no entries are read from io_oEncoded.
     */
    public void set(EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
        org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "set()");
        try {
            io_oEncoded.setTitle(this.getNameOfIdentifier());
        }catch (Exception ex) {
            org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "set()",ex);
        }
    }
    public boolean add(CSASN1RevokedCertificate in_item){
	org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "add()");
        try{
            // Wraps the entry with the same second argument used for decoded entries.
            CSASN1Item<CSASN1RevokedCertificate>l_tmp = new CSASN1Item<CSASN1RevokedCertificate>(in_item, 0, CSASN1Item.strNull);
            return this.revokedcertificate.add(l_tmp);
        }catch(Exception ex){
            org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "add() unknow exception", ex);
            return false;
        }
    }
    public boolean add(java.lang.Object in_item){
	org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "boolean add(Object)");
        try{
            // A non-CSASN1RevokedCertificate argument throws ClassCastException, which the catch
            // turns into a false result.
            return this.add((CSASN1RevokedCertificate)in_item);
        }catch(Exception ex){
            org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        }
    }
    public java.lang.Class getCollectionsClass(){
	org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "getCollectionsClass()");
        return CSASN1RevokedCertificate.class;
    }
    public java.lang.Object get(int index){
	org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "get(index)");
        // An out-of-range index throws, since List.get is called without a bounds check.
        CSASN1Item<CSASN1RevokedCertificate>l_tmp = this.revokedcertificate.get(index);
        CSASN1RevokedCertificate l_ret = l_tmp.getASN1Type();
        // The name is set on the stored entry itself, not on a copy, so every call relabels that
        // entry.
        l_ret.setName("revokedcertificate");
        return l_ret;
    }
    public int size(){
	org.apache.log4j.Logger.getLogger(this.getClass()).log(org.apache.log4j.Level.DEBUG, "get(index)");
        return this.revokedcertificate.size();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Sets to ignore or not to ignore the decoding of the revoked cerificates.
     * By default the decoding is done. Set it to true if you explicitly want to
     * ignore the decoding.
     * @param flag - if true will ignore the decoding otherwise will do it
     */
    public synchronized static void setDoNotDecodeRevokedCerts(boolean flag){
        doNotDecodeRevokedCerts = flag;
    }

    /**
     * Returns whether the decoding of revoked certyificates should be ignored or not.
     * This method returns true if the explicitly has been set to ignore the decoding
     * otherwise it returns a false value.
     * @return boolean 
     */
    public synchronized static boolean getDoNotDecodeRevokedCerts() {
        return doNotDecodeRevokedCerts;
    }

}
