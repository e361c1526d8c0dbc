package br.com.zenrovan.cd.applet.biometric.util;

import com.cs.crypto.cipher.EnumAlgType;
import com.cs.sdk.security.DigitalCipher;
import com.cs.sdk.security.DigitalCipherException;
import com.cs.security.x509.X509CertificateHandlerSun;
import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMTypes;
import com.cs.util.error.GenericErrorList;
import com.cs.util.io.Buffer;

import java.nio.charset.StandardCharsets;

/**
 * Envelopes the biometric token for the service that receives it.
 */
public class CipherUtil {

	/**
	 * CMS EnvelopedData (AES-256) of the text for the recipient certificate (X.509, PEM or DER) in
	 * the file that the system property "biometric.recipient.certificate" names, as one line of
	 * Base64.
	 */
	public static String getEnvelopedData(String data) throws Exception {
		GenericErrorList errorList = new GenericErrorList();
		String certificateFile = System.getProperty("biometric.recipient.certificate");
		X509CertificateHandlerSun recipient = new X509CertificateHandlerSun();
		if (certificateFile == null || !recipient.loadFromFile(certificateFile, errorList)) {
			throw new DigitalCipherException(DigitalCipher.RECIPIENT_NOT_FOUND_ERROR, CipherUtil.class.getCanonicalName(),
					"Certificado do destinatário não encontrado: " + certificateFile + " " + errorList.getErrorsAsString());
		}
		Buffer envelopedData = new DigitalCipher().cipherAndEnvelop(new Buffer(data.getBytes(StandardCharsets.UTF_8)),
				EnumAlgType.AES, 256, recipient.getX509Certificate(), errorList);
		if (envelopedData == null) {
			throw new DigitalCipherException(DigitalCipher.DATA_IS_NULL_ERROR, CipherUtil.class.getCanonicalName(),
					errorList.getErrorsAsString());
		}
		return new PEM().encodeToPEM(envelopedData, PEMTypes.none);
	}
}
