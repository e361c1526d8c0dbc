/*
 * Names six RSA signature schemes, each pairing a digest with RSA, and maps every constant to the
 * same text through getDescription, from the constant itself or from its ordinal.
 */
package com.cs.crypto.cipher;

public enum EnumSignatureAlgType {

    MD2WithRSA,

    MD5WithRSA,

    SHA1WithRSA,

    SHA256WithRSA,

    SHA384WithRSA,

    SHA512WithRSA;


    /**
     * Every constant is built with the no-argument constructor, so id stays 0 and value() returns
     * 0 for each of them.
     */
    protected int id = 0;

    private EnumSignatureAlgType()
    {
    }


    private EnumSignatureAlgType(int in_instance)
    {
        this.id = in_instance;
    }


    private EnumSignatureAlgType(EnumAlgType in_instance)
    {
        this.id = in_instance.value();
    }


    public final int value()
    {
        return( this.id );
    }

    public String getDescription(){
      String out = null;
      if (this == MD2WithRSA ) out =  "MD2WithRSA";
      else if(this == MD5WithRSA) out = "MD5WithRSA" ;
      else if(this == SHA1WithRSA) out = "SHA1WithRSA" ;
      else if(this == SHA256WithRSA) out = "SHA256WithRSA" ;
      else if(this == SHA384WithRSA) out = "SHA384WithRSA" ;
      else if(this == SHA512WithRSA) out = "SHA512WithRSA" ;
      return out;
    }

    /**
     * Matches in_id against ordinal(), the declaration position: 0 gives MD2WithRSA, 3 gives
     * SHA256WithRSA, and any number outside 0 to 5 gives null.
     */
    public static String getDescription(int in_id){
      String out = null;

      if (in_id == MD2WithRSA.ordinal() ) out =  "MD2WithRSA";
      else if(in_id == MD5WithRSA.ordinal()) out = "MD5WithRSA" ;
      else if(in_id == SHA1WithRSA.ordinal()) out = "SHA1WithRSA" ;
      else if(in_id == SHA256WithRSA.ordinal()) out = "SHA256WithRSA" ;
      else if(in_id == SHA384WithRSA.ordinal()) out = "SHA384WithRSA" ;
      else if(in_id == SHA512WithRSA.ordinal()) out = "SHA512WithRSA" ;
      return out;
    }

}
