package com.cs.security.entity;

import com.cs.security.cert.extension.IX509CertificateExtension;
import com.cs.security.interfaces.RevokedCertificate;
import com.cs.security.interfaces.SerialNumber;
import com.cs.util.date.DateTime;

public class RevokedCertificateImpl implements RevokedCertificate {
	/* ASN.1 Data Type Definition
	---------------------------
		RevokedCertificate  ::=  SEQUENCE  {
			userCertificate         CertificateSerialNumber,
			revocationDate          DateTime,
			crlEntryExtensions      IX509CertificateExtension  OPTIONAL  }
	*/
	
	protected SerialNumber userCertificate;
	protected DateTime timestamp;
	protected IX509CertificateExtension[] crlEntryExtensions;

}
