/*
 * Java side of a native PKCS#11 bridge: a static block loads a native library, and each public
 * operation forwards to a private native method. Native results for mechanisms, slots,
 * certificates and public keys come back through the callbackAdd methods, which append to four
 * list fields; the matching retrieve method runs the native call and then returns that list. Other
 * calls return their result directly, and byte data for signing crosses the boundary as hex
 * strings.
 */
package com.cs.pkcs11.wrapper;

import com.cs.crypto.RSAPrivateKeyCSBridgeToPKCS11Impl;
import com.cs.crypto.RSAPublicKeyCSBridgeToPKCS11Impl;
import com.cs.util.encode.Hex;

import java.io.File;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PKCS11Wrapper
{
    /*Loads the native bridge from the working directory*/
    static
    {
        // System.load needs an absolute path, and the absolute form of an empty path is the
        // current working directory. If the library is absent or cannot be loaded, the resulting
        // UnsatisfiedLinkError stops the class from initializing, and every later use of the class
        // fails.
        File pFile = new File("");
        System.load(pFile.getAbsolutePath() + java.io.File.separator + "CSPKCS11Wrapper.dll");
    }
    /**
     * Each call appends one entry to listOfMechanismInfo; the entry keeps its own slot id, so
     * entries for different slots can sit in the same list.
     */
    public void callbackAddMechanismInfo(long in_slotId, long in_mechanismType, String in_mechanismInfo, long in_flags, long in_maxKeySize, long in_minKeySize)
    {
        listOfMechanismInfo.add(new P11MechanismInfo(in_slotId, in_mechanismType, in_mechanismInfo, in_flags, in_maxKeySize, in_minKeySize));
    }
    
    /**
     * The callbackAddSlotInfo overloads differ only in which fields they supply; each appends one
     * P11SlotInfo and leaves unsupplied fields at that class's defaults.
     */
    public void callbackAddSlotInfo(long in_slotId, double in_firmwareVersion, long in_flags, double in_hardwareVersion, String in_manufacturerID, String in_slotDescription, boolean in_isTokenPresent, String in_tokenLabel)
    {
        listOfSlotInfo.add(new P11SlotInfo(in_slotId, in_firmwareVersion, in_flags, in_hardwareVersion, in_manufacturerID, in_slotDescription, in_isTokenPresent, in_tokenLabel));
    }
    public void callbackAddSlotInfo(long in_slotId, double in_firmwareVersion, long in_flags, double in_hardwareVersion, String in_manufacturerID, String in_slotDescription, boolean in_isTokenPresent, String in_tokenLabel, String in_tokenSerialNumber, String in_tokenModel)
    {
        listOfSlotInfo.add(new P11SlotInfo(in_slotId, in_firmwareVersion, in_flags, in_hardwareVersion, in_manufacturerID, in_slotDescription, in_isTokenPresent, in_tokenLabel, in_tokenSerialNumber, in_tokenModel));
    }
    public void callbackAddSlotInfo(long in_slotId, String in_manufacturerID, String in_slotDescription, boolean in_isTokenPresent, String in_tokenLabel)
    {
        listOfSlotInfo.add(new P11SlotInfo(in_slotId, in_manufacturerID, in_slotDescription, in_isTokenPresent, in_tokenLabel));
    }
    public void callbackAddSlotInfo(long in_slotId, String in_manufacturerID, String in_slotDescription, boolean in_isTokenPresent, String in_tokenLabel, String in_tokenSerialNumber, String in_tokenModel)
    {
        listOfSlotInfo.add(new P11SlotInfo(in_slotId, in_manufacturerID, in_slotDescription, in_isTokenPresent, in_tokenLabel, in_tokenSerialNumber, in_tokenModel));
    }    
    public void callbackAddSlotInfo(long in_slotId, String in_manufacturerID, String in_slotDescription, boolean in_isTokenPresent)
    {
        // Records an empty token label rather than null.
        listOfSlotInfo.add(new P11SlotInfo(in_slotId, in_manufacturerID, in_slotDescription, in_isTokenPresent, ""));    
    }
    public void callbackAddSlotInfo(long in_slotId, String in_slotDescription, String in_tokenLabel)
    {
        // Uses the slot description as the manufacturer ID too and marks a token as present, so
        // findFirstSlotActive can select such a slot.
        listOfSlotInfo.add(new P11SlotInfo(in_slotId, in_slotDescription, in_slotDescription, true, in_tokenLabel));    
    }
    
    public void callbackAddCertificateInfo(String in_label, String in_encoded, String in_subjectEncoded, String in_issuerEncoded, String in_keyId, boolean in_isTrusted)
    {
        // The strings are hex text; a value that fails to decode is logged by P11CertificateInfo
        // and that field stays empty, so the entry is still added.
        listOfCertificates.add(new P11CertificateInfo(in_label, in_encoded, in_subjectEncoded, in_issuerEncoded, in_keyId, in_isTrusted));
    }
    public void callbackAddCertificateInfo(String in_label, String in_encoded, String in_keyId)
    {
        listOfCertificates.add(new P11CertificateInfo(in_label, in_encoded, in_keyId));
    }    
    public void callbackAddCertificateInfo(String in_label, String in_encoded)
    {        
        listOfCertificates.add(new P11CertificateInfo(in_label, in_encoded));
    }
    
    public void callbackAddPublicKey(long in_hPublicKey, String in_label, String in_modulus, String in_publicExponent, String in_subjectEncoded)
    {
        // Appends a public key object built from the native handle and the strings as given; any
        // parsing of them happens in RSAPublicKeyCSBridgeToPKCS11Impl.
        listOfPublicKeys.add(new RSAPublicKeyCSBridgeToPKCS11Impl(in_hPublicKey, in_label, in_modulus, in_publicExponent, in_subjectEncoded));
    }
    public void callbackAddPublicKey(long in_hPublicKey, String in_label, String in_modulus, String in_publicExponent)
    {
        listOfPublicKeys.add(new RSAPublicKeyCSBridgeToPKCS11Impl(in_hPublicKey, in_label, in_modulus, in_publicExponent));        
    }    
    
    /*Called at the beginning of the session*/
    public void initialize(String in_library) throws Exception
    {
        natinitialize(in_library);
    }
    public void initialize(String in_library, boolean in_fl) throws Exception
    {
        natinitialize(in_library, in_fl);
    }    
    /*Called at the end of the session*/
    public void finalized() throws Exception
    {
        natfinalized();
    }    
    public List<P11MechanismInfo> retrieveMechanismList(long in_slot) throws Exception
    {
        // The native call returns nothing; results reach the list only through
        // callbackAddMechanismInfo. Nothing in this class clears the list, so a second call
        // returns entries from both calls, and the caller gets the live field rather than a copy.
        natretrieveMechanismList(in_slot);
        return listOfMechanismInfo;
    }    
    public List<P11SlotInfo> retrieveSlotList() throws Exception
    {
        // The List returned by natretrieveSlotList is discarded; slots arrive through the
        // callbackAddSlotInfo overloads.
        natretrieveSlotList();
        return listOfSlotInfo;
    }
    
    public long findSlot(String in_label) throws Exception
    {
        return natfindSlot(in_label);
    }
    
    public P11SlotInfo findFirstSlotActive() throws Exception
    {
        P11SlotInfo oRet = null;
        // Refreshes the list first, then scans it in list order and returns the first slot whose
        // token is present, or null when none is; since the list is not cleared here, older
        // entries are scanned before new ones.
        retrieveSlotList();
        Iterator<P11SlotInfo> oIter = listOfSlotInfo.iterator();
        while(oIter.hasNext())
        {
            P11SlotInfo oSlotInfo = oIter.next();
            if(oSlotInfo.isIsTokenPresent())
            {
                oRet = oSlotInfo;
                break;
            }
        }
        return oRet;
    }
    
    public void open(String in_tokenLabel) throws Exception
    {
        // Opening by token label or by slot id reaches different native overloads; findSlot or the
        // id of the slot from findFirstSlotActive can supply the id.
        natopen(in_tokenLabel);
    }
    
    public void open(long in_slot) throws Exception
    {
        natopen(in_slot);
    }
    
    public void close() throws Exception
    {
        natclose();
    }
    
    public void login(String in_tokenLabel, String in_pin, boolean in_so) throws Exception
    {
        natlogin(in_tokenLabel, in_pin, in_so);
    }
    
    public void login(long in_slot, String in_pin, boolean in_so) throws Exception
    {
        natlogin(in_slot, in_pin, in_so);
    }
    
    public void logout() throws Exception
    {
        natlogout();
    }
    
    public List<RSAPublicKeyCSBridgeToPKCS11Impl> retrieveListOfPublicKeys() throws Exception
    {
        natretrieveListOfPublicKeys();
        // Same callback pattern: entries come from callbackAddPublicKey, and the same list
        // instance is returned each time.
        return listOfPublicKeys;
    }
    
    public List<P11CertificateInfo> retrieveListOfCertificates() throws Exception
    {
        natretrieveListOfCertificates();
        // Entries come from callbackAddCertificateInfo and accumulate across calls the same way.
        return listOfCertificates;
    }
    
    public RSAPublicKeyCSBridgeToPKCS11Impl findPublicKeyObject(String in_modulus, String in_publicExponent) throws Exception
    {
        return natfindPublicKeyObject(in_modulus, in_publicExponent);
    }
    
    public RSAPrivateKeyCSBridgeToPKCS11Impl findPrivateKeyObject(String in_modulus, String in_publicExponent) throws Exception
    {
        return natfindPrivateKeyObject(in_modulus, in_publicExponent);
    }
    
    public void insertCertificateObject(P11CertificateInfo in_certificate) throws Exception
    {
        natinsertCertificateObject(in_certificate);
    }
    
    public void installCertificate(RSAPrivateKeyCSBridgeToPKCS11Impl in_privateKey, RSAPublicKeyCSBridgeToPKCS11Impl in_publicKey, P11CertificateInfo in_certificate) throws Exception
    {
        natinstallCertificate(in_privateKey, in_publicKey, in_certificate);
    }
    
    public KeyPair generateKeyPair(int in_keysizebits, String in_label) throws Exception
    {
        // Key generation and key lookup return objects created by native code directly, without
        // using the callback lists.
        return natgenerateKeyPair(in_keysizebits, in_label);
    }
    
    public KeyPair initKeyPair(String in_label, String in_password) throws Exception
    {
        return natinitKeyPair(in_label, in_password);
    }
    
    public void signInit(String in_mechanism, long in_hPrivateKey) throws Exception
    {
        natsignInit(in_mechanism, in_hPrivateKey);
    }
    
    public void signInit(String in_mechanism, RSAPrivateKeyCSBridgeToPKCS11Impl in_privateKey) throws Exception
    {
        // Unwraps the key object's handle and calls the same native method as the handle overload;
        // a null key throws NullPointerException here.
        natsignInit(in_mechanism, in_privateKey.getHPrivateKey());
    }
    
    public void signUpdate(byte[] in_data) throws Exception
    {
        // Hex.encode is the only conversion here; no length limit or chunking is applied before
        // the native call.
        natsignUpdate(Hex.encode(in_data));
    }
    
    public byte[] signFinal() throws Exception
    {
        // The signature comes back as hex text and Hex.decode turns it into bytes; a decode
        // failure propagates to the caller, since this method, unlike the P11CertificateInfo
        // setters, does not catch it.
        String sSignature = natsignFinal();
        return Hex.decode(sSignature);
    }    
            
    /*native -- start*/
    private native void natinitialize(String in_library) throws Exception;    
    private native void natinitialize(String in_library, boolean in_fl) throws Exception;
    private native void natfinalized() throws Exception;    
    private native void natretrieveMechanismList(long in_slot) throws Exception;
    /**
     * Declared to return a List, though retrieveSlotList ignores the value.
     */
    private native List<P11SlotInfo> natretrieveSlotList() throws Exception;
    private native long natfindSlot(String in_label) throws Exception;
    private native void natopen(String in_tokenLabel) throws Exception;
    private native void natopen(long in_slotId) throws Exception;
    private native void natclose() throws Exception;
    private native void natlogin(String in_tokenLabel, String in_pin, boolean in_so) throws Exception;
    private native void natlogin(long in_slotId, String in_pin, boolean in_so) throws Exception;
    private native void natlogout() throws Exception;
    private native void natretrieveListOfPublicKeys() throws Exception;
    private native void natretrieveListOfCertificates() throws Exception;
    private native RSAPublicKeyCSBridgeToPKCS11Impl natfindPublicKeyObject(String in_modulus, String in_publicExponent) throws Exception;
    private native RSAPrivateKeyCSBridgeToPKCS11Impl natfindPrivateKeyObject(String in_modulus, String in_publicExponent) throws Exception;
    private native void natinsertCertificateObject(P11CertificateInfo in_certificate) throws Exception;
    private native void natinstallCertificate(RSAPrivateKeyCSBridgeToPKCS11Impl in_privateKey, RSAPublicKeyCSBridgeToPKCS11Impl in_publicKey, P11CertificateInfo in_certificate) throws Exception;
    private native KeyPair natgenerateKeyPair(int in_keysizebits, String in_label) throws Exception;
    private native KeyPair natinitKeyPair(String in_label, String in_password) throws Exception;
    private native void natsignInit(String in_mechanism, long in_hPrivateKey) throws Exception;    
    private native void natsignUpdate(String in_data) throws Exception; //encoded in hex
    private native String natsignFinal() throws Exception;
    /*native -- end*/
    
    
    protected List<P11MechanismInfo> listOfMechanismInfo   = new ArrayList<P11MechanismInfo>();
    /**
     * These lists are shared between the callbacks, which add to them, and the retrieve methods,
     * which return them directly, so a list handed out earlier changes on the next retrieve call.
     */
    protected List<P11SlotInfo>      listOfSlotInfo        = new ArrayList<P11SlotInfo>();
    protected List<P11CertificateInfo>    listOfCertificates = new ArrayList<P11CertificateInfo>();
    protected List<RSAPublicKeyCSBridgeToPKCS11Impl>    listOfPublicKeys = new ArrayList<RSAPublicKeyCSBridgeToPKCS11Impl>();
}
