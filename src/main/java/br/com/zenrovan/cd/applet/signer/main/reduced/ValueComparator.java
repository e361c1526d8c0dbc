package br.com.zenrovan.cd.applet.signer.main.reduced;

import java.util.Comparator;
import java.util.Date;
import java.util.Map;

/**
 *  Class to compare two values of key/value type of certificates map, in order to order them by their expiration dates
 */
public class ValueComparator implements Comparator<String>{

    Map<String, CertificateDto> mapOfCertificates;

    public ValueComparator(Map<String, CertificateDto> mapOfCertificates) {
        this.mapOfCertificates = mapOfCertificates;
    }

    public int compare(final  String o1,final String o2) {
    	CertificateDto cert1 = mapOfCertificates.get(o1);
    	CertificateDto cert2 = mapOfCertificates.get(o2);
    	int result = 0;
    	if (cert1 != null && cert2 != null){
    		Date d1 = cert1.getNotAfter();
    		Date d2 = cert2.getNotAfter();
    		if (d1 != null && d2 != null){
    			result = d1.compareTo(d2);
    		}
    	}
    	// ties fall back to the key, so a TreeMap using this comparator keeps every certificate
    	if (result == 0 && o1 != null && o2 != null){
    		result = o1.compareTo(o2);
    	}
    	return result;
    }
}
