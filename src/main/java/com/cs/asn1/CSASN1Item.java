/*
 * Wraps one inner ASN.1 element (type) with a definition code and a default value, and forwards
 * most getters, setters and string and persistence calls to that element. The definition byte
 * decides how encode and decode treat an absent or default value: codes 1, 2 and 3 change encoding
 * when the inner value is empty or equals the default, and codes 0, 2 and 3 restore the default
 * after decoding empty contents. The inner element must exist before any forwarding method runs,
 * since none of them check it for null.
 */
package com.cs.asn1;

import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1Item <T extends CSASN1> extends CSASN1 {

    /**
     * Shared default-value buffers: empty, one 0x00 byte for false and for zero, one 0x01 byte for
     * true.
     */
    public static final Buffer strNull = new Buffer();
    public static final Buffer strFalse = new Buffer((byte)0x00);
    public static final Buffer strTrue = new Buffer((byte)0x01);
    public static final Buffer strZero = new Buffer((byte)0x00);
        
    /**
     * Inner element that every forwarding method uses; null until a constructor or setASN1Type
     * sets it.
     */
    protected T type;
    /**
     * Code read by encode and decode; they handle 0, 1, 2 and 3, and any other value just forwards
     * to the inner element.
     */
    protected byte definition;
    /**
     * Default value compared with, or loaded into, the inner element when encoding and decoding.
     */
    protected Buffer def_value;

    public CSASN1Item() {
        type = null;
        definition = 0x00;
        def_value = new Buffer();
    }

    /**
     * The inner element is made through clazz's no-argument constructor and given a copy of the
     * default as its value. If creation fails, type stays null, so type.setValue throws and is
     * only logged, but definition and def_value are still kept.
     */
    public CSASN1Item(Class clazz, int tparam_def, Buffer in_def_value) {
        this();
        try {
            type = createInstance(clazz);
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CSASN1Item.class).log(Level.FATAL, "create instance exception", ex);
        }
        try {
            definition = (byte)tparam_def;
            def_value.putAll(in_def_value);
            type.setValue(def_value);
        } catch (Exception ex) {
            Logger.getLogger(CSASN1Item.class).log(Level.FATAL, "unknow exception", ex);
        }
    }

    /**
     * The default is stored in the item only and is not pushed into the given element, unlike the
     * class-based constructor.
     */
    public CSASN1Item(T in_type, int tparam_def, Buffer in_def_value) {
        this();
        type = in_type;
        try {
            definition = (byte)tparam_def;
            def_value.putAll(in_def_value);
        } catch (Exception ex) {
            Logger.getLogger(CSASN1Item.class).log(Level.FATAL, "unknow exception", ex);
        }
    }

    /**
     * Builds a CSASN1Tagged from tagged_clazz and sets its class, form, tag, implicit flag and
     * inner class, then hands it the default. The last two steps are outside any try, so a failure
     * there reaches the caller.
     */
    public CSASN1Item(Class tagged_clazz, int cla, int in_primitiveOrConstructed, int in_tag, boolean in_implicit, Class clazz, int tparam_def, Buffer in_def_value) {
        this();
        try {
            type = createInstance(tagged_clazz);
            ((CSASN1Tagged)type).set(clazz, cla, in_primitiveOrConstructed, in_tag, in_implicit);
        } catch (CSASN1Exception ex) {
            Logger.getLogger(CSASN1Item.class).log(Level.FATAL, "create instance exception", ex);
        }
        definition = (byte)tparam_def;
        def_value.putAll(in_def_value);
        ((CSASN1Tagged)type).setDefaultValue(def_value);
    }

    /**
     * The copy shares the same inner element and default buffer objects as in_copy; nothing is
     * duplicated.
     */
    public CSASN1Item(CSASN1Item in_copy) {
        type = (T)in_copy.getASN1Type();
        definition = in_copy.getDefinition();
        def_value = in_copy.getDefValue();
    }

    /**
     * newInstance needs an accessible no-argument constructor; either reflective failure is logged
     * and rethrown as a CSASN1Exception with code 4.
     */
    private T createInstance(Class clazz) throws CSASN1Exception {
        try {
            return (T)clazz.newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(CSASN1Tagged.class.getName()).log(Level.FATAL, null, ex);
            throw new CSASN1Exception(4L, this.getClass().getCanonicalName(), "Can not create instance for type T.", ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CSASN1Tagged.class.getName()).log(Level.FATAL, null, ex);
            throw new CSASN1Exception(4L, this.getClass().getCanonicalName(), "Can not create instance for type T.", ex);
        }
    }

    @Override
    public String getTagName(){
        return type.getTagName();
    }
    
    public void setASN1Type(T in_type) {
        type = in_type;
    }

    public T getASN1Type() {
        return type;
    }

    public byte getDefinition() {
        return definition;
    }

    public Buffer getDefValue() {
        return def_value;
    }

    @Override
    public Buffer getEOC() {
        return type.getEOC();
    }

    @Override
    public Buffer getValue() {
        return type.getValue();
    }

    @Override
    public Buffer getContents() {
        return type.getContents();
    }

    @Override
    public byte getClassType() {
        return type.getClassType();
    }

    @Override
    public int getTagNumber() {
        return type.getTagNumber();
    }

    @Override
    public byte getPrimitiveOrConstruct() {
        return type.getPrimitiveOrConstruct();
    }

    @Override
    public byte getDerPrimitiveOrConstruct() {
        return type.getDerPrimitiveOrConstruct();
    }

    @Override
    public void setClassType(byte in_cl) {
        type.setClassType(in_cl);
    }

    @Override
    public void setTagNumber(int in_tag) throws CSASN1Exception {
        type.setTagNumber(in_tag);
    }

    @Override
    public void setPrimitiveOrConstruct(byte in_pr_co) {
        type.setPrimitiveOrConstruct(in_pr_co);
    }

    @Override
    public void setDerPrimitiveOrConstruct(byte in_der_pr_co) {
        type.setDerPrimitiveOrConstruct(in_der_pr_co);
    }

    @Override
    public void setValue(Buffer in_value) {
        type.setValue(in_value);
    }

    @Override
    public void setEOC(Buffer in_eoc) throws CSASN1Exception  {
        type.setEOC(in_eoc);
    }

    @Override
    public void setContents(Buffer in_contents, int in_enc_size) {
        try {
            // The low five bits of the first byte are the short-form tag number, e.g. 0x30 gives
            // 16 (SEQUENCE) and 0x02 gives 2.
            int l_tag = in_contents.get(0) & 0x1F;
            // A tag mismatch is accepted only when the element is universal class with tag number
            // 0 and is a CHOICE or ANY; in every other case the contents are ignored silently. For
            // example, an element with tag 2 given 0x04 returns unchanged.
            if(type.getTagNumber() != l_tag) {
                if(type.getClassType() != 0)
                    return;
                if((type instanceof CSASN1Choice) || (type instanceof CSASN1Any)) {
                    if(type.getTagNumber() != 0)
                        return;
                }
                else
                    return;
            }
            type.setContents(in_contents, in_enc_size);
        } catch (Exception ex) {
            Logger.getLogger(CSASN1Item.class).log(Level.FATAL, "unknow exception", ex);
        }
    }

    @Override
    public boolean encode(byte in_er) throws CSASN1Exception {
        try {
            // Tagged elements rebuild their contents first, so the value comparisons below see
            // current data.
            if(type instanceof CSASN1Tagged) {
                type.makeContents(in_er);
            }

            // universal tags used below: 5 = NULL, 16 = SEQUENCE, 17 = SET
            if(definition == 3) {
                if(type.getValue().size() > 0 && type.getValue().equals(def_value)) {
                    return true;
                }
                else if(type.getValue().size() > 0 && (!type.getValue().equals(def_value))) {
                    if(type instanceof CSASN1Tagged) {
                        if(((CSASN1Tagged)type).getASN1Type().getValue().equals(def_value))
                            return true;
                    }
                }
                else if(type.getValue().size() == 0 && def_value.size() > 0) {
                    // SEQUENCE, SET and tagged elements take the default through setDefaultValue
                    // and must rebuild contents; plain elements just take it as their value.
                    if((type.getClassType() == 0) && (type.getTagNumber() == 16)){
                        type.setDefaultValue(def_value);
                        type.makeContents(in_er);
                    }
                    else if((type.getClassType() == 0) && (type.getTagNumber() == 17)) {
                        type.setDefaultValue(def_value);
                        type.makeContents(in_er);
                    }
                    else if(type instanceof CSASN1Tagged) {
                        type.setDefaultValue(def_value);
                        type.makeContents(in_er);
                    }
                    else if((type.getClassType() == 0) && (type instanceof CSASN1Tagged)) {
                        type.setDefaultValue(def_value);
                        type.makeContents(in_er);
                    }
                    else
                        type.setValue(def_value);
                }
                else if(def_value.size() == 0) {
                    if((type.getClassType() == 0) && (type.getTagNumber() == 5)) {
                        return type.encode(in_er);
                    }
                    return true;
                }
            }

            // Definition 2 treats a value equal to the default the same way as definition 3. An
            // empty value with a non-empty default is loaded, through setDefaultValue plus
            // makeContents for tagged and CHOICE elements, and is then encoded at the end. An
            // empty value with an empty default is encoded as is.
            if(definition == 2) {
                if(type.getValue().size() > 0 && type.getValue().equals(def_value)) {
                    return true;
                }
                else if(type.getValue().size() > 0 && (!type.getValue().equals(def_value))) {
                    if(type instanceof CSASN1Tagged) {
                        if(((CSASN1Tagged)type).getASN1Type().getValue().equals(def_value))
                            return true;
                    }
                }
                else if(type.getValue().size() == 0 && def_value.size() > 0) {
                    if(type instanceof CSASN1Tagged || type instanceof CSASN1Choice){
                        type.setDefaultValue(def_value);
                        type.makeContents(in_er);
                    }
                    else {
                        type.setValue(def_value);
                    }
                }
            }

            // Definition 1 only acts on an empty value: a universal NULL is encoded; SEQUENCE, SET
            // and tagged elements rebuild their contents, and SEQUENCE or SET are also encoded
            // when the rebuilt value equals the contents; anything else returns true without
            // encoding.
            if(definition == 1) {
                if(type.getValue().size() == 0) {
                    if((type.getClassType() == 0) && (type.getTagNumber() == 5)) {
                        return type.encode(in_er);
                    }
                    else if(((type.getClassType() == 0) && (type.getTagNumber() == 16))
                            || ((type.getClassType() == 0) && (type.getTagNumber() == 17))
                            || type instanceof CSASN1Tagged){
                        type.makeContents(in_er);
                        if((((type.getClassType() == 0) && (type.getTagNumber() == 16))
                                || ((type.getClassType() == 0) && (type.getTagNumber() == 17)))
                                && type.getValue().size() > 0 && type.getValue().equals(type.getContents())) {
                            // The result of this encode is ignored; the branch returns true either
                            // way.
                            type.encode(in_er);
                        }
                        return true;
                    }
                    else if(type.getClassType() == 0 && (type instanceof CSASN1Choice)) {
                        type.makeContents(in_er);
                    }
                    return true;
                }
            }

            // Reached for definition 0 and other codes, and for every case above that did not
            // return early.
            return type.encode(in_er);
        }
        catch(CSASN1Exception ecx) {
            // Our own exceptions pass through unchanged; anything else is wrapped with code 1.
            throw ecx;
        }
        catch(Exception ex) {
            throw new CSASN1Exception(1L, this.getClass().getCanonicalName(), "can not encode the value.", ex);
        }
    }

    @Override
    public boolean decode(byte in_er) throws CSASN1Exception {
        try {
            // The inner element decodes first; the checks below only look at the contents it
            // produced.
            boolean l_ret = type.decode(in_er);
            // For definitions 0, 2 and 3, empty contents after decoding put the default back
            // through this item's setValue, and the inner decode result is returned.
            if(definition == 0 && type.getContents().size() == 0) {
                setValue(def_value);
                return l_ret;
            }
            if(definition == 2 && type.getContents().size() == 0) {
                setValue(def_value);
                return l_ret;
            }

            // Definition 1 with empty contents returns true even when the inner decode returned
            // false.
            if(definition == 1) {
                if(type.getContents().size() == 0) {
                    if((type.getClassType() == 0) && (type.getTagNumber() == 5)) {
                        return true;
                    }
                    return true;
                }
            }

            if(definition == 3 && type.getContents().size() == 0) {
                setValue(def_value);
            }
        return l_ret;
        }
        catch(CSASN1Exception ecx) {
            throw ecx;
        }
        catch(Exception ex) {
            throw new CSASN1Exception(1L, this.getClass().getCanonicalName(), "can not decode the value.", ex);
        }
    }

    @Override
    public String getAsString() throws CSASN1Exception {
        try{
            // Any failure, including a null inner element, is rethrown as a CSASN1Exception with
            // code 1.
            return type.getAsString();
        }
        catch(Exception ex) {
            throw new CSASN1Exception(1L, this.getClass().getCanonicalName(), "getAsString exception", ex);
        }
    }

    @Override
    public void setFromString(String in_value) throws CSASN1Exception {
        try {
            // Failures are wrapped with code 1, as in getAsString.
            type.setFromString(in_value);
        }
        catch(Exception ex) {
            throw new CSASN1Exception(1L, this.getClass().getCanonicalName(), "setFromString exception", ex);
        }
    }

    @Override
    public void get(EncodedFormat oEncodedFormat) {
        try {
            // Unlike the string methods, failures here are only logged and never reach the caller.
            type.get(oEncodedFormat);
        } catch (Exception ex) {
            Logger.getLogger(CSASN1Item.class).log(Level.FATAL, "unknow exception", ex);
        }
    }

    @Override
    public void get(EncodedFormat oEncodedFormat, POMechanism oMech) {
        try {
            // Elements whose getAsn1Type() is 2 call save on a non-null mechanism instead of get;
            // a null mechanism, or any other type, goes to the inner get with the mechanism.
            if(type.getAsn1Type() == 2) {
                if(oMech != null)
                    type.save(oMech);
                else
                    type.get(oEncodedFormat, oMech);
            }
            else
                type.get(oEncodedFormat, oMech);
        } catch (Exception ex) {
            Logger.getLogger(CSASN1Item.class).log(Level.FATAL, "unknow exception", ex);
        }
    }

    @Override
    public void set(EncodedFormat oEncodedFormat) {
        try {
            type.set(oEncodedFormat);
        } catch (Exception ex) {
            Logger.getLogger(CSASN1Item.class).log(Level.FATAL, "unknow exception", ex);
        }
    }

    @Override
    public void set(EncodedFormat oEncodedFormat, POMechanism oMech) {
        try {
            // Mirror of the two-argument-plus-mechanism get: type 2 with a mechanism calls load,
            // everything else forwards to set.
            if(type.getAsn1Type() == 2) {
                if(oMech != null)
                    type.load(oMech);
                else
                    type.set(oEncodedFormat, oMech);
            }
            else
                type.set(oEncodedFormat, oMech);
        } catch (Exception ex) {
            Logger.getLogger(CSASN1Item.class).log(Level.FATAL, "unknow exception", ex);
        }
    }

    @Override
    public void get(EncodedFormat oEncodedFormat, POMechanism oMech, String in_title) {
        try {
            if(type.getAsn1Type() == 2) {
                if(oMech != null)
                    type.save(oMech);
                else
                    type.get(oEncodedFormat, oMech, in_title);
            }
            else {
                // Only in this branch is the format's title replaced first; the inner get still
                // receives the unchanged in_title.
                String l_title = replaceTitle(oEncodedFormat, in_title);
                oEncodedFormat.setTitle(l_title);
                type.get(oEncodedFormat, oMech, in_title);
            }
        } catch (Exception ex) {
            Logger.getLogger(CSASN1Item.class).log(Level.FATAL, "unknow exception", ex);
        }
    }

    @Override
    public void set(EncodedFormat oEncodedFormat, POMechanism oMech, String in_title) {
        try {
            if(type.getAsn1Type() == 2) {
                if(oMech != null)
                    type.load(oMech);
                else
                    type.set(oEncodedFormat, oMech, in_title);
            }
            else {
                // As in the titled get, the format gets the replaced title while the inner set
                // receives the original in_title.
                String l_title = replaceTitle(oEncodedFormat, in_title);
                oEncodedFormat.setTitle(l_title);
                type.set(oEncodedFormat, oMech, in_title);
            }
        } catch (Exception ex) {
            Logger.getLogger(CSASN1Item.class).log(Level.FATAL, "unknow exception", ex);
        }
    }
}
