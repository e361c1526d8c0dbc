package com.cs.crypto.cipher;

/**
 * <p> This is a simple enumerated class which defines the hash or message digest methods supported by the library.
 *</p>
 */
public enum EnumMessageDigestAlgType {
    /** Indicates  SHA1. */
    SHA1  ,

    /** Indicates  SHA256 . */
    SHA256  ,

    /** Indicates  SHA384 . */
    SHA384 ,

    /** Indicates  SHA512 . */
    SHA512  ,

    /** Indicates  MD5 . */
    MD5  ;

    protected int id = 0;

    /**
     * Default constructor.
     */
    private EnumMessageDigestAlgType()
    {
    }

    /**
     * Default constructor which receives an int representing the enum value.
     * @param in_instance id number of the enumerated constant
     */
    private EnumMessageDigestAlgType(int in_instance)
    {
        this.id = in_instance;
    }


    /**
     * Default constructor which receives an  <em>EnumMessageDigestAlgType</em> representing the enum value.
     * @param in_instance the enum element (enumerated constant) whose id number is required
     */
    private EnumMessageDigestAlgType(EnumMessageDigestAlgType in_instance)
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
      // Names carry no hyphen, e.g. "SHA256". Returns null only for a constant with no branch
      // here.
      if (this == SHA1 ) out =  "SHA1";
      else if(this == SHA256) out = "SHA256" ;
      else if(this == SHA384) out = "SHA384" ;
      else if(this == SHA512) out = "SHA512" ;
      else if(this == MD5) out = "MD5" ;
      return out;
    }


    /**
     * Returns the object identification for the corresponding digest algorithm.
     * @return the object identification for the corresponding digest algorithm.
     */
    public String getOid(){
      String out = null;
      // Arcs are separated by spaces, not dots. SHA256 here is 2.16.840.1.101.3.4.2.1 in dotted
      // form, so comparing with a dotted OID needs the spaces replaced first.
      if (this == SHA1 ) out =  "1 3 14 3 2 26";
      else if(this == SHA256) out = "2 16 840 1 101 3 4 2 1" ;
      else if(this == SHA384) out = "2 16 840 1 101 3 4 2 2" ;
      else if(this == SHA512) out = "2 16 840 1 101 3 4 2 3" ;
      else if(this == MD5) out = "1 2 840 113549 2 5" ;
      return out;
    }


    /**
     * Returns a string description (identification) for the corresponding enum element.
     * @param in_id the identification of then enum element.
     * @return a string description (identification) for the corresponding enum element.
     */
    public static String getDescription(int in_id){
      String out = null;

      // Ids are matched against declaration order: SHA1 is 0, SHA256 1, SHA384 2, SHA512 3, MD5 4.
      // Any other id returns null.
      if (in_id == SHA1.ordinal() ) out =  "SHA1";
      else if(in_id == SHA256.ordinal()) out = "SHA256" ;
      else if(in_id == SHA384.ordinal()) out = "SHA384" ;
      else if(in_id == SHA512.ordinal()) out = "SHA512" ;
      else if(in_id == MD5.ordinal()) out = "MD5" ;
      return out;
    }
}
