package com.cs.asn1;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class conains all the necesary procedure to handle the a boolean ASN1
 * data type.
 *
 *
 *
 */
public class CSASN1Boolean
extends CSASN1DType {


    /**
     * Default constructor
     */
    public CSASN1Boolean() {
        super();

        // Identifier fields for a universal, primitive BOOLEAN; universal tag number 1 is BOOLEAN.
        this.classType = CSASN1ClassType.UNIVERSAL;
        // primitive
        this.primitiveOrConstruct = 0;
        this.derPrimitiveOrConstruct = 0;

        // BOOLEAN tag
        this.tagNumber = 1;
        this.name = "BOOLEAN";

    }

    // -----------------------------------
    /**
     * Creates the object holding the given value.
     *
     * @param in_value Value to set.
     */
    public CSASN1Boolean(boolean in_value) {
        // this() runs first so the identifier fields are set before the value is written.
        this();
        try {
            this.setValueAsBoolean(in_value);
        } catch (CSASN1Exception ex) {
            // A failure is only logged, and the object is left without a value.
            Logger.getLogger(CSASN1Boolean.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    /**
     * Copy constructor
     *
     * @param in_copy object to copy from
     */
    public CSASN1Boolean(CSASN1Boolean in_copy) {
        super(in_copy);
    }

    // -----------------------------------
    /**
     * Gets the value as "TRUE" or "FALSE".
     *
     * @return The value as a string.
     * @see com.cs.asn1.CSASN1#getAsString()
     */
    @Override
    public String getAsString() {

        if (this.getValueToBoolean()) {
            return new String( "TRUE");
        }

        return new String( "FALSE");
    }

    // -----------------------------------
    /**
     * Sets the value to true only when the string is "TRUE".
     *
     * @param in_value Value as a string.
     * @see com.cs.asn1.CSASN1#setFromString(java.lang.String)
     */
    @Override
    public void setFromString(String in_value) {
        try {
            // Only the exact "TRUE" gives true; "true" or "1" give false. A null string throws
            // NullPointerException, which this catch does not handle.
            if (in_value.equals("TRUE")) {
                this.setValueAsBoolean(true);
            } else {
                this.setValueAsBoolean(false);
            }
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CSASN1Boolean.class.getName()).log(Level.FATAL, null, ex);
        }
    }

    // -----------------------------------
    /**
     * This procedure sets the given value into this object.
     *
     * @param in_value Value to set.
     *
     * @throws CSASN1Exception
     */
    public void setValueAsBoolean(boolean in_value) throws CSASN1Exception {
        Logger.getLogger(CSASN1Boolean.class).log(Level.DEBUG, "setValueAsBoolean");

        // Exactly one content octet is kept; TRUE is written as 0xFF, the only TRUE octet DER
        // allows.
        try {
            // This is very simple because the ASN1 boolean only contains one simple value.
            value.clear();

            // Its necesary make clear the differences between java and asn1 data types to
            // allow the data usage differents values like true an false for boolean types in
            // java and asn1 equivalent data types must be different from zero equivalent to
            // true and zero for false logicaly
            if( in_value)
                value.add( (byte)0xFF);
            else
                value.add( (byte)0x00);

        } catch (Exception ex) {
            throw new CSASN1Exception(1L,
                    this.getClass().getCanonicalName(), "setValueAsBoolean exception.", ex);
        }
    }

    // -----------------------------------
    /**
     * Confirms if the value is a boolean true (any value != 0) or false (0).
     *
     * @return Result of the evaluation.
     */
    public boolean getValueToBoolean() {

        // the generic transform for asn1 is that any value different from
        // 0 is TRUE and zero if it is FALSE for primitive asn1 data types.
        if( value.get(0) != (byte)0x00)
            return true;

        // Any non-zero first octet reads as true, so a BER-encoded 0x01 is also true.
        return false;
    }

    // -----------------------------------
    /**
     * Copies the given object into this one.
     *
     * @param in_copy Object to copy from.
     */
    public void copy( CSASN1Boolean in_copy)
    {
      Logger.getLogger(CSASN1Boolean.class).log(Level.DEBUG, "copy");

      // Exceptions from the parent copy are discarded.
      try
      {
        // call parent's copy
        super.copy( in_copy);
      }
      catch( Exception ex)
      {
      }
    }

}
