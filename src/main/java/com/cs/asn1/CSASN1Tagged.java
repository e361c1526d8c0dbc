/*
 * Wraps an inner ASN.1 object of type T under its own class and tag number, in implicit or
 * explicit mode. The five-argument constructor and set(Class,...) create T reflectively through
 * its no-argument constructor and then derive the form flags: explicit tagging forces CONSTRUCTED,
 * while implicit tagging takes the inner object's flag. makeContents encodes the inner object
 * first and then copies either its contents buffer (explicit) or its value buffer (implicit) into
 * this object's value. decodeContents reverses this by handing this object's value or contents to
 * the inner object and decoding it there. The string, EncodedFormat and POMechanism accessors
 * delegate to the inner object.
 */
package com.cs.asn1;

import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import org.apache.log4j.Logger;

public class CSASN1Tagged<T extends CSASN1> extends CSASN1GType {

	/**
	 * True selects implicit tagging and false selects explicit tagging; the mode decides which
	 * inner buffer is copied up during encoding and which is passed down during decoding.
	 */
	protected boolean bimplicit = true;
	/**
	 * The wrapped inner object. It stays null until a constructor, set or setASN1Type supplies
	 * one, and nearly every method dereferences it.
	 */
	protected T type = null;
	

	public CSASN1Tagged() {
			
	}
	

	/**
	 * The type argument must be a Class with an accessible no-argument constructor. The
	 * in_primitive_or_construct value is stored first but is always replaced by the branch below.
	 */
	public CSASN1Tagged(Class type,int in_class_type,int in_primitive_or_construct,int in_tag,boolean in_implicit) {
		this();
		
		// A failed instantiation is only logged here, so this constructor declares no checked
		// exception.
		try {
			this.type = createInstance(type);
		} catch (CSASN1Exception ex) {
			Logger.getLogger(CSASN1Tagged.class).log(org.apache.log4j.Level.FATAL, "creating instance exception", ex);
		}
		
		classType = (byte)in_class_type;
		primitiveOrConstruct = (byte)in_primitive_or_construct;
		derPrimitiveOrConstruct = (byte)in_primitive_or_construct;
		tagNumber = in_tag;
		
		bimplicit = in_implicit;
		// Explicit tagging wraps the whole inner encoding, so the outer identifier always gets the
		// constructed bit 0x20. Implicit tagging inherits the inner object's form, and both the
		// BER and DER flags are set alike.
		if(bimplicit == false) {
			primitiveOrConstruct = CSEncodeMethod.CONSTRUCTED;
			derPrimitiveOrConstruct = CSEncodeMethod.CONSTRUCTED;
		}
		else {
			primitiveOrConstruct = this.type.getPrimitiveOrConstruct();
			derPrimitiveOrConstruct = primitiveOrConstruct;
		}
		name = "TAGGED";
	}
        
        
	/**
	 * Re-initialises an existing object with the same steps as the five-argument constructor and
	 * replaces the inner object with a fresh instance.
	 */
	public void set(Class type,int in_class_type,int in_primitive_or_construct,int in_tag,boolean in_implicit) {
		
		try {
			this.type = createInstance(type);
		} catch (CSASN1Exception ex) {
			Logger.getLogger(CSASN1Tagged.class).log(org.apache.log4j.Level.FATAL, "creating instance exception", ex);
		}
		
		classType = (byte)in_class_type;
		primitiveOrConstruct = (byte)in_primitive_or_construct;
		derPrimitiveOrConstruct = (byte)in_primitive_or_construct;
		tagNumber = in_tag;
		
		bimplicit = in_implicit;
		if(bimplicit == false) {
			primitiveOrConstruct = CSEncodeMethod.CONSTRUCTED;
			derPrimitiveOrConstruct = CSEncodeMethod.CONSTRUCTED;
		}
		else {
			primitiveOrConstruct = this.type.getPrimitiveOrConstruct();
			derPrimitiveOrConstruct = primitiveOrConstruct;
		}
		name = "TAGGED";
	}

	public CSASN1Tagged(CSASN1Tagged in_copy) {
		super(in_copy);
		// The inner object is taken by reference, so the copy and in_copy share one inner
		// instance.
		type = (T) in_copy.getASN1Type();
		bimplicit = in_copy.getImplicit();
	}
        
        /**
         * Both reflective failures are logged and rethrown as CSASN1Exception with code 4. The
         * cast to T is unchecked at runtime.
         */
        private T createInstance(Class type) throws CSASN1Exception{
            try {
                return (T)type.newInstance();
            } catch (InstantiationException ex) {
                Logger.getLogger(CSASN1Tagged.class.getName()).log(org.apache.log4j.Level.FATAL, null, ex);
                throw new CSASN1Exception(4, getClass().getCanonicalName(),"Can not create instance for type T.", ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(CSASN1Tagged.class.getName()).log(org.apache.log4j.Level.FATAL, null, ex);
                throw new CSASN1Exception(4, getClass().getCanonicalName(),"Can not create instance for type T.", ex);
            }
        }

	/**
	 * Rebuilds oVectorOfKeys with a "TagNumber" key of type String and one key named after the
	 * inner object that maps to its runtime class. Any exception here is logged and not rethrown.
	 */
	protected void buildMap() {
		try {
			oVectorOfKeys.clear();
			oVectorOfKeys.put("TagNumber", String.class);
			oVectorOfKeys.put(type.getName(),type.getClass());	
		} catch (Exception ex) {
			Logger.getLogger(CSASN1Tagged.class.getName()).log(org.apache.log4j.Level.FATAL, "buildMap exception", ex);
		}	
	}

	public void setValue(Buffer in_value) {
		super.setValue(in_value);
	}

	public void setContents(Buffer in_contents,int in_enc_size) {
		super.setContents(in_contents,in_enc_size);
	}

	public T getASN1Type() {
		return type;
	}

	/**
	 * In implicit mode the form flags follow the new inner object. In explicit mode they stay
	 * CONSTRUCTED.
	 */
	public void setASN1Type(T obj) {
		type = obj;
		if(bimplicit) {
			primitiveOrConstruct = type.getPrimitiveOrConstruct();
			derPrimitiveOrConstruct = primitiveOrConstruct;
		}
	}
	
	public boolean getImplicit() {
		return bimplicit;
	}

    @Override
	public void setDefaultValue(Buffer in_value) {
		type.setValue(in_value);
	}
        
    @Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
            try {
                // The inner object is encoded first with the same rule set, so that its value and
                // contents buffers are current before either is copied up.
                type.encode(in_er);

                // An inner object with an empty value reports success without touching this
                // object's value.
                if(type.getValue().size() == 0)return true;
                // In implicit mode, a constructed inner encoding under either rule set makes this
                // tag constructed too, copying the BER and DER flags separately.
                if(bimplicit && (type.getPrimitiveOrConstruct() == CSEncodeMethod.CONSTRUCTED || type.getDerPrimitiveOrConstruct() == CSEncodeMethod.CONSTRUCTED)) {
                        primitiveOrConstruct = type.getPrimitiveOrConstruct();
                        derPrimitiveOrConstruct = type.getDerPrimitiveOrConstruct();
                }
                // The constructed branch runs only when the flag for the active rule set (BER or
                // DER) is CONSTRUCTED. Otherwise the inner value is copied as it is.
                if((primitiveOrConstruct == CSEncodeMethod.CONSTRUCTED && in_er == CSERType.CSER_BER) || ((derPrimitiveOrConstruct == CSEncodeMethod.CONSTRUCTED && in_er == CSERType.CSER_DER))) {
                        // In explicit mode this object's value is the inner contents. In implicit
                        // mode it is the inner value.
                        if(bimplicit == false) {
                                // Contents of at most two bytes are copied only when they are
                                // exactly 00 00. Any other short contents leaves the value
                                // unchanged and still returns true.
                                if(type.getContents().size() <= 2) {
                                    if(type.getContents().size() == 2 && type.getContents().equals(new Buffer(2,(byte)0))){
                                        super.setValue(type.getContents());
                                    }
                                    return true;
                                    }
                                // eofc holds the last two bytes of the inner contents. 00 00 is
                                // the BER end-of-contents pair that closes an indefinite-length
                                // encoding.
                                Buffer eofc = new Buffer(type.getContents().get(type.getContents().size() - 2, type.getContents().size()));
                                if(eofc.equals(new Buffer(2,(byte)0)) == false) {
                                        byte[] seq = {0x30,0x00};
                                        byte[] seqof = {0x31,0x00};
                                        // The pairs 30 00 and 31 00 are a universal SEQUENCE or
                                        // SET header with zero length. Contents ending that way
                                        // must pass decodeType before they are accepted, otherwise
                                        // makeContents returns false. Any other ending is copied
                                        // directly.
                                        if(eofc.equals(new Buffer(seq)) || eofc.equals(new Buffer(seqof))) {
                                            if(decodeType(type.getContents(), in_er)) super.setValue(type.getContents());
                                            else return false;
                                        }
                                        else super.setValue(type.getContents());
                                }
                                else super.setValue(type.getContents());
                        }
                        else super.setValue(type.getValue());
                }
                else super.setValue(type.getValue());
            return true;
            }
            catch(CSASN1Exception ex) {
                    // A CSASN1Exception from the inner object is logged and rewrapped with code 2.
                    // Any other exception becomes code 1 without logging.
                    Logger.getLogger(CSASN1Tagged.class).log(org.apache.log4j.Level.ERROR, "can not encode the value.",ex);
                    throw new CSASN1Exception(2,getClass().getCanonicalName(),"can not encode the value.", ex);
            }
            catch(Exception ex) {
                    throw new CSASN1Exception(1,getClass().getCanonicalName(),"can not encode the value.", ex);
            }
	}

    @Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
            try {
            // For a primitive tag under the active rule set, the inner value is set from this
            // value. Only CHOICE, SEQUENCE, SEQUENCE OF, SET and SET OF inner objects are then
            // fully decoded: explicit mode uses this object's contents and implicit mode uses its
            // value.
            if((primitiveOrConstruct == CSEncodeMethod.PRIMITIVE && in_er == CSERType.CSER_BER) || ((derPrimitiveOrConstruct == CSEncodeMethod.PRIMITIVE && in_er == CSERType.CSER_DER))) {
                    type.setValue(value);
                    if(type instanceof CSASN1Choice || type instanceof CSASN1Sequence || type instanceof CSASN1SequenceOf || type instanceof CSASN1Set || type instanceof CSASN1SetOf) {
                            if(bimplicit == false) {
                                    type.setContents(contents,contents.size());
                                    if(type.decode(in_er) == false) {
                                            return false;
                                    }
                            }
                            else {
                                    type.setContents(value,value.size());
                                    if(type.decode(in_er) == false) {
                                            return false;
                                    }
                            }
                    }
            }
            else {
                    // For a constructed explicit tag, the inner object decodes from this object's
                    // value.
                    if(bimplicit == false) {
                            type.setContents(value,value.size());
                            if(type.decode(in_er) == false) {
                                    return false;
                            }
                    }
                    else {
                            // For an implicit tag over a SEQUENCE, SET or their OF forms, both
                            // inner buffers receive this value and decodeContents is called
                            // directly instead of decode. Every other inner type is decoded
                            // through decode.
                            if(type instanceof CSASN1Sequence || type instanceof CSASN1Set || type instanceof CSASN1SequenceOf || type instanceof CSASN1SetOf) {
                                    type.setContents(value,value.size());
                                    type.setValue(value);
                                    if(type.decodeContents(in_er) == false) {
                                            return false;
                                    }
                            }
                            else {
                                    type.setContents(value,value.size());
                                    if(type.decode(in_er) == false) {
                                            return false;
                                    }
                            }
                    }
            }
            return true;
            }
            catch(CSASN1Exception ex) {
                    // A CSASN1Exception passes through unchanged. Any other exception is wrapped
                    // with code 1.
                    throw ex;
            }
            catch(Exception ex) {
                    throw new CSASN1Exception(1,getClass().getCanonicalName(),"can not encode the value.", ex);
            }

	}

	/**
	 * Adopts in_copy as the inner object by reference and always encodes it with BER. Unlike
	 * setASN1Type, it leaves the form flags as they are and branches on their current values.
	 */
	public void set(T in_copy) throws CSASN1Exception{

            try{
                type = in_copy;
                try {
                    type.encode(CSERType.CSER_BER);
                } catch(CSASN1Exception ex) {
                    throw new CSASN1Exception(2, getClass().getCanonicalName(),"can not encode.");
                }
                catch(Exception ex) {
                    throw new CSASN1Exception(1,getClass().getCanonicalName(),"can not encode the value.", ex);
                }

                // When either flag is CONSTRUCTED, explicit mode takes the inner contents as this
                // value and implicit mode takes the inner value. In every branch this object's
                // contents are set to the inner contents.
                if(primitiveOrConstruct == CSEncodeMethod.CONSTRUCTED) {
                        if(bimplicit == false) {
                                super.setValue(type.getContents());
                                super.setContents(type.getContents(),type.getContents().size());
                        }
                        else {
                                super.setValue(type.getValue());
                                super.setContents(type.getContents(),type.getContents().size());
                        }
                }
                else if(derPrimitiveOrConstruct == CSEncodeMethod.CONSTRUCTED) {
                        if(bimplicit == false) {
                                super.setValue(type.getContents());
                                super.setContents(type.getContents(),type.getContents().size());
                        }
                        else {
                                super.setValue(type.getValue());
                                super.setContents(type.getContents(),type.getContents().size());
                        }
                }
                else {
                        super.setValue(type.getValue());
                        super.setContents(type.getContents(),type.getContents().size());
                }
            }
            catch(CSASN1Exception ex) {
               throw ex;
            }
            catch(Exception ex) {
                    throw new CSASN1Exception(1,getClass().getCanonicalName(),"unknow exception." ,ex);
            } 

	}

    @Override
	public void copy(Object in_copy) {
            try {
                    super.copy(in_copy);
                    if(in_copy instanceof CSASN1Tagged) {
                            type = ((CSASN1Tagged<T>)in_copy).getASN1Type();
                            bimplicit = ((CSASN1Tagged<T>)in_copy).getImplicit();
                    }
            } catch (Exception ex) {
                Logger.getLogger(CSASN1Tagged.class).log(org.apache.log4j.Level.FATAL, "copy",ex);
            }	
	}

    @Override
	public String getAsString() throws CSASN1Exception {
		return type.getAsString();
	}

        @Override
	public void setFromString(String in_value) throws CSASN1Exception {
		type.setFromString(in_value);
	}

    @Override
	public void get(EncodedFormat oEncodedFormat) {
		try {
			type.get(oEncodedFormat);
		} catch (Exception ex) {
			Logger.getLogger(CSASN1Tagged.class).log(org.apache.log4j.Level.FATAL, "unknow exception",ex);
		}
	}

    @Override
	public void get(EncodedFormat oEncodedFormat,POMechanism oMech) {
		try {
			oEncodedFormat.add("Tag",getName());
			if(oMech != null) {
				type.save(oMech);
			} else {
				type.get(oEncodedFormat,oMech);
			}
		} catch (Exception ex) {
			Logger.getLogger(CSASN1Tagged.class).log(org.apache.log4j.Level.FATAL, "unknow exception",ex);
		}	
	}
	
    @Override
	public void get(EncodedFormat oEncodedFormat,POMechanism oMech,String in_title) {
		try {
			oEncodedFormat.setTitle(replaceTitle(oEncodedFormat, in_title));
			if(oMech != null) {
				oEncodedFormat.add("Tag",String.valueOf(getTagNumber()));
				type.save(oMech);
			} else {
				type.get(oEncodedFormat,oMech,in_title);
			}
		} catch (Exception ex) {
			Logger.getLogger(CSASN1Tagged.class).log(org.apache.log4j.Level.FATAL, "unknow exception",ex);
		}	
	}
	
    @Override
	public void set(EncodedFormat oEncodedFormat) {
		try {
			type.set(oEncodedFormat);
		} catch (Exception ex) {
			Logger.getLogger(CSASN1Tagged.class).log(org.apache.log4j.Level.FATAL, "unknow exception",ex);
		}
	}

    @Override
	public void set(EncodedFormat oEncodedFormat,POMechanism oMech) {
		try {
			if(oMech != null) {
				type.load(oMech);
			} else {
			type.set(oEncodedFormat,oMech);
			}
		} catch (Exception ex) {
			Logger.getLogger(CSASN1Tagged.class).log(org.apache.log4j.Level.FATAL, "unknow exception",ex);
		}	
	}
	
    @Override
	public void set(EncodedFormat oEncodedFormat,POMechanism oMech,String in_title) {
		try {
			if(oMech != null) {
				type.load(oMech);
			} else {
				oEncodedFormat.setTitle(replaceTitle(oEncodedFormat, in_title));
				type.set(oEncodedFormat,oMech,in_title);
			}
		} catch (Exception ex) {
			Logger.getLogger(CSASN1Tagged.class).log(org.apache.log4j.Level.FATAL, "unknow exception",ex);
		}	
	}
	
	// Descends through nested constructed encodings until a primitive one with content is found.
	private boolean decodeType(Buffer buffer,byte in_er) throws CSASN1Exception
	{
            CSEncodeRules oER = null;
            try{
                // An empty buffer counts as a successful decode.
                if(buffer.size() <= 0) return true;
                // Any rule code other than DER, CER included, is decoded with BER.
                switch(in_er) {
                        case CSERType.CSER_BER:
                                oER = new CSBER(new CSASN1());
                                break;
                        case CSERType.CSER_DER:
                                oER = new CSDER(new CSASN1());
                                break;
                        default:
                                oER = new CSBER(new CSASN1());
                                break;
                }

                if(oER.decode(buffer,buffer.size()) == false) return false;

                // 0x00 is the primitive form. That level succeeds only if it decoded non-empty
                // content.
                if(oER.getPrimitiveOrConstruct() == 0x00) {
                        if(oER.getDecoded() != null && oER.getDecoded().size() > 0) {
                            return true;
                            }

                        return false;
                }
                // A constructed level recurses into its decoded content, one nesting level per
                // call, and fails if that content is empty or null.
                if(oER.getDecoded() != null && oER.getDecoded().size() > 0) {
                        Buffer buf = oER.getDecoded();
                        oER = null;
                        return decodeType(buf,in_er);
                }
                else return false;

            }
            catch(CSEncodeRulesException ex) {
                    // A CSEncodeRulesException is logged and mapped to DECODE_TYPE_EXCEPTION.
                    // Other exceptions become code 1.
                    Logger.getLogger(CSASN1.class).log(org.apache.log4j.Level.ERROR, "can not decode the value.",ex);
                    throw new CSASN1Exception(DECODE_TYPE_EXCEPTION,getClass().getCanonicalName(),"can not decode the value.", ex);
            }
            catch(Exception ex) {
                    throw new CSASN1Exception(1,getClass().getCanonicalName(),"can not decode the value.", ex);
            }

	}

    /**
     * The error code that decodeType uses when the encoding rules fail.
     */
    public static final long DECODE_TYPE_EXCEPTION = 1000;
}
