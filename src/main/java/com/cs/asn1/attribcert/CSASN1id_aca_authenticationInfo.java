package com.cs.asn1.attribcert;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;

public class CSASN1id_aca_authenticationInfo extends CSASN1ObjectIdentifier
{
    /**
     * Must equal the string passed to setValueAsString below. It is id_aca, 1 3 6 1 5 5 7 10,
     * extended with arc 1.
     */
    static public final String id = "1 3 6 1 5 5 7 10 1";

    /**
     * Initializes a new instance of the id_aca_authenticationInfo class.
     */
    public CSASN1id_aca_authenticationInfo()
    {
        super();
        org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aca_authenticationInfo()");
        try
        {
            this.nameOfIdentifier = "id_aca_authenticationInfo";
            CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
            // Arcs are space separated. If parsing throws, the exception is logged at DEBUG only
            // and the value from super() is kept.
            oTmp.setValueAsString("1 3 6 1 5 5 7 10 1");
            // oTmp is declared as CSASN1ObjectIdentifier, so this resolves to the inherited copy
            // method.
            this.copy(oTmp);
        }
        catch (CSASN1Exception ex)
        {
            org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_aca_authenticationInfo()");
        }
    } //end_constructor

    /**
     * Initializes a new instance of the id_aca_authenticationInfo class.
     *
     * @param in_copy the target copy.
     */
    public CSASN1id_aca_authenticationInfo(CSASN1id_aca_authenticationInfo in_copy)
    {
        super(in_copy);
    } //end_constructor

    /**
     * Copy the source data.
     *
     * @param in_copy the target copy.
     */
    public void copy(CSASN1id_aca_authenticationInfo in_copy)
    {
        org.apache.log4j.Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    } //end_copy


    /**
     * force the standard method clone to public.
     *
     * @return copy as Clone.
     */
    @Override
    public Object clone()
    throws CloneNotSupportedException
    {
        return super.clone();
    } //end_clone
} //end_CSASN1id_aca_authenticationInfo
