package com.cs.crypto.cipher;

/**
 * <p> This is a simple enumerated class which defines some symmetric methods supported by the library.
 *</p>
 */
public enum EnumAlgType {

    /** Indicates RC2. */
    RC2,

    /** Indicates DES. */
    DES,

    /** Indicates TDES. */
    TDES,

    /** Indicates AES. */
    AES;

    protected int id = 0;

    private EnumAlgType()
    {
    }


    /**
     * Default constructor which receives an int representing the enum value.
     * @param in_instance id number of the enumerated constant
     */
    private EnumAlgType(int in_instance)
    {
        this.id = in_instance;
    }


    /**
     * Default constructor which receives an  <em>EnumAlgType</em> representing the enum value.
     * @param in_instance the enum element (enumerated constant) whose id number is required
     */
    private EnumAlgType(EnumAlgType in_instance)
    {
        this.id = in_instance.value();
    }


    /**
     * Returns the id of this enum constant.
     * @return the id of this enum constant.
     */
    public final int value()
    {
        return( this.id );
    }


    /**
     * Returns a string description (identification) for this enum element.
     * @return a string description (identification) for this enum element.
     */
    public String getDescription(){
      // TDES maps to "DESede", the name the JCA Cipher class uses for triple DES, so this value
      // can go straight to Cipher.getInstance. Returns null only for a constant with no branch
      // here.
      String out = null;
      if (this == RC2 ) out =  "RC2";
      else if(this == DES) out = "DES" ;
      else if(this == TDES) out = "DESede" ;
      else if(this == AES) out = "AES" ;
      return out;
    }


    /**
     * Returns a string description (identification) for the corresponding enum element.
     * @param in_id the identification of then enum element.
     * @return a string description (identification) for the corresponding enum element.
     */
    public static String getDescription(int in_id){
      String out = null;

      // Ids are matched against declaration order: RC2 is 0, DES 1, TDES 2, AES 3. Any other id
      // returns null. Here TDES gives "TDES", not the "DESede" of the instance form.
      if (in_id == RC2.ordinal() ) out =  "RC2";
      else if(in_id == DES.ordinal()) out = "DES" ;
      else if(in_id == TDES.ordinal()) out = "TDES" ;
      else if(in_id == AES.ordinal()) out = "AES" ;
      return out;
    }

}
