package com.cs.asn1;

import com.cs.asn1.util.CSUnsignedIntHandler;
import com.cs.util.io.Buffer;

import java.util.Arrays;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class contains all the possible procedure to handle an ASN1 BIT STRING
 * data type.
 *
 *
 */
public class CSASN1BitString
        extends CSASN1DType {

    /**
     * This variable contains the value without the leading unused-bits octet
     * when that octet is zero.
     *
     */
    protected Buffer valueBS = null;

    // ------------------------------------------
    /**
     * Default constructor
     *
     */
    public CSASN1BitString() {
        // Identifier fields for a universal, primitive BIT STRING; universal tag number 3 is BIT
        // STRING.
        classType = CSASN1ClassType.UNIVERSAL;
        // primitive
        primitiveOrConstruct = 0;
        derPrimitiveOrConstruct = 0;
        // BIT STRING tag
        tagNumber = 3;

        name = "BITSTRING";
        // Starts empty so that the first getValueAsBinaryString(true) or
        // getValueAsBinaryStringInv() call fills it through decBS().
        valueBS = new Buffer();
    }

    // ------------------------------------------
    /**
     * Copy constructor
     *
     */
    public CSASN1BitString(CSASN1BitString in_copy) {
        super(in_copy);
        // The copy holds its own Buffer with the same contents as in_copy's decoded value, so
        // later changes through either object do not show in the other.
        valueBS = new Buffer();
        valueBS.addAll(in_copy.getValueBS());
    }

    // ------------------------------------------
    /**
     * Id the input is in binary prepared for transmit( in this case only de
     * pointless zero's needs to be deleted ) parse the amount of pointless
     * bits. Or it's just the bits joined. In this case we need to insert the
     * first byte wich is the amount of pointless bits.
     *
     * @param in_value Values.
     */
    @Override
    public void setValue(Buffer in_value) {
        // An empty input leaves the current value untouched; it is not cleared.
        if (in_value.size() > 0) {
            value.clear();

            // Input of three or more bytes that starts with two zero bytes is stored unchanged,
            // e.g. {0x00,0x00,0xAB}.
            if (in_value.size() > 2) {
                if (in_value.get(0) == 0 && in_value.get(1) == 0) {
                    //The string is prepared for transmit
                    value.putAll(in_value);
                    return;
                }
            }

            //the given input is binary data to create the structure
            //first of all confirm this is not an HEXASTRING( no unused bits )
            if ((byte) ((0xFF) & in_value.get(0)) != 0) {
                //check the unused parts of the last octet
                //it must have the quantity of unused bits of bitString specified exactly at 
                //the first octet of the encoded sequense. Because of that first, we need to 
                //check if the specified value for unused bits is erroneous. If we found errors 
                //in using unused bits we only will count the number of unused bits but inserting 
                //as a first element of the sequence a 0. It means that string does not have 
                //unused bits.
                if ((in_value.get(0) >= 1) && (in_value.get(0) <= 7)) {
                    //the maximum number of unused positions on the last octet
                    //of the sequence is 7.
                    boolean invalidUnused = false;
                    // A first byte of 1..7 is taken as the unused-bit count of the last octet and
                    // is checked against that octet.
                    int unsedbits = in_value.get(0);

                    //get the last byte of this sequence
                    //which is the last element of value
                    byte lastByte = in_value.lastElement();
                    lastByte = (byte) ((0xFF) & lastByte);
                    byte bit;
                    byte shifted;

                    // Bits 1 to 7 of the last byte are scanned. The count is accepted when the
                    // lowest set bit among them sits exactly at position unsedbits with zeros
                    // below it, e.g. count 3 and last byte 0x08. With count 3 and last byte 0x10,
                    // the zero bit at i=5 rejects it.
                    for (int i = 1; i < 8; i++) {
                        //shift the value to the right
                        shifted = (byte) (lastByte >> i);
                        //get the last bit
                        bit = (byte) ((0x01) & shifted);

                        //if the unused bit did not find a 1 before I reach the number of unused bits 
                        //means that this string does not have unused bits
                        if (bit == 0 && i > unsedbits) {
                            invalidUnused = true;
                            break;
                        }

                        if (bit == 1 && i < unsedbits) {
                            invalidUnused = true;
                            break;
                        }

                        if (bit == 1 && i == unsedbits) {
                            break;
                        }
                    }

                    // A rejected count means the whole input is data, so a 0x00 unused-bits octet
                    // goes in front of it.
                    if (invalidUnused) {
                        //Add one element with zero unused bits to the string
                        value.add((byte) (0x00));
                    }

                } else {
                    // A first byte outside 1..7 (8 or more, or negative as a signed byte) is never
                    // a count, so 0x00 is put in front.
                    value.add((byte) (0x00));
                }
            }

            // A first byte of 0 gets no prefix; it already serves as a zero unused-bits octet.
            value.addAll(in_value);
        }
    }

    // ------------------------------------------
    /**
     * Id the input is in binary prepared for transmit( in this case only de
     * pointless zero's needs to be deleted ) parse the amount of pointless
     * bits. Or it's just the bits joined. In this case we need to insert the
     * first byte wich is the amount of pointless bits.
     *
     * @param in_value Values.
     */
    public void setValuePKCS10(Buffer in_value) {
        // Unlike setValue, this variant does not check the last octet against the first byte.
        Logger.getLogger(CSASN1BitString.class).log(Level.DEBUG, "setValuePKCS10");

        if (in_value.size() > 0) {
            value.clear();

            if (in_value.size() > 2) {
                // For already-encoded input the field is replaced by the caller's Buffer object,
                // not filled from it, so both share any later change.
                if (in_value.get(0) == 0 && in_value.get(1) == 0) {
                    //The string is prepared for transmit
                    value = in_value;
                    return;
                }
            }

            //the given input is binary data to create the structure
            //first of all confirm this is not an HEXASTRING( no unused bits )
            if ((byte) ((0xFF) & in_value.get(0)) != 0) {
                // Any non-zero first byte gets a 0x00 prefix, even a valid count of 1..7.
                value.add((byte) (0x00));
            }

            value.addAll(in_value);

        }
    }

    // ------------------------------------------
    /**
     * Sets the bit string value as a string like "0100010100..1010". We can
     * deal with this input if each bit can be seen as a single secuential
     * character like in C.
     *
     * @param in_value Value.
     *
     * @throws CSASN1Exception
     */
    public void setValueAsBinaryString(String in_value) throws CSASN1Exception {
        // Defaults to in_decodedBS = true, so whole bytes get a 0x00 unused-bits octet and valueBS
        // is refreshed.
        setValueAsBinaryString(in_value, true);
    }

    // ------------------------------------------
    /**
     * Sets the bit string value as a string like "0100010100..1010". We can
     * deal with this input if each bit can be seen as a single secuential
     * character like in C. We also set the decodedBS flag to set the value to
     * the binary format suitable for DS usage or in a pure binary non DS format
     * format. Each element in the string is mapped as a bit, to transform it to
     * byte it need to be shifted like decimal bits.
     *
     * @param in_value value to set inside the object.
     * @param in_decodedBS If this flag is true, the data is going to be
     * directly inserted like a pure binary data. In other case, the first block
     * of data means the amount of unused bits wich are important to make the
     * DER encoding for this data.
     * @throws CSASN1Exception
     */
    public void setValueAsBinaryString(String in_value, boolean in_decodedBS) throws CSASN1Exception {
        try {
            //first of al get the bytes for this data
            int bitsize = in_value.length();
            // bytes is the length rounded up to whole octets and count is the padding in the last
            // one; "10110" gives bytes 1 and count 3.
            int bytes = bitsize / 8;
            int count = 0;
            count = bitsize % 8;
            if (count > 0) {
                count = 8 - count;
                bytes++;
            }

            //create a buffer that holds the packed bits
            byte bits[] = new byte[bytes];
            java.util.Arrays.fill(bits, (byte) (0x00));

            //now that the size of the array is defined
            //set bit by bit into the newly allocated byte array
            char char_tmp = 0;

            int j = 0;
            int jump_byte = 0;
            for (int f = 0; f < bitsize; f++) {
                // A character's offset from '0' is taken as its bit value.
                char_tmp = (char) (in_value.charAt(f) - '0');
                jump_byte++;
                // Bits are packed most significant first, so "10110" becomes 0xB0.
                bits[j] |= char_tmp << (8 - jump_byte);

                // After the eighth bit of an octet the index moves to the next byte.
                if (jump_byte > 7) {
                    jump_byte = 0;
                    j++;
                }

            }//end for

            // No padding bits are needed, so the unused-bits octet, when present, is 0.
            if (count == 0) {

                //create a buffer with appropriate size

                Buffer l_tmp = new Buffer();

                // Only with in_decodedBS is a leading 0x00 added; otherwise just the packed bytes
                // are stored.
                if (in_decodedBS) {
                    //add the unused bits, in this case 0
                    l_tmp = new Buffer(1, (byte) (0x00));

                }

                //in this case there is no unused bits so it will be inserted the
                //unused bits with with zero value at the beggining of the buffer
                if (bytes > 0) {
                    //add the data to the buffer
                    l_tmp.add(bits);
                }

                // This calls the parent setValue, so the unused-bits checks of this class's
                // setValue are bypassed.
                super.setValue(l_tmp);

            } else {
                //In this case we have unused bits and it must contain the amount of unused
                //bits wich are the couse of the byte array created

                //encode the unused bits as an unsigned int
                Buffer uint = CSUnsignedIntHandler.encUInt(count);

                // The value becomes the encoded padding count followed by the packed bytes;
                // "10110" gives count 3, then 0xB0.
                value.clear();
                value.addAll(uint);
                value.add(bits);
                super.setContents(value, value.size());
            }

            //refresh the decoded value
            if (in_decodedBS) {
                // When the first byte is 0, decBS() puts the rest into valueBS; otherwise valueBS
                // becomes the same Buffer object as value.
                decBS();
            }

        } catch (Exception ex) {
            // Every failure, including a character that does not fit, surfaces as a
            // CSASN1Exception with code 1.
            throw new CSASN1Exception(1L,
                    this.getClass().getCanonicalName(), "setValueAsBinaryString exception.", ex);
        }
    }

    // ----------------------------------------------------
    /**
     * Builds a string containing the bits from the bit string.
     *
     * @return Bit string wich represents the bit string object.
     *
     * @throws CSASN1Exception
     */
    public String getValueAsBinaryString() throws CSASN1Exception {
        // Defaults to reading valueBS, which has the zero unused-bits octet stripped.
        return this.getValueAsBinaryString(true);
    }
    // ----------------------------------------------------

    /**
     * Builds a string containing the bits from the bit string.
     *
     * @param in_decodedBS If this flag is true, the data that has been inserted
     * is going to be directly treated like a pure binary data. In other case,
     * the first block of data means the amount of unused bits which are
     * important to make the DER encoding for this data.
     *
     * @return Bit string wich represents the bit string object.
     * @throws CSASN1Exception
     */
    public String getValueAsBinaryString(boolean in_decodedBS) throws CSASN1Exception {
        //put all to zero in case of an eception
        String out_value = new String("00000000");

        try {

            Buffer temp = null;

            if (!in_decodedBS) {
                // With in_decodedBS false the raw value is read, including its leading unused-bits
                // octet.
                temp = value;
            } else {
                // valueBS is rebuilt from value on every read, so it follows later changes to
                // value.
                this.valueBS = new Buffer();
                this.decBS();
                temp = this.valueBS;
            }

            //single octet bitstring
            if (temp.size() == 1) {

                // Characters are appended for bit 7 down to bit 0, so the one-octet result is
                // most significant bit first: 0x01 gives "00000001".
                StringBuilder l_tmp = new StringBuilder();

                char l_value[] = new char[8];
                java.util.Arrays.fill(l_value, '0');
                for (int j = 7; j >= 0; j--) {

                    if (((temp.get(0) >> j) & 1) == 1) {
                        l_value[7 - j] = '1';
                    } else {
                        l_value[7 - j] = '0';
                    }
                    l_tmp.append(l_value[7 - j]);
                }
                out_value = l_tmp.toString();

                //the encoded data is in a large form
            } else {
                // Eight characters are reserved per octet; when the first octet is skipped, the
                // last eight slots keep their zero fill.
                Buffer l_valueBuffer = new Buffer((temp.size() * 8), (byte) (0x00));

                Buffer byteUN = new Buffer(1, temp.get(0));
                long l_val = CSUnsignedIntHandler.decUInt(byteUN);
                int l_skip = 0;
                if (in_decodedBS == true && temp == value && l_val <= 8) {
                    l_skip = 1;
                }

                int i = 0;
                // Output position i starts at 0 even when the first octet is skipped, and each
                // octet is written most significant bit first: 0xA0 gives "10100000".
                for (int f = l_skip; f < temp.size(); f++) {

                    for (int j = 0; j < 8; j++) {

                        if (((temp.get(f) >> j) & 1) == 1) {
                            // 49 and 48 are the ASCII codes of '1' and '0'.
                            l_valueBuffer.set(((i * 8) + (7 - j)), (byte) 49);
                        } else {
                            l_valueBuffer.set(((i * 8) + (7 - j)), (byte) 48);
                        }
                    }
                    i++;
                }

                out_value = new String(l_valueBuffer.getAsString());

            }

            return out_value.trim();

        } catch (Exception ex) {
            throw new CSASN1Exception(1L,
                    this.getClass().getCanonicalName(), "setValueAsBinaryString exception.", ex);
        }

    }
    // ----------------------------------------------------

    /**
     * Builds a string containing the bits from the bit string. In inverted
     * order.
     *
     * @return Bit string wich represents the bit string object.
     * @throws CSASN1Exception
     */
    public String getValueAsBinaryStringInv() throws CSASN1Exception {
        //put all to zero in case of an eception
        String out_value = new String("00000000");

        try {

            // Always works on valueBS, rebuilt from value on every read as in
            // getValueAsBinaryString.
            this.valueBS = new Buffer();
            this.decBS();

            //single octet bitstring
            if (valueBS.size() == 1) {

                // Least significant bit first, the reverse of the one-octet case of
                // getValueAsBinaryString: 0x01 gives "10000000".
                StringBuilder l_tmp = new StringBuilder();

                char l_value[] = new char[8];
                java.util.Arrays.fill(l_value, '0');
                for (int j = 0; j < 8; j++) {

                    if (((valueBS.get(0) >> j) & 1) == 1) {
                        l_value[j] = '1';
                    } else {
                        l_value[j] = '0';
                    }
                    l_tmp.append(l_value[j]);
                }
                out_value = l_tmp.toString();

                //the encoded data is in a large form
            } else {
                Buffer l_valueBuffer = new Buffer((valueBS.size() * 8), (byte) (0x00));

                Buffer byteUN = new Buffer(1, valueBS.get(0));
                long l_val = CSUnsignedIntHandler.decUInt(byteUN);

                //skip the first octet when it holds the unused bits count
                int l_skip = 0;
                if (valueBS == value && l_val <= 8) {
                    l_skip = 1;
                }

                int i = 0;
                // Each octet is written least significant bit first: 0xA0 gives "00000101".
                for (int f = l_skip; f < valueBS.size(); f++) {

                    for (int j = 0; j < 8; j++) {

                        if (((valueBS.get(f) >> j) & 1) == 1) {
                            l_valueBuffer.set(((i * 8) + j), (byte) 49);
                        } else {
                            l_valueBuffer.set(((i * 8) + j), (byte) 48);
                        }
                    }
                    i++;
                }

                out_value = new String(l_valueBuffer.toString());

            }

            // Unlike getValueAsBinaryString, the result is not trimmed.
            return out_value;

        } catch (Exception ex) {
            throw new CSASN1Exception(1L,
                    this.getClass().getCanonicalName(), "setValueAsBinaryString exception.", ex);
        }

    }

    // ----------------------------------------------------
    /**
     * Strips the leading zero unused-bits octet from the value into valueBS.
     *
     * @throws CSASN1Exception
     */
    public void decBS() throws CSASN1Exception {
        try {

            // An empty value leaves valueBS as it was.
            if (value.size() > 0) {
                //if the first element is 0 then there is not unused elements
                if (value.get(0) == 0) {
                    valueBS.putAll(value.getElementsStartingAt(1, value.size()));
                } else {
                    // A non-zero first byte is kept, and valueBS becomes the same object as value
                    // rather than a separate buffer.
                    valueBS = value;
                }
            }

        } catch (Exception ex) {
            throw new CSASN1Exception(1L,
                    this.getClass().getCanonicalName(), "decBS exception.", ex);
        }
    }

    // ----------------------------------------------------
    /**
     * This function gets the value of the bitstring without the leading
     * unused-bits octet.
     *
     *
     * @return Object containing the data.
     *
     */
    public Buffer getValueBS() {
        // Returns the field itself, not a copy.
        return valueBS;
    }
    // ----------------------------------------------------

    /**
     * Copy cotainer object.
     *
     * @param in_copy Object to copy from.
     *
     */
    @Override
    public void copy(Object in_copy) {
        try {
            // Exceptions from the parent copy are discarded, so a failed copy gives the caller no
            // signal.
            super.copy(in_copy);
        } catch (Exception ex) {
        }
    }

    // -----------------------------------
    /**
     * To get the value in string format
     *
     * @return This object as a string.
     *
     * @throws CSASN1Exception
     */
    @Override
    public String getAsString() throws CSASN1Exception {
        // CSASN1Exception passes through unchanged; any other exception is wrapped with code 1.
        try {
            return this.getValueAsBinaryString();
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            throw new CSASN1Exception(1L,
                    this.getClass().getCanonicalName(), "getAsString exception.", ex);
        }
    }

    // -----------------------------------
    /**
     * To set the value from a string
     *
     * @param in_value Value to set.
     *
     * @throws CSASN1Exception
     */
    @Override
    public void setFromString(String in_value) throws CSASN1Exception {
        try {
            // Uses in_decodedBS = true, so a whole-byte string gains a 0x00 unused-bits octet.
            this.setValueAsBinaryString(in_value);
        } catch (CSASN1Exception ex) {
            throw ex;
        } catch (Exception ex) {
            throw new CSASN1Exception(1L,
                    this.getClass().getCanonicalName(), "setFromString exception.", ex);
        }

    }

    // ------------------------------------------
    /**
     * Appends the given bytes to the value without any unused-bits handling.
     *
     * @param in_value Values.
     */
    public void setValueRaw(Buffer in_value) {
        // Appends to the current value without clearing it and without updating valueBS.
        this.value.addAll(in_value);
    }

}
