/*
 * Writes BER identifier octets for the encoding rules in CSEncodeRules, storing the result in
 * encoded at positionOfEncode, which addTo advances.
 */
package com.cs.asn1;

import com.cs.asn1.util.CSUnsignedIntHandler;
import com.cs.util.io.Buffer;

import org.apache.log4j.Logger;

public class CSBER extends CSEncodeRules {

	public CSBER(CSASN1 in_oASN1) {
		super(in_oASN1);
		this.erType = CSERType.CSER_BER;
	}

	protected boolean encIdentifier(byte in_class,byte in_primitive_or_construct,int in_tag) throws CSEncodeRulesException{
		Logger.getLogger(CSEncodeRules.class).log(org.apache.log4j.Level.DEBUG, "encIdentifier");
		try {
		// Tags up to 30 fit in one byte ORed with the class and form bits. Class 0, PRIMITIVE and
		// tag 23 give 0x17. Larger tags set the low five bits to 0x1f and append encUInt7to1's
		// encoding of the tag. Any failure becomes code 99.
		if(in_tag <= 30) {
			byte l_identifier = (byte)(in_class | in_primitive_or_construct | in_tag);
			positionOfEncode = addTo(encoded,new Buffer(l_identifier),positionOfEncode);
		}
		else {
			byte l_identifier = (byte)(in_class | in_primitive_or_construct | 0x1f);
			Buffer l_id = new Buffer(l_identifier);
			Buffer cuint = CSUnsignedIntHandler.encUInt7to1(in_tag);
			l_id.add(cuint);
			positionOfEncode = addTo(encoded,l_id,positionOfEncode);
		}
		}
		catch(Exception ex) {
			Logger.getLogger(CSEncodeRules.class).log(org.apache.log4j.Level.FATAL, "caught exception from encIdentifier()");
			throw new CSEncodeRulesException(99,getClass().getCanonicalName(),"unknow exception", ex);
		}
		return true;
	}

}
