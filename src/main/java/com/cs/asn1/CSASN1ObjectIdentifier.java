package com.cs.asn1;

import com.cs.asn1.util.CSUInt7to1DType;
import com.cs.asn1.util.CSUnsignedIntHandler;
import com.cs.asn1.util.CSUnsignedIntHandlerException;
import com.cs.util.io.Buffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class represents the Basic ObjectId ASN1 type.
 */
public class CSASN1ObjectIdentifier extends CSASN1DType {

    public static final long VALUE_SIZE_IS_ZERO_LENGTH_EXCEPTION = 0x00000001;
    public static final long OBJECT_IDENTIFIER_INCORRECT_CHAR_EXCEPTION = 0x00000002;
    public static final long OBJECT_IDENTIFIER_INCORRECT_CHAR_IN_SUBGROUP_EXCEPTION = 0x00000003;
    public static final long ENCODING_INT_7TO1_EXCEPTION = 0x00000004;
    public static final long UNSIGNEDINTHANDLER_EXCEPTION = 0x00000005;
    public static final long OBJECT_IDENTIFIER_INCORRECT_DECODING_EXCEPTION = 0x00000006;
    /**
     * Separator placed between arcs by decToObjId. It is shared by all instances; the default is a
     * space.
     */
    public static String oidMask = " ";

    /**
     * Cached text form of the OID. setValueAsString and decToObjId fill it, setValue empties it,
     * and getValueAsString decodes only when it is empty.
     */
    protected StringBuffer oid;
 
    /**
     * This constructor creates Basic ObjectId ASN1 instance. 
     */
    public CSASN1ObjectIdentifier() {
        super();
        oid = new StringBuffer();
        classType = 0;
        primitiveOrConstruct = 0;
        derPrimitiveOrConstruct = 0;
        tagNumber = 6;
        name = "OBJECTIDENTIFIER";
    }

    /**
     * This constructor creates Basic ObjectId ASN1 instance with given OID value. 
     * @param in_oid value of the ObjectId ASN1 type
     */
    public CSASN1ObjectIdentifier(String in_oid) {
        this();
        try{
            setValueAsString(in_oid);
        } catch (CSASN1Exception ex){
            Logger.getLogger(CSASN1ObjectIdentifier.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    /**
     * This constructor creates Basic ObjectId ASN1 instance with given instance. 
     * @param in_copy instance of class CSASN1ObjectIdentifier to be copied 
     */
    public CSASN1ObjectIdentifier(CSASN1ObjectIdentifier in_copy) {
        super(in_copy);
        // Shares the source's StringBuffer instead of copying it.
        oid = in_copy.oid;
    }

    /**
     * This method converts <i>String</i> data to ObjectIdentifier ASN1 type.
     * @param in_value data to be converted
     */
    public void setValueAsString(String in_value) throws CSASN1Exception {
        // Arcs may be separated by dots or spaces. The first two arcs combine into one number,
        // e.g. "1.2.840" gives 1*40+2 = 42. Each later arc is encoded separately with encUInt7to1
        // and appended.
        try {
            oid = new StringBuffer();
            int k = 0, f;
            // Holds at most 100 arcs. Arc 101 raises an index exception, which is wrapped with
            // code 1.
            int subgrp[] = new int[100];
            int tmp_lng = 0;
            if (in_value.length() == 0) {
                throw new CSASN1Exception(CSASN1ObjectIdentifier.VALUE_SIZE_IS_ZERO_LENGTH_EXCEPTION, this.getClass().getCanonicalName(), "CSASN1ObjectIdentifierLengthIsNotCorrectException");
            }
            /**
             * step 1. first byte of input String: XX.XXX.XXX... converts to
             * X=XX*40+XXX
             */
            subgrp[0] = 0;
            subgrp[1] = 0;

            for (f = 0; f < in_value.length(); f++) {
                if (in_value.charAt(f) == ' ' || in_value.charAt(f) == '.') {
                    // Each separator starts a new arc even when no digits follow, so "1..2" yields
                    // arcs 1, 0, 2 and a trailing dot adds a final arc 0.
                    tmp_lng = 0;
                    k++;
                } else if (in_value.charAt(f) >= '0' && in_value.charAt(f) <= '9') {
                    // Accumulates in an int, so an arc above Integer.MAX_VALUE wraps around.
                    tmp_lng = tmp_lng * 10 + (in_value.charAt(f) - '0');
                    subgrp[k] = tmp_lng;
                } else {
                    throw new CSASN1Exception(CSASN1ObjectIdentifier.OBJECT_IDENTIFIER_INCORRECT_CHAR_EXCEPTION, this.getClass().getCanonicalName(), "CSASN1ObjectIdentifierIncorrectCharException");
                }
            }

            if ((subgrp[0] < 0) || (subgrp[0] > 2) || ((subgrp[0] < 2) && (subgrp[1] > 39))) {
                throw new CSASN1Exception(CSASN1ObjectIdentifier.OBJECT_IDENTIFIER_INCORRECT_CHAR_IN_SUBGROUP_EXCEPTION, this.getClass().getCanonicalName(), "CSASN1ObjectIdentifierIncorrectCharInSubGroupException");
            }

            int octet1_2 = subgrp[0] * 40 + subgrp[1];

            Buffer l_value = new Buffer();
            Buffer l_valueof_first_octet = new Buffer();
            Buffer l_valueof_octet = new Buffer();

            try {
                l_valueof_first_octet = CSUnsignedIntHandler.encUInt7to1(octet1_2);
                if (l_valueof_first_octet.size() <= 0) {
                    throw new CSASN1Exception(CSASN1ObjectIdentifier.ENCODING_INT_7TO1_EXCEPTION, this.getClass().getCanonicalName(), "CSASN1ObjectIdentifierUnsignedInt7to1Exception");
                }
            } catch (CSUnsignedIntHandlerException ex) {
                throw new CSASN1Exception(CSASN1ObjectIdentifier.UNSIGNEDINTHANDLER_EXCEPTION, this.getClass().getCanonicalName(), "CSASN1ObjectIdentifierUnsignedInt7to1Exception", ex);
            }

            l_value = l_valueof_first_octet;
            /**
             * step 2. other bytes of input
             */
            int octets = 0;
            for (int j = 2; j <= k; j++) {
                octets = subgrp[j];
                try {
                    l_valueof_octet = CSUnsignedIntHandler.encUInt7to1(octets);
                    if (l_valueof_octet.size() <= 0) {
                        throw new CSASN1Exception(CSASN1ObjectIdentifier.ENCODING_INT_7TO1_EXCEPTION, this.getClass().getCanonicalName(), "CSASN1ObjectIdentifierUnsignedInt7to1Exception");
                    }
                } catch (CSUnsignedIntHandlerException ex) {
                    throw new CSASN1Exception(CSASN1ObjectIdentifier.UNSIGNEDINTHANDLER_EXCEPTION, this.getClass().getCanonicalName(), "CSASN1ObjectIdentifierUnsignedInt7to1Exception", ex);
                }
                l_value.add(l_valueof_octet);
            }
            super.setValue(l_value);
            // Keeps the caller's text as given, separators included; compare treats dots and
            // spaces alike.
            oid.append(in_value);
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            throw new CSASN1Exception(1L, this.getClass().getCanonicalName(), "setValueAsString exception.", ex);
        }
    }

    /**
     * New contents (given here or decoded) drop the cached text, so getValueAsString reads them.
     */
    @Override
    public void setValue(Buffer in_value) {
        super.setValue(in_value);
        oid = new StringBuffer();
    }

    /**
     * This method converts decimal form of octet sequences to corresponding string.
     * @throws CSASN1Exception
     */
    public String decToObjId() throws CSASN1Exception {
        // Rebuilds the text from the content octets and caches it in oid. An empty value yields an
        // empty string.
        try {
            oid = new StringBuffer();

            if (value.size() == 0) {
                Logger.getLogger(CSASN1ObjectIdentifier.class).log(Level.DEBUG, "there is no value");
                return oid.toString();
            }

            /**
             * step 1. extraction of first octet
             */
            CSUInt7to1DType l_oCSUInt7to1DType = new CSUInt7to1DType();
            l_oCSUInt7to1DType.setValue(value);
            long group1 = 0;
            int A, B, x;
            String tmp_value = new String();

            try {
                CSUnsignedIntHandler.decUInt7to1(l_oCSUInt7to1DType);
                group1 = l_oCSUInt7to1DType.getUint7to1();
            } catch (CSUnsignedIntHandlerException ex) {
                throw new CSASN1Exception(CSASN1ObjectIdentifier.UNSIGNEDINTHANDLER_EXCEPTION, this.getClass().getCanonicalName(), "CSASN1ObjectIdentifierUnsignedInt7to1Exception", ex);
            }

            /**
             * step 2. based on first group calculating the A and B groups
             */
            Logger.getLogger(CSASN1ObjectIdentifier.class).log(Level.DEBUG, "calculating the groups");
            // The first decoded group splits into two arcs. Below 40 it gives 0 and the group;
            // below 80 it gives 1 and group-40; otherwise 2 and group-80. For example, 42 gives
            // 1.2 and 85 gives 2.5.
            x = (int) (0 + group1);
            if (x == group1 && x < 40) {
                A = 0;
                B = (int) group1;
            } else {
                x = (int) (40 + group1 - 80);
                if (x < 40) {
                    A = 1;
                    B = (int) (group1 - 40);
                } else {
                    if (x < 40) {
                        throw new CSASN1Exception(CSASN1ObjectIdentifier.OBJECT_IDENTIFIER_INCORRECT_CHAR_EXCEPTION, this.getClass().getCanonicalName(), "CSASN1ObjectIdentifierIncorrectCharException");
                    }
                    A = 2;
                    B = (int) (group1 - 80);
                }
            }

            Logger.getLogger(CSASN1ObjectIdentifier.class).log(Level.DEBUG, "adding the OID as an ASN1 string representation");
            if (A >= 0) {
                Logger.getLogger(CSASN1ObjectIdentifier.class).log(Level.DEBUG, Integer.valueOf(A));
                tmp_value = Integer.toString(A);
                oid.append(tmp_value + getMask());
            }
            /**
             * step 3. building the result string, base on grouping and every
             * octet
             */
            if (B >= 0) {
                Logger.getLogger(CSASN1ObjectIdentifier.class).log(Level.DEBUG, Integer.valueOf(B));
                tmp_value = Integer.toString(B);
                oid.append(tmp_value);
            } else {
                throw new CSASN1Exception(CSASN1ObjectIdentifier.OBJECT_IDENTIFIER_INCORRECT_DECODING_EXCEPTION, this.getClass().getCanonicalName(), "CSASN1ObjectIdentifierIncorrectOIDencodingException");
            }
            int groups = 0;
            // Remaining groups are decoded until the read position reaches the end of value. Each
            // group is preceded by the current mask.
            while (l_oCSUInt7to1DType.getPos() < value.size()) {
                try {
                    CSUnsignedIntHandler.decUInt7to1(l_oCSUInt7to1DType);
                    groups = (int) l_oCSUInt7to1DType.getUint7to1();
                } catch (CSUnsignedIntHandlerException ex) {
                    throw new CSASN1Exception(CSASN1ObjectIdentifier.UNSIGNEDINTHANDLER_EXCEPTION, this.getClass().getCanonicalName(), "CSASN1ObjectIdentifierUnsignedInt7to1Exception", ex);
                }
                Logger.getLogger(CSASN1ObjectIdentifier.class).log(Level.DEBUG, Integer.valueOf(groups));
                tmp_value = Integer.toString(groups);
                oid.append(getMask());
                oid.append(tmp_value);
            }
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            throw new CSASN1Exception(1L, this.getClass().getCanonicalName(), "decToObjId exception.", ex);
        }
        return oid.toString();
    }

    /**
     * This method converts contents of the ObjectId ASN1 object to its String equivalent. Method "decToObjId" is called to perform that action.  
     * @return String equivalent of the instance of the Basic ObjectId ASN1 object 
     */
    public String getValueAsString(){
        // Decodes only when no text is cached. On a decoding error the text built so far is
        // returned.
        if(oid.length() <= 0){
            try {
                return decToObjId();
            } catch (CSASN1Exception ex) {
                Logger.getLogger(CSASN1ObjectIdentifier.class.getName()).log(Level.FATAL, null, ex);
            }
        }
        return oid.toString();
    }
    
    public void copy(CSASN1ObjectIdentifier in_copy){
        try {
            super.copy(in_copy);
            oid = in_copy.oid;
        } catch (Exception ex){
        }
    }

    /**
     * Dots are turned into spaces on both sides before an exact text match, so "1.2" equals "1 2".
     * The cached text is used, decoded from the contents first when it is empty.
     */
    public boolean compare(String oid){
        String oidToCompare = oid.replace(".", " ");
        String thisOid = getValueAsString().replace(".", " ");
        if (thisOid.equals(oidToCompare)){
                return true;
        }
        else {
        return false;
        }
    }

    /**
     * The new separator applies to every instance; text already cached keeps the old one.
     */
    public static synchronized void setMask(String mask){
        oidMask = mask;
    }

    public static synchronized String getMask(){
        return oidMask;
    }

}
