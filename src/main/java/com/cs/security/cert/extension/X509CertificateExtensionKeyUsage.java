/*
 * Keeps the nine key usage flags of an X.509 certificate extension in a boolean array and converts
 * them to and from a DER bit string through CSASN1KeyUsage. For i from 0 to 7, array index i maps
 * to bit 0x80 shifted right by i in the first flag byte, and index 8 maps to bit 0x80 of a second
 * byte. The named getters and setters are views onto fixed array slots. Encode and decode walk the
 * same mapping in opposite directions.
 */
package com.cs.security.cert.extension;

import com.cs.asn1.CSASN1;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.pkix.CSASN1KeyUsage;
import com.cs.util.io.Buffer;

@SuppressWarnings("serial")
public class X509CertificateExtensionKeyUsage extends AbstractX509CertificateExtension
{
	/**
	 * Nine slots, one per flag, all false by default. Every accessor and encode index into it, so
	 * it must keep at least nine entries.
	 */
	protected boolean[] keyUsage = { false, false, false, false, false, false, false, false, false };

	public X509CertificateExtensionKeyUsage()
	{
		oid = "2 5 29 15";
	}

	public X509CertificateExtensionKeyUsage(boolean critical)
	{
		super(critical);
		oid = "2 5 29 15";
	}

	/**
	 * Flags are applied through the setters in array order, after super(critical) and the OID are
	 * set.
	 */
	public X509CertificateExtensionKeyUsage(boolean critical, boolean digitalSignature,
			boolean nonRepudiation, boolean keyEncipherment, boolean dataEncipherment,
			boolean keyAgreement, boolean keyCertSign, boolean cRLSign, boolean encipherOnly,
			boolean decipherOnly)
	{
		super(critical);
		oid = "2 5 29 15";
		setDigitalSignature(digitalSignature);
		setNonRepudiation(nonRepudiation);
		setKeyEncipherment(keyEncipherment);
		setDataEncipherment(dataEncipherment);
		setKeyAgreement(keyAgreement);
		setKeyCertSign(keyCertSign);
		setCRLSign(cRLSign);
		setEncipherOnly(encipherOnly);
		setDecipherOnly(decipherOnly);
	}

	public X509CertificateExtensionKeyUsage(Buffer encoded, boolean critical)
	{
		super(encoded, critical);
		oid = "2 5 29 15";
	}

	/**
	 * Keeps the OID passed in, instead of the fixed value the other constructors assign.
	 */
	public X509CertificateExtensionKeyUsage(String oid, Buffer encoded, boolean critical)
	{
		super(oid, encoded, critical);
	}

	/**
	 * Returns the live array, so changes a caller makes to it show up in this object.
	 */
	public boolean[] getKeyUsage()
	{
		return keyUsage;
	}

	/**
	 * The array is stored as given, not copied. An array shorter than nine makes the flag
	 * accessors and encode throw ArrayIndexOutOfBoundsException.
	 */
	public void setKeyUsage(boolean[] keyUsage)
	{
		this.keyUsage = keyUsage;
	}

	public boolean isDigitalSignature()
	{
		return keyUsage[0];
	}

	public void setDigitalSignature(boolean digitalSignature)
	{
		keyUsage[0] = digitalSignature;
	}

	public boolean isNonRepudiation()
	{
		return keyUsage[1];
	}

	public void setNonRepudiation(boolean nonRepudiation)
	{
		keyUsage[1] = nonRepudiation;
	}

	public boolean isKeyEncipherment()
	{
		return keyUsage[2];
	}

	public void setKeyEncipherment(boolean keyEncipherment)
	{
		keyUsage[2] = keyEncipherment;
	}

	public boolean isDataEncipherment()
	{
		return keyUsage[3];
	}

	public void setDataEncipherment(boolean dataEncipherment)
	{
		keyUsage[3] = dataEncipherment;
	}

	public boolean isKeyAgreement()
	{
		return keyUsage[4];
	}

	public void setKeyAgreement(boolean keyAgreement)
	{
		keyUsage[4] = keyAgreement;
	}

	public boolean isKeyCertSign()
	{
		return keyUsage[5];
	}

	public void setKeyCertSign(boolean keyCertSign)
	{
		keyUsage[5] = keyCertSign;
	}

	public boolean isCRLSign()
	{
		return keyUsage[6];
	}

	public void setCRLSign(boolean cRLSign)
	{
		keyUsage[6] = cRLSign;
	}

	public boolean isEncipherOnly()
	{
		return keyUsage[7];
	}

	public void setEncipherOnly(boolean encipherOnly)
	{
		keyUsage[7] = encipherOnly;
	}

	public boolean isDecipherOnly()
	{
		return keyUsage[8];
	}

	public void setDecipherOnly(boolean decipherOnly)
	{
		keyUsage[8] = decipherOnly;
	}

	/**
	 * Flags are only ever set to true here, never cleared, so flags that were already true survive
	 * a decode. The value holds the unused-bits octet first, then the flag bytes; a value with no
	 * flag byte (no flag set) leaves the flags as they are.
	 */
	@Override
	public CSASN1 decode(Buffer encoded) throws CSEncodeRulesException, CSASN1Exception
	{
		CSASN1KeyUsage asn1KeyUsage = new CSASN1KeyUsage();
		CSDER der = new CSDER(asn1KeyUsage);
		// The size check requires the unused-bits octet plus at least one flag byte before
		// buffer[1] is read.
		if (der.decode(encoded, encoded.size()) && asn1KeyUsage.getValue().size() > 1)
		{
			byte[] buffer = asn1KeyUsage.getValue().get();
			asn1KeyUsage.getValueAsBinaryString();

			if ((buffer[1] & 0x80) == 0x80)
				keyUsage[0] = true;

			if ((buffer[1] & 0x40) == 0x40)
				keyUsage[1] = true;

			if ((buffer[1] & 0x20) == 0x20)
				keyUsage[2] = true;

			if ((buffer[1] & 0x10) == 0x10)
				keyUsage[3] = true;

			if ((buffer[1] & 0x08) == 0x08)
				keyUsage[4] = true;

			if ((buffer[1] & 0x04) == 0x04)
				keyUsage[5] = true;

			if ((buffer[1] & 0x02) == 0x02)
				keyUsage[6] = true;

			if ((buffer[1] & 0x01) == 0x01)
				keyUsage[7] = true;

			// The second flag byte is optional, so its presence is checked before decipherOnly is
			// read. Example: the value {0x00, 0x84, 0x80} sets index 0 (0x80), index 5 (0x04) and
			// index 8.
			if (buffer.length > 2 && (buffer[2] & 0x80) == 0x80)
				keyUsage[8] = true;
		}
		return asn1KeyUsage;
	}

	@Override
	public CSASN1 encode() throws CSEncodeRulesException, CSASN1Exception
	{
		CSASN1KeyUsage asn1KeyUsage = new CSASN1KeyUsage();
		// buffer[0] collects flags 0 to 7 and buffer[1] holds only decipherOnly. The unused-bits
		// octet is added only in the three-byte case below.
		byte[] buffer = new byte[] { 0x00, 0x00 };

		if (keyUsage[0])
			buffer[0] |= 0x80;

		if (keyUsage[1])
			buffer[0] |= 0x40;

		if (keyUsage[2])
			buffer[0] |= 0x20;

		if (keyUsage[3])
			buffer[0] |= 0x10;

		if (keyUsage[4])
			buffer[0] |= 0x08;

		if (keyUsage[5])
			buffer[0] |= 0x04;

		if (keyUsage[6])
			buffer[0] |= 0x02;

		if (keyUsage[7])
			buffer[0] |= 0x01;

		// Example: digitalSignature and keyCertSign give buffer[0] = 0x80 | 0x04 = 0x84; adding
		// decipherOnly makes the value {0x00, 0x84, 0x80}.
		if (keyUsage[8])
		{
			buffer[1] |= 0x80;
			// With the unused-bits octet given, a first flag byte of 0 to 7 is not taken for it
			asn1KeyUsage.setValue(new Buffer(new byte[] { 0x00, buffer[0], buffer[1] }));
		}
		else
		{
			// Without decipherOnly, only the first flag byte is passed to the value.
			asn1KeyUsage.setValue(new Buffer(buffer[0]));
		}

		CSDER der = new CSDER(asn1KeyUsage);
		if (!der.encode())
			return null;
		// Stores the DER bytes in encoded and returns the structure itself; a null return means
		// encoding failed.
		encoded = der.getEncoded();
		return asn1KeyUsage;
	}
}
