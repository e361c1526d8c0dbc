/*
 * Orders certificate thumbprint keys by the expiry date of the CertificateDto each key maps to,
 * with the earlier date first.
 */
package br.com.zenrovan.cd.applet.signer.certificate;

import com.cs.security.pki.template.dto.CertificateDto;

import java.util.Comparator;
import java.util.Date;
import java.util.Map;

public class ValueComparator implements Comparator<String> {

	Map<String, CertificateDto> mapOfCertificates;

    public ValueComparator(Map<String, CertificateDto> mapOfCertificates) {
        this.mapOfCertificates = mapOfCertificates;
    }

    @Override
    public int compare(String o1, String o2) {


    	CertificateDto cert1 = mapOfCertificates.get(o1);
    	CertificateDto cert2 = mapOfCertificates.get(o2);

    	// A key missing from the map, or a certificate without a date, compares as equal to any
    	// other key.
    	if( cert1 != null && cert2 != null ) {
    		Date d1 = cert1.getNotAfterDateFormat();
    		Date d2 = cert2.getNotAfterDateFormat();
    		if(d1 != null && d2 != null) {
    			return d1.compareTo(d2);
    		}
    	}

    	return 0;
    }

}
