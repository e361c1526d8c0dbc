package com.cs.asn1;

import com.cs.asn1.util.CSUnsignedIntHandler;
import com.cs.asn1.util.CSUnsignedIntHandlerException;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.util.io.Buffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * implement the functionalities of ASN.1 Integer using the library of
 * class CSUnsignedIntHandler<BR>
 * BER not limits initial zeros in integer so this feature is allowed by this
 * Handler as opposite to DER that limits
 */

public class CSASN1Integer extends CSASN1DType {


    /**
     * cannot set an integer value, the value is negative or operation throws
     * a exception that prevent the realization of normal processing of length
     * values
     */
    public static final long SET_VALUE_EXCEPTION = 1;

    
    /**
     * cannot decode a integer element due to an error of any kind
     */
    public static final long DECODE_INTEGER_EXCEPTION = 2;


    /**
     * cannot encode a integer element due to an error of encoding of class
     * Hex
     * @see Hex
     */
    public static final long HEX_ENCODING_EXCEPTION = 3;


    /**
     * cannot decode a string due to an hex format error 
     * @see Hex
     */
    public static final long HEX_DECODING_EXCEPTION = 4;


      /**
     * number into buffer values
     */
    protected Buffer cint = new Buffer();

    
    /**
     * create a object that will be implemented as Integer<BR>
     */
    public CSASN1Integer ()
    {
	classType = 0;
	primitiveOrConstruct = 0;
	derPrimitiveOrConstruct = 0;
	// Universal class, primitive form, tag 2: the ASN.1 identifier for INTEGER.
	tagNumber = 2;
	name = "INTEGER";
    }

    

  /**
     * create a object that will be implemented as Integer<BR>
     *
     * @param in_value value of a Unsigned int for what the object must 
     * set a integer buffer value representation
     */
    public CSASN1Integer (long in_value)
    {
	// this() sets the tag fields first. If the value cannot be set, the error is only logged and
	// the value stays empty.
	this();
	try {
          setValueAsLong(in_value);
        } catch (CSASN1Exception ex) {
          Logger.getLogger(CSASN1Integer.class.getName()).log(Level.FATAL,null,ex);
        }
    }

    

  /**
     * create a object that will be implemented as Integer<BR>
     *
     * @param in_copy object whose attributes are copied
     */
    public CSASN1Integer (CSASN1Integer in_copy)
    {
	super(in_copy);
    }
    

    /**
     * set a value unsigned integer value from a integer long value<BR>
     * using as encoder CSUnsignedIntHandler and thus the same limitations<BR>
     * value must be positive
     *
     * @param in_value value of a Unsigned int for what the object must 
     * set a integer buffer value representation
     * @see com.cs.asn1.util.CSUnsignedIntHandler
     */
    public void setValueAsLong (long in_value) throws CSASN1Exception
    {
	if (in_value != (int)in_value) {
	    throw new CSASN1Exception
	    ( CSASN1Integer.SET_VALUE_EXCEPTION,
	      getClass().getCanonicalName(),
	      "setValueAsLong exception.",
	      new IllegalArgumentException("value out of range")
	      );
	}
	try {
	    // The cast keeps only the low 32 bits, so values outside int range are rejected above
	    // rather than changed before encoding.
	    super.setValue( CSUnsignedIntHandler.encUInt((int)in_value) );
	} catch (CSUnsignedIntHandlerException ex) {
	    throw new CSASN1Exception
	    ( CSASN1Integer.SET_VALUE_EXCEPTION,
	      getClass().getCanonicalName(),
	      "setValueAsLong exception.",
	      ex
	      );
	} catch (Exception except) {
	    throw new CSASN1Exception
		( 1L, 
		  getClass().getCanonicalName(),
		  "copy exception.",
		  except
		  );
	}
    }

    

/**
     * get the value as integer of data type from the contents<BR>
     * a non-thread safe operation, the value bytes are read as a two's
     * complement number
     * @return long value of the current element, or -1 if there is no value
     */
    public long getValueAsLong() throws CSASN1Exception {
      long l_long;
            try {
              l_long = 0;
              // An empty value falls through and returns -1, the same result as a stored -1.
              if (value.size()!=0) {
                // sign extension taken from the most significant bit
                if ( ( value.get(0)>>7 )==0 ) {
                  l_long = 0;
                }
                else {
                  l_long = -1;
                }
                for (int f=0;f<value.size();f++){
                  l_long = l_long << 8;
                  if ( ( value.get(f)>>7 )==0 ) {
                    l_long |= value.get(f);
                  }
                  else {
                    // The mask is needed because a byte widened to long is sign-extended; an
                    // unmasked OR would set every higher bit.
                    l_long |= (value.get(f) & 0xFF);
                  }
                }
                return( l_long );
              }
              
            } catch (Exception except) {
                throw new CSASN1Exception
                ( 1L, 
                        getClass().getCanonicalName(),
                        "copy exception.",
                        except
                        );
            }
      l_long = -1;
      return( l_long );
    }

  
    /**
     * set a value unsigned integer binary value to the CSASN1DTypeEncodable
     * of ASN.1 integer value<BR>
     * if the most significant bit of the value is set a leading zero byte
     * is added so that it is kept as a non negative value<BR>
     *
     * @param in_value unsigned value bytes to be setted into the element type
     * @see com.cs.asn1.util.CSUnsignedIntHandler
     */
    public void setValue (Buffer in_value)
    {
        try {
          // An empty input leaves the current value unchanged.
          if (in_value.size()==0) return;
          byte firstByte = in_value.get(0);
          // check if the value is unsigned or signed/negative
          firstByte&=0x80;
          if (firstByte == (byte) 0x80) {
            // This path writes value directly rather than through super.setValue.
            value.clear();
            value.add((byte) 0x00);
            value.add(in_value);
          }
          else
              super.setValue( in_value );
        } catch (Exception ex) {
          Logger.getLogger(CSASN1Integer.class).log(Level.FATAL,"setValue exception", ex);
        }
    }


    /**
     * set a negative or positive value to the CSASN1DTypeEncodable
     * of ASN.1 integer value<BR>
     * the bytes are stored as given, without any check<BR>
     *
     * @param in_value bytes to be setted into the element type
     * @see com.cs.asn1.util.CSUnsignedIntHandler
     */
    public void setValueSigned (Buffer in_value)
    {
      // The caller's buffer itself is kept, so later changes to it show up in this element.
      value = in_value;
    }

    
    /**
     * get the integer value decoded from its original binary encoding
     * @throws CSASN1Exception for any arisen errors
     */
    public long decInt () 
    throws CSASN1Exception
    {
	try {
          // An empty value returns 0 and leaves cint as it was.
          if (value.size()==0) return 0;
          long results = CSUnsignedIntHandler.decUInt(value);
          // cint is refreshed only here; getInt returns whatever the last decInt produced.
          cint = CSUnsignedIntHandler.decUIntToBuffer(value);
          return results;
	} catch (CSUnsignedIntHandlerException ex) {
	    throw new CSASN1Exception
	    ( CSASN1Integer.DECODE_INTEGER_EXCEPTION,
	      getClass().getCanonicalName(),
	      "decInt exception.",
	      ex
	      );
	} catch (Exception except) {
	    throw new CSASN1Exception
		( 1L, 
		  getClass().getCanonicalName(),
		  "decInt exception.",
		  except
		  );
	}
    }


    /**
     * get the buffer that holds the decoded integer value as linner
     * buffer with most significant byte at the begining<BR>
     * that buffer is segmented in byte lines and can be recognized
     * using class iterator for Byte
     */
    public Buffer getInt ()
    {
      return(cint);
    }

        

    /**
     * coppy object required to the extent of its attributes
     * @param in_copy constant generic object that holds
     */
    public void copy (CSASN1Integer in_copy) 
    {
	try {
	    super.copy(in_copy);
	} catch (Exception except) {
	    
	}
    }


    /**
     * decode the current element and return the value into a hex string
     * @return a string values that holds the representation of the hex string
     */
    public String getAsString()
      throws CSASN1Exception {
      try {
        // Called first so that cint reflects the current value before it is turned into hex.
        decInt();
        return Hex.encode(cint.get());
      } catch (HexException ex) {
          throw new CSASN1Exception
        ( CSASN1Integer.HEX_ENCODING_EXCEPTION,
          getClass().getCanonicalName(),
          "getAsString exception.",
          ex
          );        
      } catch (Exception except) {
	    throw new CSASN1Exception
		( 1L, 
		  getClass().getCanonicalName(),
		  "copy exception.",
		  except
		  );
	} 
    }


    /**
     * set the ASN.1 integer element value as decoding of an hex string
     * @param in_value value into an hex string
     */
    public void setFromString(String in_value)
    throws CSASN1Exception {
    try {
      // An empty string leaves the value unchanged.
      if (in_value.length()==0) return;
      byte[]l_bin = Hex.decode(in_value);
      // This goes through setValue, so a hex string with the high bit set, such as "80", is stored
      // as 00 80.
      this.setValue(new Buffer(l_bin));
    } catch (HexException ex) {
        throw new CSASN1Exception
        ( CSASN1Integer.HEX_DECODING_EXCEPTION,
          getClass().getCanonicalName(),
          "setFromString exception.",
          ex
          );
    } catch (Exception except) {
	throw new CSASN1Exception
	( 1L, 
	  getClass().getCanonicalName(),
	  "copy exception.",
	  except
	  );
	} 
    
    }


}
