/*
 * Wraps one query in a privileged action: run asks MSCAPIEnroll for the algorithms of the CSP
 * whose name and type were given at construction, logging the name first.
 */
package br.com.zenrovan.cd.applet.enroll.wrappers.mscapi;

import com.cs.mscapi.enroll.MSCAPIEnroll;

import java.security.PrivilegedAction;

import org.apache.log4j.Logger;

public class ListCSPAlgs implements PrivilegedAction<Object>
{
    private String cspName = "";

    private long cspType = 0;

    public ListCSPAlgs(String cspName, long cspType)
    {
        this.cspType = cspType;
        this.cspName = cspName;
    }

    public Object run()
    {
        MSCAPIEnroll mscapiEnroll = new MSCAPIEnroll();

        Logger.getLogger(getClass()).info(
                "Recuperando lista de algoritmos do CSP: " + this.cspName);

        // No exception is caught here, so any failure from the lookup reaches the caller of run
        // unchanged.
        return mscapiEnroll.retrieveListOfAlgs(this.cspName, this.cspType);
    }
}
