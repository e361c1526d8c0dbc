package com.cs.crypto.cipher;

/**
 * <p> This is a simple enumerated class which defines the asymmetric methods supported by the library.
 *</p>
 */
public enum EnumAsymmetricAlgType {

    /** Indicates RSAv15. */
    RSAv15  ,

    /** Indicates  RSAv2AEP . */
    RSAv2AEP  ,

    /** Indicates ECC. */
    ECC  ,

    /** Indicates DH. */
    DH;

    protected int id = 0;

    /**
     * Default constructor.
     */
    private EnumAsymmetricAlgType()
    {
    }


    /**
     * Default constructor which receives an int representing the enum value.
     * @param in_instance id number of the enumerated constant
     */
    private EnumAsymmetricAlgType(int in_instance)
    {
        this.id = in_instance;
    }


    /**
     * Default constructor which receives an  <em>EnumAlgType</em> representing the enum value.
     * @param in_instance the enum element (enumerated constant) whose id number is required
     */
    private EnumAsymmetricAlgType(EnumAlgType in_instance)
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
      String out = null;
      // Both RSA constants start with "RSA", and RSAv2AEP gives "RSA/AEP". Returns null only for a
      // constant with no branch here.
      if (this == RSAv15 ) out =  "RSA";
      else if(this == RSAv2AEP) out = "RSA/AEP" ;
      else if(this == ECC) out = "ECC" ;
      else if(this == DH) out = "DH" ;
      return out;
    }


    /**
     * Returns a string description (identification) for the corresponding enum element.
     * @param in_id the identification of then enum element.
     * @return a string description (identification) for the corresponding enum element.
     */
    public static String getDescription(int in_id){
      String out = null;

      // Ids are matched against declaration order: RSAv15 is 0, RSAv2AEP 1, ECC 2, DH 3. Any other
      // id returns null, and reordering the constants changes which id maps to which name.
      if (in_id == RSAv15.ordinal() ) out =  "RSA";
      else if(in_id == RSAv2AEP.ordinal()) out = "RSA/AEP" ;
      else if(in_id == ECC.ordinal()) out = "ECC" ;
      else if(in_id == DH.ordinal()) out = "DH" ;
      return out;
    }
}
