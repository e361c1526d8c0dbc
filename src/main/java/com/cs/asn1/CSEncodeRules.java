package com.cs.asn1;

import com.cs.asn1.util.CSUnsignedIntHandler;
import com.cs.util.io.Buffer;

import java.util.Arrays;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class groups the diferent BER, CER and DER encoding rules and provides general
 * methods to encode the structure and its contents (by ASN1.makeContents()) to TLV encoded BLOB.
 * And It has general methods to decode a TLV BLOB and to set the decoded contents to the
 * ASN1 structure (by ASN1.decodeContents()).
 * It is a virtual class. So it should be implemented by a concrete class
 * that represents the way to encode and decode that is wanting to apply.<BR>
 * <B>The following Exceptions should be handled:</B><BR>
 * - CAN_NOT_INSERT_TO_BUFFER_EXCEPTION = 1<BR>
 * - ASN1_INSTANCE_IS_NULL = 2<BR>
 * - ENCODING_CONTENTS_EXCEPTION = 3<BR>
 * - ASN1_DECODING_EXCEPTION = 4<BR>
 * - UNKNOW_EXCEPTION = 99<BR>
 */
public abstract class CSEncodeRules {

  /**
   *  Decoder error constant - Encoded size is zero.
   */
  public final static short DEC_ERR_ENCODED_SIZE_IS_ZERO = 1;
  /**
   *  Decoder error constant - Tag number is greater than 30 (0x1e), multiple tag octets expected.
   */
  public final static short DEC_ERR_TAG_NUMBER_GREATER_THAN_30 = 2;
  /**
   *  Decoder error constant - Encoded is EOC.
   */
  public final static short DEC_ERR_ENCODED_IS_EOC = 3;
  /**
   *  Decoder error constant - Class is not an recognized type.
   */
  public final static short DEC_ERR_CLASS_IS_NOT_AN_RECOGNIZED_TYPE = 2;
  /**
   *  Decoder error constant - Class is not primitive or contructed type.
   */
  public final static short DEC_ERR_CLASS_IS_NOT_PRIMITIVE_OR_CONSTRUCTED_TYPE = 2;
  /**
   *  Decoder error constant - Class type is expected unknown.
   */
  public final static short DEC_ERR_CLASS_TYPE_UNKNOWN = 1;
  /**
   *  Decoder error constant - No error detected.
   */
  public final static short DEC_ERR_OK = 0;

  /** Exception Code: can not insert to buffer */
  public final static long CAN_NOT_INSERT_TO_BUFFER_EXCEPTION = 1L;
  /** Exception Code: ASN1 instance is null */
  public final static long ASN1_INSTANCE_IS_NULL = 2L;
  /** Exception Code: error while encoding the contents */
  public final static long ENCODING_CONTENTS_EXCEPTION = 3L;
  /** Exception Code: decoding ASN1 structure */
  public final static long ASN1_DECODING_EXCEPTION = 4L;
  /** Exception Code: unknow exception */
  public final static long UNKNOW_EXCEPTION = 99;


  /**
   * Encoding rules type passed to the ASN1 structure.
   */
  protected byte erType;

  /**
   * Position of the encoding buffer.
   */
  protected int positionOfEncode = 0;

  /**
   * Position of the decoding buffer.
   */
  protected int positionOfDecode = 0;



  /**
   * Buffer to keep the ASN1 header value.
   */
  protected Buffer header;
  /**
   * Buffer to keep the ASN1 header tag value.
   */
  protected Buffer headerTag;

  /**
   * The ASN1 structure to encode and decode.
   */
  protected CSASN1 oASN1;

  /**
   * The length decoded by decLength.
   */
  protected int indexLength;

  /**
   * Offset of the first contents octet, set after the identifier and again after the length.
   */
  protected int positionOfContents;

  /**
   * After decode this refers to the caller's input buffer; after encode it holds the encoded
   * element.
   */
  protected Buffer encoded = null;
  protected Buffer decoded = null;
  /**
   * asn1Class, primitiveOrConstruct and tag hold the last identifier read by decIdentifier or
   * decodeIdentifier.
   */
  protected byte asn1Class;
  protected byte primitiveOrConstruct;
  protected int tag;

    /**
   * Empty constructor.
   */
  public CSEncodeRules() {
    // header and headerTag are created once per instance and cleared by decIdentifier for each
    // element.
    header = new Buffer();
    headerTag = new Buffer();
    oASN1 = null;
    encoded = null;
    decoded = null;
  }

  /**
   * Constructor, fills the ASN1 member.
   */
  public CSEncodeRules(CSASN1 in_oASN1) {
    this();
    oASN1 = in_oASN1;
  }

  public byte getAsn1Class() {
    return asn1Class;
  }

  public byte getPrimitiveOrConstruct() {
    return primitiveOrConstruct;
  }

  public int getTag() {
    return tag;
  }

  public Buffer getHeader() {
    return header;
  }

  public Buffer getHeaderTag() {
    return headerTag;
  }

  /**
   * Last definite length from decLength; the indefinite form leaves it unchanged.
   */
  public int getLength() {
    return indexLength;
  }

  public CSASN1 getASN1() {
    return oASN1;
  }

  public Buffer getEncoded() {
    return encoded;
  }

   /**
    * Null until decContents has run.
    */
   public Buffer getDecoded() {
     return decoded;
   }


  /**
   * Inserts in_src into in_dest at pos and returns the position just after it. Example: pos 3 with
   * 2 octets returns 5. Any failure maps to code 1.
   */
  protected int addTo(Buffer in_dest, Buffer in_src, int pos)
          throws CSEncodeRulesException {
    try {
      in_dest.insert(pos, in_src);
      pos += in_src.size();
    }
    catch (Exception ex) {
      Logger.getLogger(CSEncodeRules.class).log(Level.ERROR, "CSEncodeRules Can Not Insert To Buffer Exception", ex);
      throw new CSEncodeRulesException(1L, getClass().getCanonicalName(), "CSEncodeRulesCanNotInsertToBufferException", ex);
    }
    return pos;
  }

  /**
   * Sets the <B>ASN1</B> structure that wants to encode to TLV chain.
   * Then applies the general operations to encode the structure to TLV.
   * @throws CSEncodeRulesException error while encoding.
   * @param in_oASN1 ASN1 structure that wants to encode.
   */
  public void encode(CSASN1 in_oASN1) throws CSEncodeRulesException {
    try {
      // The assert runs only with assertions enabled; otherwise a null reaches encode() and comes
      // back as code 99.
      assert in_oASN1 != null;
      this.oASN1 = in_oASN1;
      this.encode();
    }
    catch (CSEncodeRulesException ex) {
      throw ex;
    }
    catch (Exception ex) {
      Logger.getLogger(CSEncodeRules.class).log(Level.ERROR, "encode Exception", ex);
      throw new CSEncodeRulesException(99L, getClass().getCanonicalName(), "encode Exception", ex);
    }
  }

  /**
   * Encodes the <B>ASN1</B> structure and its contents to TLV
   * chain encoded.<BR>
   *
   * @return true if the encoding process completes successfully
   * false in any other case.
   * @throws CSEncodeRulesException error while encoding.
   */
  public boolean encode() throws CSEncodeRulesException {
    try {
      this.encoded = new Buffer();
      this.positionOfEncode = 0;

      // handle SET OF and SEQUENCE OF by clearing the contents before proceeding.
      if( ((oASN1.asn1Type & 0x02) == 0x02)) {
        Logger.getLogger(CSEncodeRules.class).log(Level.DEBUG,"it is a generic type");
        Logger.getLogger(CSEncodeRules.class).log(Level.DEBUG,"clearing the contents of the sequence type: "+oASN1.getClass().getName());
        oASN1.clear();
      }

      try{
        // A false result ends encoding before any octet is written.
        if (!oASN1.makeContents(this.erType)) {
          return false;
        }
      }
      catch(CSASN1Exception ex){
        Logger.getLogger(CSEncodeRules.class).log(Level.DEBUG,"caught exception from CSASN1->makeContents()");
        throw new CSEncodeRulesException(3L, getClass().getCanonicalName(), "Error while encoding the contents by ASN1.makeContents()",ex);
      }
      catch(Exception ex){
        Logger.getLogger(CSEncodeRules.class).log(Level.FATAL,"caught exception from CSASN1->encode()");
        throw new CSEncodeRulesException(99L, getClass().getCanonicalName(), "unknow exception",ex);
      }
      // if encoded contents (put in EOC buffer by makeContents) AND VALUE contents are both blank ...
      if (this.oASN1.getEOC().size() == 0 && this.oASN1.getValue().size() ==0) {
        // handle COLLECTIONS
        if ((oASN1.asn1Type & 0x06) == 0x06) {
          Logger.getLogger(CSEncodeRules.class).log(Level.DEBUG,"there is no contents to encode. Handling for COLLECTION OF TYPES types: "+oASN1.getClass().getName());
        }
        else if ((oASN1.asn1Type & (byte) 0x82) == (byte) 0x82) {
          Logger.getLogger(CSEncodeRules.class).log(Level.DEBUG,"there is no contents to encode. Handling for COLLECTION OF VALUES types: "+oASN1.getClass().getName());
        }
        // handle an implicit tag over an empty SET OF / SEQUENCE OF, e.g. [0] {} (A0 00)
        else if ((oASN1 instanceof CSASN1Tagged) && ((CSASN1Tagged)oASN1).getImplicit()
                 && ((((CSASN1Tagged)oASN1).getASN1Type().asn1Type & (byte) 0x82) == (byte) 0x82)) {
          Logger.getLogger(CSEncodeRules.class).log(Level.DEBUG,"there is no contents to encode. Handling for an implicit tag over a COLLECTION OF VALUES: "+oASN1.getClass().getName());
        }
        // handle universal NULL type (nothing set to value)
        else if ((this.oASN1.getClassType() == 0) && (this.oASN1.getTagNumber() == 5)) {
          Logger.getLogger(CSEncodeRules.class).log(Level.DEBUG,"there is no contents to encode. But this is a Null type: "+oASN1.getClass().getName());
        }
        // otherwise fail encoding the structure
        else {
          Logger.getLogger(CSEncodeRules.class).log(Level.DEBUG,"there is no contents to encode for: "+oASN1.getClass().getName());
          return false;
        }
      }
      Logger.getLogger(CSEncodeRules.class).log(Level.DEBUG,"encode to TLV BLOB");
      // The order is identifier, then the length of the value only, then the value, then the EOC
      // buffer. encContents and encEOC write nothing for empty buffers, so their false results are
      // ignored.
      this.encIdentifier(this.oASN1.getClassType(),this.oASN1.getPrimitiveOrConstruct(), this.oASN1.getTagNumber());
      this.encLength(this.oASN1.getValue().size());
      this.encContents(this.oASN1.getValue());
      this.encEOC(this.oASN1.getEOC());
      Logger.getLogger(CSEncodeRules.class).log(Level.DEBUG,"set the contents to ASN1 structure: "+oASN1.getClass().getName());
      // The structure receives the whole encoded element, header included.
      this.oASN1.setContents(this.getEncoded(),this.getEncoded().size());
    }
    catch(CSEncodeRulesException e){
      throw e;
    }
    catch(Exception exc){
      Logger.getLogger(CSEncodeRules.class).log(Level.FATAL,"caught exception from CSASN1->encode()");
      throw new CSEncodeRulesException(99L, getClass().getCanonicalName(), "unknow exception",exc);
    }
    return true;
  }

  /**
   * Checks the given ASN1 instance and decodes the encoded BLOB.
   *
   * @param in_oASN1 ASN1 structure, must not be null.
   * @param in_encode BLOB that wants to be decoded.
   * @param in_size max allowed size, 0 for no limit.
   * @return true if the decoding process completes successfully.
   * @throws CSEncodeRulesException if the ASN1 instance is null or decoding fails.
   */
  public boolean decode(CSASN1 in_oASN1,Buffer in_encode,
       int in_size) throws CSEncodeRulesException {
    try{
      // A null instance is reported with code ASN1_INSTANCE_IS_NULL before any decoding.
      if(in_oASN1 == null)
        throw new CSEncodeRulesException(CSEncodeRules.ASN1_INSTANCE_IS_NULL,this.getClass().getCanonicalName(),
              "ASN1 instance is null");
        this.oASN1 = in_oASN1;
        return this.decode(in_encode,in_size);
    }
    catch(CSEncodeRulesException ex){
      throw ex;
    }
  }

  /**
   * Decodes the identifier, contents and then put this contents to the
   * <B>decoded</B> buffer to set then to the <B>ASN1</B> structure
   * that wants to be decoded.
   *
   * @throws CSEncodeRulesException error while decoding.
   * @return true if the decoding process completes successfully.
   * false in any other case as a wrong decoding.
   * @param in_encoded BLOB that wants to be decoded.
   * @param in_size indicates the max allowed size, 0 for no limit.
   * @see CSASN1#setContents
   * @see CSASN1#decodeContents
   */
  public boolean decode(Buffer in_encoded, int in_size)
          throws CSEncodeRulesException {
    long l_size_to_dec = 0;
    try {
      this.encoded = in_encoded;
      // decIdentifier advances positionOfDecode by 1, or by 2 for an EOC pair. It leaves it
      // unchanged on every other non-zero code.
      short results = decIdentifier(in_encoded);
      this.positionOfContents = this.positionOfDecode;
      // A leading 00 00 pair is skipped: the position is reset and the identifier is read again
      // from index 2. Example: 00 00 30 03 ... is decoded from 30.
      if (results == DEC_ERR_ENCODED_IS_EOC) {
        this.positionOfDecode = 0;
        in_encoded = new Buffer(in_encoded.getElementsStartingAt(2));
        results = decIdentifier(in_encoded);
        this.positionOfContents = this.positionOfDecode;
      }
      // I think this should be restricted to the overall protocol object...??!!?
      // shouldn't happen when it is an ASN1 pandora box.
      if((this.oASN1.getClassType() | this.oASN1.getTagNumber()) == 0){
        this.oASN1.setClassType(this.asn1Class);
        this.oASN1.setPrimitiveOrConstruct(this.primitiveOrConstruct);
        this.oASN1.setDerPrimitiveOrConstruct(this.primitiveOrConstruct);
        this.oASN1.setTagNumber(this.tag);
      }
      //ANY FIX
      if ((results == DEC_ERR_CLASS_TYPE_UNKNOWN) ||
            (results == DEC_ERR_ENCODED_SIZE_IS_ZERO)) {
        this.oASN1.setContents(in_encoded, in_encoded.size());
        // THIS IS A FIX FOR THE ANY TYPE TO GET THE VALUE
        if (this.oASN1.getTagNumber() == 17) {
          this.oASN1.setValue(in_encoded);
        }
        if (this.oASN1.getTagNumber() == 16) {
          this.oASN1.setValue(in_encoded);
        }
        //ANY FIX
        return this.oASN1.decodeContents(this.erType);
      } else if ((results == DEC_ERR_CLASS_IS_NOT_AN_RECOGNIZED_TYPE) ||
                 (results == DEC_ERR_CLASS_IS_NOT_PRIMITIVE_OR_CONSTRUCTED_TYPE) ||
                 (results == DEC_ERR_TAG_NUMBER_GREATER_THAN_30)) {
        l_size_to_dec = decLength(in_encoded);
        if(l_size_to_dec<=0){
              this.positionOfContents = this.positionOfDecode;
              return false;
        }
        Buffer oEncoded = null;
        // decoded stays null until decContents has run on this instance, so only a reused instance
        // takes this path. Its contents start after the earlier decoded octets plus the current
        // position.
        if (this.decoded != null) {
          oEncoded = new Buffer(in_encoded.getElementsStartingAt(this.decoded.size()+this.positionOfDecode));
          this.oASN1.setContents(oEncoded,in_encoded.size()-(this.decoded.size()+this.positionOfDecode));
          this.oASN1.decode(this.erType);
          return true;
        }
          // Without earlier decoded contents, the whole input is kept as contents and false is
          // returned.
          oEncoded = new Buffer(in_encoded);
          this.oASN1.setContents(oEncoded,in_encoded.size()-this.positionOfDecode);
          return false;
      }

      l_size_to_dec=0;
      l_size_to_dec = decLength(in_encoded);
      this.positionOfContents = this.positionOfDecode;
      // pasted buffer: the header is kept as part of the contents
      if((this.oASN1.asn1Type & 0x40)==0x40){
        l_size_to_dec += this.positionOfDecode;
        this.positionOfDecode = 0;
      }
        // Handle VALUES incl. Sequence Of and Set Of.
      if ((l_size_to_dec == 0) &&
          (((this.oASN1.asn1Type & (byte) 0x82) == (byte) 0x82) ||
           ((this.oASN1.asn1Type & 0x06) == 0x06) )) {
        Logger.getLogger(CSEncodeRules.class).log(Level.DEBUG,"there is no contents to decode. Handling for COLLECTION OF VALUES types");
        // if it is a COLLECTION OF SEQ/SET OF or CHOICE assign header (tag and length inc) to the value
        this.oASN1.setContents(header,header.size());
        return true;
      }
      else if ((in_size > 0 && l_size_to_dec > in_size) ||
               ((this.oASN1.asn1Type & 0x40)!=0x40 && l_size_to_dec > (in_encoded.size()-header.size()))) {
        Logger.getLogger(CSEncodeRules.class).log(Level.DEBUG,"the contents length is greater than the max size");
        return false;
      }
      // decContents must run first, since it fills decoded and advances positionOfDecode before
      // contents and value reach the structure. The result of decodeContents is not checked, so
      // this path returns true.
      this.decContents(in_encoded,(int)l_size_to_dec);
      this.oASN1.setContents(this.encoded,this.encoded.size());
      this.oASN1.setValue(this.decoded);
      Logger.getLogger(CSEncodeRules.class).log(Level.DEBUG,"decoding the Contents from the ASN1 structure: "+oASN1.getClass().getName());
      this.oASN1.decodeContents(this.erType);
    }
    catch(CSASN1Exception ex){
      //Este catch quitado algunos errores se llebna toda la exc, y se debe llamar a getCause para obtener la root exc
      Logger.getLogger(CSEncodeRules.class).log(Level.FATAL,"caught exception from CSASN1->decodeContents() "+oASN1.getClass().getName());
      throw new CSEncodeRulesException(ASN1_DECODING_EXCEPTION,
          this.getClass().getCanonicalName(),"Error while decoding Contents from the nested ASN1 structure.",ex);
    }
    catch(Exception exc){
      Logger.getLogger(CSEncodeRules.class).log(Level.FATAL,"caught exception from CSASN1->decodeContents() "+oASN1.getClass().getName());
      throw new CSEncodeRulesException(UNKNOW_EXCEPTION,
          this.getClass().getCanonicalName(),"unknow exception",exc);
    }
    return true;
  }

  /**
   * Encodes the identifier of the object. Depending on the abstract
   * encoding rules that will apply the implementation of this method
   * will change.
   *
   * @throws CSEncodeRulesException
   * @return true if the encoding process completes successfully
   * flase in any other case.
   * @param in_primitiveOrConstruct primitive or constructed encoding.
   * @param in_class specifies the type of class.
   * @param in_tag specifies the tag id used in the id encoding.
   */
  protected boolean encIdentifier(byte in_class,byte in_primitiveOrConstruct,int in_tag)
          throws CSEncodeRulesException {
    try{
      // Tags up to 30 fit the low five bits of one octet. Example: class 0x80, constructed 0x20
      // and tag 1 give 0xA1.
      if (in_tag<=30) {
        byte l_identifier = (byte)(in_class | in_primitiveOrConstruct | in_tag);
        this.positionOfEncode = this.addTo(this.encoded, new Buffer(l_identifier),this.positionOfEncode);
      } else {
        // High-tag form: 0x1F in the first octet, then the tag in base 128, high group first,
        // with bit 8 set on every octet but the last.
        int l_count = 1;
        for (int l_rest = in_tag >>> 7; l_rest != 0; l_rest >>>= 7) {
          l_count++;
        }
        byte[] l_identifier = new byte[l_count + 1];
        l_identifier[0] = (byte)((in_class | in_primitiveOrConstruct | (byte)0x0000001F));
        for (int i = l_count; i >= 1; i--) {
          l_identifier[i] = (byte)(((in_tag >>> (7 * (l_count - i))) & 0x7F) | (i < l_count ? 0x80 : 0x00));
        }
        this.positionOfEncode = this.addTo(this.encoded, new Buffer(l_identifier),this.positionOfEncode);
      }
    }
    catch(Exception exc){
      Logger.getLogger(CSEncodeRules.class).log(Level.FATAL,"caught exception from CSASN1->encIdentifier()");
      throw new CSEncodeRulesException(UNKNOW_EXCEPTION,
          this.getClass().getCanonicalName(),"unknow exception",exc);
    }
    return true;
  }

  /**
   * Encodes the length of the object. Depending on the abstract
   * encoding rules that will apply the implementation of this method
   * will change.
   *
   * @throws CSEncodeRulesException
   * @return true if the encoding process completes successfully
   * flase in any other case.
   * @param in_length length of the object.
   */
  protected boolean encLength(int in_length)
          throws CSEncodeRulesException {
    // rule 1 if null or EOC object with zero length. if EOC is there, then there is no contents buffer.
    try{
    // Zero length writes 0x80 (indefinite form) when an EOC buffer is present and the type is not
    // the universal NULL; otherwise it writes 0x00.
    if( (in_length == 0)){
      // if it is a NULL type ...
      byte l_leng;
      if ((this.oASN1.getTagNumber() == 5) && (this.oASN1.getClassType() == 0)) {
        //... then no EOC is to be included.
        l_leng = (byte)(0x00 );
      }
      else if (this.oASN1.getEOC().size() > 0) {
        l_leng =(byte)(0x80 );
      }
      else {
        l_leng = (byte)(0x00000000);
      }
      this.positionOfEncode = this.addTo(this.encoded, new Buffer(l_leng),this.positionOfEncode);
    }
    // rule 2 Definite Form 1 octet
    else if (in_length <= 127 ) {
        byte l_leng;
        l_leng = (byte)((byte)0x00 | (byte)in_length);
        this.positionOfEncode = this.addTo(this.encoded, new Buffer(l_leng),this.positionOfEncode);
    }
    // rule 3 Definite Form 4 octet
    else if (in_length >  16777215L) {
      byte[] l_leng = {0,0,0,0,0};
      l_leng[0]  = (byte)(0x84);
      // High octet first, and each cast keeps only the low eight bits of its shift.
      l_leng[1] = (byte)((byte)0x00 | (byte)(in_length >> 24));
      l_leng[2] = (byte)((byte)0x00 | (byte)(in_length >> 16));
      l_leng[3] = (byte)((byte)0x00 | (byte)(in_length >> 8));
      l_leng[4] = (byte)((byte)0x00 |  (byte)in_length);
      this.positionOfEncode = this.addTo(this.encoded, new Buffer(l_leng),this.positionOfEncode);
    }
    // rule 4 Definite Form 3 octet
    else if (in_length >  65535L ) {
      byte[] l_leng = {0,0,0,0};
      l_leng[0]  = (byte)(0x83);
      l_leng[1] = (byte)((byte)0x00 | (byte)(in_length >> 16));
      l_leng[2] = (byte)((byte)0x00 | (byte)(in_length >> 8));
      l_leng[3] = (byte)((byte)0x00 |  (byte)in_length );
      this.positionOfEncode = this.addTo(this.encoded, new Buffer(l_leng),this.positionOfEncode);
    }
    // rule 5 Definite Form 2 octet
    else if ((in_length >  255L ) ) {
      byte[] l_leng = {0,0,0};
      l_leng[0]  = (byte)(0x82);
      l_leng[1] = (byte)((byte)0x00 | (byte)(in_length >> 8));
      l_leng[2] = (byte)((byte)0x00 |  (byte)in_length );
      this.positionOfEncode = this.addTo(this.encoded, new Buffer(l_leng),this.positionOfEncode);
    }
    // rule 6 Definite Form 1 octet special case where it doesn't fit within rules 2 or 5
    else if ((in_length > 127 ) ) {
      byte[] l_leng = {0,0};
      l_leng[0]  = (byte)(0x81);
      l_leng[1] = (byte)((byte)0x00 | (byte)in_length);
      this.positionOfEncode = this.addTo(this.encoded, new Buffer(l_leng),this.positionOfEncode);
    }
    }
    catch(Exception exc){
      Logger.getLogger(CSEncodeRules.class).log(Level.FATAL,"caught exception from CSASN1->encLength()");
      throw new CSEncodeRulesException(UNKNOW_EXCEPTION,
          this.getClass().getCanonicalName(),"unknow exception",exc);
    }
    return true;
  }

  /**
   * Encodes the contents of the object. Depending on the abstract
   * encoding rules that will apply the implementation of this method
   * will change.
   *
   * @throws CSEncodeRulesException
   * @return true if the encoding process completes successfully
   * flase in any other case.
   * @param in_contents contents to be encoded.
   */
  protected boolean encContents(Buffer in_contents)
          throws CSEncodeRulesException {
    try{
      // Empty contents write nothing and return false.
      if (in_contents.size() == 0){
        return false;
      }
      this.positionOfEncode = this.addTo(encoded, in_contents, positionOfEncode);
    }
    catch(Exception exc){
      Logger.getLogger(CSEncodeRules.class).log(Level.FATAL,"caught exception from CSASN1->encContents()");
      throw new CSEncodeRulesException(UNKNOW_EXCEPTION,
          this.getClass().getCanonicalName(),"unknow exception",exc);
    }
    return true;
  }

  /**
   * Appends the EOC octets after the contents. Empty EOC writes nothing and returns false.
   */
  protected boolean encEOC(Buffer in_EOC)
          throws CSEncodeRulesException {
    try{
      if (in_EOC.size() == 0){
        return false;
      }
      this.positionOfEncode = this.addTo(encoded, in_EOC, positionOfEncode);
    }
    catch(Exception exc){
      Logger.getLogger(CSEncodeRules.class).log(Level.FATAL,"caught exception from CSASN1->encEOC()");
      throw new CSEncodeRulesException(UNKNOW_EXCEPTION,
          this.getClass().getCanonicalName(),"unknow exception",exc);
    }
    return true;
  }

  // -------------------------------------------------------------
  /**
   * Decodes the identifier of the encoded object adding it to the
   * <B>header</B> buffer. It will be one of the possible errors detailed above.<BR>
   * Depending on the abstract encoding rules that will apply the
   * implementation of this method will change.
   *
   * @throws CSEncodeRulesException
   * @return One of the error codes specified in CSEncodeRules.
   * @param in_encoded BLOB with the object's identifier encoded.
   * @see CSEncodeRules
   */
  @SuppressWarnings({"unchecked"})
  public short decIdentifier(Buffer in_encoded)
    throws CSEncodeRulesException{
    // The identifier is always read from index 0 of in_encoded, while positionOfDecode is only
    // advanced. positionOfDecode must therefore be 0 on entry for later offsets to agree.
    try {
      if (in_encoded.size() == 0) {
        return DEC_ERR_ENCODED_SIZE_IS_ZERO;
      }
      byte l_tag_number = (byte)(in_encoded.get(0) & 0xFF);
      // Low five bits all set mark the multi-octet tag form, which returns here before header or
      // position change.
      if ((l_tag_number & 0x1F) == 0x1F) {
        return DEC_ERR_TAG_NUMBER_GREATER_THAN_30;
      }
        // Class comes from the top two bits, the constructed flag from 0x20 and the tag from the
        // low five bits. Example: 0xA1 gives class 0x80, flag 0x20 and tag 1.
        this.asn1Class = (byte)(in_encoded.get(0) & 0xC0);
        this.primitiveOrConstruct = (byte)(in_encoded.get(0) & 0x20);
        this.tag = (byte)(in_encoded.get(0) & 0x1F);
        // Cleared per element, so header and headerTag hold only the current identifier and length
        // octets.
        this.header.clear();
        this.headerTag.clear();
        this.header.add(in_encoded.get(0));
        this.headerTag.add(in_encoded.get(0));
      // Optional check for support of EOC - not an error
      if ((this.asn1Class | this.primitiveOrConstruct | (byte)this.tag) == 0) {
        if (in_encoded.get().length>1) {
          if (in_encoded.get()[1] == 0) {
            this.header.add(in_encoded.get(1));
            this.headerTag.add(in_encoded.get(1));
            this.positionOfDecode += 2;
            return DEC_ERR_ENCODED_IS_EOC;
          } else {
            return DEC_ERR_CLASS_TYPE_UNKNOWN;
          }
        }
        else{
          return DEC_ERR_CLASS_TYPE_UNKNOWN;
        }
      }
      if (this.asn1Class != 0x00 && this.asn1Class != 0x40 &&
          this.asn1Class != (byte)0x80 && this.asn1Class != (byte)0xC0) {
        return DEC_ERR_CLASS_IS_NOT_AN_RECOGNIZED_TYPE;
      }
      if (this.primitiveOrConstruct != 0x00 &&
          this.primitiveOrConstruct != 0x20) {
        return DEC_ERR_CLASS_IS_NOT_PRIMITIVE_OR_CONSTRUCTED_TYPE;
      }
      // Only class and tag are compared, not the constructed flag. A structure whose expected
      // class or tag differs gets DEC_ERR_CLASS_TYPE_UNKNOWN without the position advancing. One
      // with neither set adopts the decoded identifier.
      if ((this.asn1Class != this.oASN1.getClassType()) ||
          (this.tag != this.oASN1.getTagNumber())) {
        //This is to force the lengh to decode when positionOfDecode (class, tag) are incorrect
        //or there is the identifier cannot be determined
        if (this.oASN1.getClassType() != 0 ||
            this.oASN1.getTagNumber() != 0) {
          return DEC_ERR_CLASS_TYPE_UNKNOWN;
        }
        this.oASN1.setClassType(this.asn1Class);
        this.oASN1.setPrimitiveOrConstruct(this.primitiveOrConstruct);
        this.oASN1.setDerPrimitiveOrConstruct(this.primitiveOrConstruct);
        this.oASN1.setTagNumber(this.tag);
      }
      this.positionOfDecode++;
      return DEC_ERR_OK;
    }
    catch(Exception exc){
      Logger.getLogger(CSEncodeRules.class).log(Level.FATAL,"caught exception from CSASN1->decIdentifier()");
      throw new CSEncodeRulesException(UNKNOW_EXCEPTION,
          this.getClass().getCanonicalName(),"unknow exception",exc);
    }
  }

  /**
   * Decodes the length of the encoded object adding it to the
   * <B>header</B> buffer.<BR>
   * <B>NOTE:</B> this method should be implemented considering
   * CSEncodeRules:decIdentifier will be previously called. So in_encoded
   * is read from the current decoding position (after the identifier).<BR>
   * Depending on the abstract encoding rules that will apply the
   * implementation of this method will change.
   *
   * @throws CSEncodeRulesException
   * @return length of the object.<BR><B>NOTE:</B> if zero is returned
   * an error occured.
   * @param in_encoded BLOB with the object's identifier encoded.
   * @see CSEncodeRules
   */
  public int decLength(Buffer in_encoded) throws CSEncodeRulesException{
    // Reads from positionOfDecode, so decIdentifier must have run first. The length octets are
    // appended to header.
    int l_dec_size = 0;
    try {
      Buffer l_length = new Buffer();
      int l_size = 0;
      l_length.putAll(in_encoded.getElementsStartingAt(this.positionOfDecode));
      if ((l_length.get(0) & 0x80) == 0x80) {
        //Se comprueba si el primero es 0, este es el field EOC,
        //se procede a buscar hasta el final encoded los 0x00 y compararlos
        if ((byte)(l_length.get(0) << 1) == 0) {
          Logger.getLogger(CSEncodeRules.class).log(Level.DEBUG,"it is as indefinitive form");
          this.positionOfDecode++;
          byte[] l_eoc = new byte[2];
          l_eoc[0] = 0;
          l_eoc[1] = 0;
          this.header.add(l_length.get(0));
          l_size = in_encoded.size() - 2;
          byte[] l_eoc_compare;
          int counter = 0;
            //NOTE: with the index buffer implementation it's no more necessary to handle the exception for accessing an element lower than zero.
            while (l_size >= 0) {
                l_eoc_compare = in_encoded.get(l_size,in_encoded.size()-(counter++));
                if (Arrays.equals(l_eoc, l_eoc_compare)) {
                    l_dec_size = (l_size - this.positionOfDecode);
                    return l_dec_size;
                }
                l_size--;
            }
          // no EOC found: take everything up to the end
          l_dec_size = in_encoded.size()-this.positionOfDecode;
          return l_dec_size;
        }
        else {
          this.header.add(l_length.get(0));
          int l_len = l_length.get(0) & 0x7F;
          // More than four length octets is refused with 0. This happens after the first octet was
          // added to header and before the position moves.
          if(l_len>4){
            return 0;
          }
          this.positionOfDecode++;
          l_length.putAll(in_encoded.getElementsStartingAt(this.positionOfDecode,
            this.positionOfDecode+max(l_len,l_length.size()-this.positionOfDecode)));
          // The position ends past the first length octet and the l_len octets after it. Example:
          // 82 01 2C moves it by 3.
          this.positionOfDecode+=l_len;
          if(l_len>1)
            l_size = (int)CSUnsignedIntHandler.decUInt(l_length);
          else{
             l_size = l_length.get(0) & 0x7F;
              if((l_length.get(0) & 0x80) == 0x80)
                l_size = l_size + 128;
          }

          this.header.add(l_length);
        }
      } else {
        // Short form: the octet itself is the length, 0 to 127.
        if ((l_length.get(0)>>7) ==0) {
          l_size = l_length.get(0);
          this.header.add(l_length.get(0));
          this.positionOfDecode++; // aqui debe ir el unico +1
        }
      }
      // indexLength is set only here, so only definite forms update getLength.
      l_dec_size = l_size;
      indexLength = l_size;
    }
    catch(Exception exc){
      Logger.getLogger(CSEncodeRules.class).log(Level.FATAL,"caught exception from CSASN1->decLength()");
      throw new CSEncodeRulesException(UNKNOW_EXCEPTION,
          this.getClass().getCanonicalName(),"unknow exception",exc);
    }
    return l_dec_size;
  }
  /**
   * Decodes the contents.
   *
   * @return decoded buffer
   * a buffer with the decoded contents.
   */
  protected Buffer decContents() {
    // Returns the last decoded contents without decoding; it is null before
    // decContents(Buffer,int) has run.
    return this.decoded;
  }


  /**
   * Decodes the contents.
   *
   * @param in_encoded BLOB with the object identifier and length chain
   * already decoded.
   * @param in_size_to_dec maxim allowed size to be decoded.
   * @return decoded buffer
   * a buffer with the decoded contents.
   */
  protected Buffer decContents(Buffer in_encoded,int in_size_to_dec)
          throws CSEncodeRulesException {
    try{
      int l_size_to_dec = in_size_to_dec;
      this.decoded = new Buffer();
      // A zero size leaves the position and encoded unchanged and yields an empty decoded.
      if(l_size_to_dec == 0){
          return this.decoded;
      }

      this.encoded.putAll(in_encoded.getElementsStartingAt(0,this.positionOfDecode + l_size_to_dec));
      // A length past the end is cut to the octets left. Example: position 2, 10 octets and a
      // length of 12 copy 8.
      if((this.positionOfDecode + l_size_to_dec) > in_encoded.size()){
          l_size_to_dec = in_encoded.size()-this.positionOfDecode;
      }
      decoded.putAll(in_encoded.getElementsStartingAt(this.positionOfDecode,
            this.positionOfDecode+l_size_to_dec));

      // positionOfDecode ends after the contents.
      this.positionOfDecode+=l_size_to_dec;
    }
    catch(Exception exc){
      Logger.getLogger(CSEncodeRules.class).log(Level.FATAL,"caught exception from CSASN1->decContents()");
      throw new CSEncodeRulesException(UNKNOW_EXCEPTION,
          this.getClass().getCanonicalName(),"unknow exception",exc);
    }
    return this.decoded;
  }

  /**
   * Decodes the EOC of the encoded object.<BR>
   * <B>NOTE:</B> this method should be implemented considering
   * CSEncodeRules:decIdentifier, CSEncodeRules:decLength and
   * CSEncodeRules:decContents will be previously called.
   * Depending on the abstract encoding rules that will apply the
   * implementation of this method will change.
   *
   * @return true if everything gos correctly. false in any other case.
   * @param in_EOC EOC chain encoded.
   * @see CSEncodeRules
   */
  protected boolean decEOC(Buffer in_EOC) {
   // No check is made, and every input returns true.
   return true;
  }

  /**
   * Decodes the identifier of the encoded object. It will be one of the possible errors detailed above.
   * Depending on the abstract encoding rules that will apply the
   * implementation of this method will change.
   * <b>this method does not update positions nor the header</b>, can be used if the encoded does not contains only one type.
   * @throws CSEncodeRulesException
   * @return One of the error codes specified in CSEncodeRules.
   * @param in_encoded BLOB with the object's identifier encoded.
   * @see CSEncodeRules
   */
  @SuppressWarnings({"unchecked"})
  public short decodeIdentifier(Buffer in_encoded) throws CSEncodeRulesException{
    // Reads only index 0, plus index 1 after a zero octet, and never compares with the structure.
    // It does overwrite asn1Class, primitiveOrConstruct and tag.
    try {
      if (in_encoded.size() == 0) {
        return DEC_ERR_ENCODED_SIZE_IS_ZERO;
      }
      byte l_tag_number = (byte)(in_encoded.get(0) );
      if ((l_tag_number & 0x1F) == 0x1F) {
        return DEC_ERR_TAG_NUMBER_GREATER_THAN_30;
      }
        this.asn1Class = (byte)(in_encoded.get()[0] & 0xC0);
        this.primitiveOrConstruct = (byte)(in_encoded.get()[0] & 0x20);
        this.tag = (byte)(in_encoded.get()[0] & 0x1F);

      if ((this.asn1Class | this.primitiveOrConstruct | (byte)this.tag) == 0) {
        if (in_encoded.get(1) == 0) {
          return DEC_ERR_ENCODED_IS_EOC;
        } else {
          return DEC_ERR_CLASS_TYPE_UNKNOWN;
        }
      }
      if (this.asn1Class != 0x00 && this.asn1Class != 0x40 &&
          this.asn1Class != (byte)0x80 && this.asn1Class != (byte)0xC0) {
        return DEC_ERR_CLASS_IS_NOT_AN_RECOGNIZED_TYPE;
      }
      if (this.primitiveOrConstruct != 0x00 &&
          this.primitiveOrConstruct != 0x20) {
        return DEC_ERR_CLASS_IS_NOT_PRIMITIVE_OR_CONSTRUCTED_TYPE;
      }
    }
    catch(Exception exc){
      Logger.getLogger(CSEncodeRules.class).log(Level.FATAL,"caught exception from CSASN1->decodeIdentifier()");
      throw new CSEncodeRulesException(UNKNOW_EXCEPTION,
          this.getClass().getCanonicalName(),"unknow exception",exc);
    }
    return DEC_ERR_OK;
  }

  // returns the smaller of both values
  private int max(int x, int y) {
    return (x>y)?y:x;
  }

}
