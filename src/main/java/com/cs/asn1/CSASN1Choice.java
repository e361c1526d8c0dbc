package com.cs.asn1;

import com.cs.util.io.Buffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class contains all the possible procedure to handle an ASN1 CHOICE data
 * type.
 *
 *
 */
public class CSASN1Choice extends CSASN1GType {

    //==========================================
    //List of errors related to CSASN1Choice.
    //==========================================
    /**
     * To identify errors in the decoding process of some asn1 types
     */
    public static final long DECODE_TYPE_EXCEPTION = 1000l;

    // -----------------------------------
    /**
     * Default constructor
     */
    public CSASN1Choice() {
        super();

        // generic type flagged as CHOICE
        asn1Type = 0x42;

        // A CHOICE has no fixed tag of its own; its identity comes from the alternative that is
        // added.
        name = "CHOICE";

        // The children structure is going to change because the nature of the asn1 CHOICE data type
        // so Generally theres no children for this.
        nameOfIdentifier = "CHOICE";
    }

    // -----------------------------------
    /**
     * Copy constructor
     *
     * @param in_copy
     */
    public CSASN1Choice(CSASN1Choice in_copy) {
        // OR-ing 0x40 keeps the CHOICE flag on the copy even when the source lacks it, e.g. 0x02
        // becomes 0x42.
        super(in_copy);

        // CHOICE flag
        asn1Type |= 0x40;
    }

    // -----------------------------------
    /**
     * Add a new child object to this contaier structure. Using this new kind of
     * objects makes not necessary make the structure of por the object we
     * insert into because it just contains it, it could be any kind, even a
     * number if the decodification says so. It can't make conflict with the set
     * tag because it has not tag definition like the other. This occur because
     * of the nature of the choice data type.
     *
     * @param in_oASN1 New object to add.
     * @param in_er Point to the type of encoding.
     *
     * @return
     * @throws CSASN1Exception
     */
    @Override
    public boolean addToContents(CSASN1 in_oASN1, byte in_er) throws CSASN1Exception {

        Logger.getLogger(CSASN1GType.class).log(Level.DEBUG, "addToContents");

        try {

            boolean l_ret = false;

            Logger.getLogger(CSASN1GType.class).log(Level.DEBUG, "encode the type");
            
            // The child is encoded before its contents are inspected; this result later decides
            // whether this object takes over the child's structure.
            l_ret = in_oASN1.encode(in_er);

            //validate the result after the ER
            if (in_oASN1.getContents().size() > 2) {
                //Is there data?
                if (contents.size() > 2) {

                    //get the last two bytes
                    Buffer eofc = new Buffer( in_oASN1.getContents().get( in_oASN1.getContents().size() - 2, in_oASN1.getContents().size())); 

                    //the eof value for any suggested data
                    if (!eofc.equals( new Buffer(2, (byte)0x00))) {

                        //eof value for a sequence
                        byte seq[] = {0x30, 0x00};
                        byte seqof[] = {0x31, 0x00};

                        // This runs only when both buffers hold more than two bytes and the child
                        // does not end in 0x00 0x00. A trailing SEQUENCE (0x30) or SET (0x31)
                        // identifier with zero length is probed through decodeType. If no
                        // primitive data is found, true is returned and the current contents are
                        // kept.
                        if (eofc.equals( new Buffer(seq)) || eofc.equals( new Buffer(seqof))
                         ){
                            //it can't be a decoded value, for this asn1Type. Now it needs to have
                            //a child to propose as an option. In the other hand, it's ready
                            //to incorporate it as an identifiable element.
                            if(!this.decodeType( in_oASN1.getContents(), in_er))
                                return true;

                        }

                    }

                    //replace it
                    Logger.getLogger(CSASN1GType.class).log(Level.DEBUG, "replace it");
                    contents.putAll(in_oASN1.getContents());

                    //syncronize it with value
                    Logger.getLogger(CSASN1GType.class).log(Level.DEBUG, "syncronize it with value");
                    value.putAll(contents);


                } //if(contents.size() > 2)
                //there is no data lets's add it.
                else {

                    //replace it
                    Logger.getLogger(CSASN1GType.class).log(Level.DEBUG, "replace it");
                    // With two bytes of contents or fewer, the first child's contents are taken
                    // directly.
                    contents.putAll(in_oASN1.getContents());

                    //syncronize it with value
                    Logger.getLogger(CSASN1GType.class).log(Level.DEBUG, "syncronize it with value");
                    value.putAll(contents);

                }

            } //if(contents.size..)
            else {
                //check if the data to add is an 
                //asn type Null (tag 5) without a specific sequence
                if ((in_oASN1.getClassType() == CSASN1ClassType.UNIVERSAL) && (in_oASN1.getTagNumber() == 5)) {

                    //replace it
                    Logger.getLogger(CSASN1GType.class).log(Level.DEBUG, "replace it");
                    // A child of two bytes or fewer is accepted only when it is a universal NULL
                    // (tag 5).
                    contents.putAll(in_oASN1.getContents());

                    //syncronize it with value
                    Logger.getLogger(CSASN1GType.class).log(Level.DEBUG, "syncronize it with value");
                    value.putAll(contents);
                } else {
                    // Any other short child is reported as success while nothing is stored.
                    return true;
                }

            }//end else(contents.size)

            //check the result
            if (l_ret) {

                //if there is data inside the next options..
                if (in_oASN1.getContents().size() > 2) {

                    //the top object is not equal to the subtype, so
                    //it is recomended to replace the structure of the obejcts
                    //with the subtype's structure
                    Logger.getLogger(CSASN1GType.class).log(Level.DEBUG, "set the structure with subtype's structure");
                    // copy() also takes the child's asn1Type, so after this the object carries the
                    // child's type, not the CHOICE value.
                    copy(in_oASN1);

                } //if there is no data inside the next otions
                else {

                    if ((in_oASN1.getClassType() == CSASN1ClassType.UNIVERSAL) && (in_oASN1.getTagNumber() == 5)) {
                        copy(in_oASN1);
                    }

                }

            } //not encoded
            else {

                //There is no value in CHOICES
                if (in_oASN1.getValue().size() == 0) {
                    Logger.getLogger(CSASN1GType.class).log(Level.DEBUG, "there is no contents to encode in this item");
                    // A child that failed to encode but has an empty value still counts as
                    // success.
                    l_ret = true;
                }
            }

            return l_ret;


        } catch (CSASN1Exception ex) {
            Logger.getLogger(CSASN1GType.class).log(Level.DEBUG, "caught exception");
            // CSASN1Exception passes through unchanged; any other exception is wrapped with code
            // 1.
            throw ex;

        }

        catch (Exception ex) {
            throw new CSASN1Exception(1L,
                    this.getClass().getCanonicalName(), "addToContents exception.", ex);
        }
    }

    // -----------------------------------
    /**
     * To remove an object from the contents of the object that called this
     * method. On success the structure of this object is replaced by the
     * subtype's structure.
     *
     * @param in_oASN1
     * @param in_er
     * @return
     * @throws CSASN1Exception
     * @see
     * com.cs.asn1.CSASN1GType#removeFromContents(com.cs.asn1.CSASN1 , byte)
     */
    @Override
    public boolean removeFromContents(CSASN1 in_oASN1, byte in_er) throws CSASN1Exception {

        Logger.getLogger(CSASN1GType.class).log(Level.DEBUG, "removeFromContents");

        try {
            boolean l_ret = super.removeFromContents(in_oASN1, in_er);

            // Check the result
            if (l_ret) {
                Logger.getLogger(CSASN1GType.class).log(Level.DEBUG, "set the structure with subtype's structure");
                // On success this object takes the removed child's structure and asn1Type.
                copy(in_oASN1);
            }

            return l_ret;

        } catch (CSASN1Exception ex) {
            Logger.getLogger(CSASN1GType.class).log(Level.DEBUG, "caught exception");
            throw ex;

        } catch (Exception ex) {
            throw new CSASN1Exception(1L,
                    this.getClass().getCanonicalName(), "removeFromContents exception.", ex);
        }

    }

    // -----------------------------------
    /**
     * To decode an object from the given contents. On success the structure of
     * this object is replaced by the subtype's structure.
     *
     * @param in_oASN1
     * @param in_er
     * @return
     * @throws CSASN1Exception
     * @see
     * com.cs.asn1.CSASN1GType#decodeFromContents(com.cs.asn1.CSASN1, byte)
     */
    @Override
    public boolean decodeFromContents(CSASN1 in_oASN1, byte in_er) throws CSASN1Exception {

        Logger.getLogger(CSASN1GType.class).log(Level.DEBUG, "decodeFromContents");

        try {
            boolean l_ret = super.decodeFromContents(in_oASN1, in_er);

            if (l_ret) {

                //the top object is not equal to the subtype, so
                //it is recomended to replace the structure of the obejcts
                //with the subtype's structure
                Logger.getLogger(CSASN1GType.class).log(Level.DEBUG, "set the structure with subtype's structure");
                // On success this object takes the decoded child's structure and asn1Type.
                copy(in_oASN1);
            }

            return l_ret;
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CSASN1GType.class).log(Level.DEBUG, "caught exception");
            throw ex;

        } catch (Exception ex) {
            throw new CSASN1Exception(1L,
                    this.getClass().getCanonicalName(), "decodeFromContents exception.", ex);
        }

    }

    // -----------------------------------
    /**
     * Copies the given object, including its asn1Type.
     *
     * @param in_copy
     */
    public void copy(CSASN1 in_copy) {
        Logger.getLogger(CSASN1GType.class).log(Level.DEBUG, "decodeFromContents");

        // The asn1Type is overwritten with the child's, so the CHOICE flag is not kept. If the
        // parent copy throws, the assignment is skipped and the error is discarded.
        try {
            // call parent's copy
            super.copy(in_copy);

            // copy the asn1Type pecuniarity in other to copy the item structure
            asn1Type = in_copy.asn1Type;
        } catch (Exception ex) {
        }
    }

    // -----------------------------------
    /**
     * Tries to decode the given buffer recursively down to a primitive value.
     *
     * @param buffer Data to decode.
     * @param in_er Encoding rules to use.
     * @return true if a primitive value with data was found.
     * @throws CSASN1Exception
     */
    private boolean decodeType(Buffer buffer, byte in_er) throws CSASN1Exception {

        // ASN1 object to handle the encoding and decoding types.
        CSEncodeRules oER = null;

        try {

            // An empty buffer counts as decoded.
            if (buffer.size() <= 0) {
                return true;
            }

            // 0x02 selects DER; 0x01 and any other value select BER.
            switch (in_er) {
                case 0x01: // BER
                    oER = (CSEncodeRules) new CSBER(new CSASN1());
                    break;

                case 0x02: //DER
                    oER = (CSEncodeRules) new CSDER(new CSASN1());
                    break;

                default://BER
                    oER = (CSEncodeRules) new CSBER(new CSASN1());
                    break;
            }

            //===============================================
            // In this part we are try to identify
            // series of tlv in case there is more
            //===============================================
            Logger.getLogger(CSASN1.class).log(Level.DEBUG, "calling the ER decode method");
            // A failed decode means no primitive value was found, so false is returned.
            if (!oER.decode( buffer, buffer.size())) {
                return false;
            }

            //primitive: does not need more decoding
            if (oER.getPrimitiveOrConstruct() == 0) {

                // A primitive counts only when it carries decoded data.
                if(oER.getDecoded() == null || oER.getDecoded().size() <= 0)
                    return false;
                
                return true;

            } //contains more than one tlv
            else {
                if(oER.getDecoded() == null || oER.getDecoded().size() <= 0)
                    return false;

                Buffer id = oER.getDecoded();
                oER = null;
                // A constructed value is unwrapped one level per call; recursion depth follows the
                // nesting depth of the data.
                return this.decodeType(id, in_er);
            }

        } catch (CSEncodeRulesException ex) {
            // Rule-engine failures get DECODE_TYPE_EXCEPTION (1000); other failures get code 1.
            Logger.getLogger(CSASN1.class).log(Level.ERROR, "can not decode the value.", ex);
            throw new CSASN1Exception(DECODE_TYPE_EXCEPTION, this.getClass().getCanonicalName(), "can not decode the value.", ex);
        } catch (Exception ex) {
            throw new CSASN1Exception(1L,
                    this.getClass().getCanonicalName(), "can not decode the value.", ex);
        }

    }

}
