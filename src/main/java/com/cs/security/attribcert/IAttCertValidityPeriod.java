/*
 * Contract for an attribute certificate's validity window as a pair of DateTime bounds, each read
 * and replaced on its own.
 */
package com.cs.security.attribcert;

import com.cs.util.date.DateTime;

public interface IAttCertValidityPeriod {

    public DateTime getNotBefore();
    public void setNotBefore(DateTime notBefore);
    public DateTime getNotAfter();
    public void setNotAfter(DateTime notAfter);
}
