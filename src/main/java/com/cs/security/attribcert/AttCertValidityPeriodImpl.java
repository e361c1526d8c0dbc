/*
 * Holds the start and end of an attribute certificate's validity as two DateTime values, built
 * from two dates or from a start date plus a day count; the setters replace either bound as given.
 */
package com.cs.security.attribcert;

import com.cs.util.date.DateTime;

import java.util.Date;

public class AttCertValidityPeriodImpl implements IAttCertValidityPeriod {

    protected DateTime notBefore = null;
    protected DateTime notAfter = null;

    public AttCertValidityPeriodImpl() {}

    /**
     * notAfter is a second DateTime built from notBefore, and then addDay(days) is applied to it,
     * so notBefore itself is left as constructed.
     */
    public AttCertValidityPeriodImpl(Date notBefore, int days) {
	this.notBefore = new DateTime(notBefore);
	this.notAfter = new DateTime(this.notBefore);
	this.notAfter.addDay(days);
    }

    public AttCertValidityPeriodImpl(Date notBefore, Date notAfter) {
	this.notBefore = new DateTime(notBefore);
	this.notAfter = new DateTime(notAfter);
    }

    @Override
    public DateTime getNotBefore() {
	return notBefore;
    }

    @Override
    public void setNotBefore(DateTime time) {
	notBefore = time;
    }

    @Override
    public DateTime getNotAfter() {
	return notAfter;
    }

    @Override
    public void setNotAfter(DateTime time) {
	notAfter = time;
    }
}
