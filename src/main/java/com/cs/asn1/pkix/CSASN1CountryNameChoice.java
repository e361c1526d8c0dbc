/*
 * Represents a country name that takes one of two forms: a numeric-string item x121_dcc_code or a
 * printable-string item iso_3166_alpha2_code. On decode, the class and tag number read for this
 * element decide which single item gets filled. On encode, both items are offered to addToContents
 * in a fixed order. get and set expose both fields to an EncodedFormat whichever form was decoded,
 * and the copy paths share the source's items.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1NumericString;
import com.cs.asn1.CSASN1PrintableString;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CountryNameChoice extends CSASN1Choice
{
    @TagName
    public CSASN1Item<CSASN1NumericString> x121_dcc_code = new CSASN1Item(CSASN1NumericString.class, 0, CSASN1Item.strNull);
    @TagName
    public CSASN1Item<CSASN1PrintableString> iso_3166_alpha2_code = new CSASN1Item(CSASN1PrintableString.class, 0, CSASN1Item.strNull);

    public CSASN1CountryNameChoice()
    {
        super();
        super.nameOfIdentifier = "CountryNameChoice";
    }

    /**
     * Both item references are shared after copying, so the two objects then fill and read the
     * same items.
     */
    public CSASN1CountryNameChoice( CSASN1CountryNameChoice in_copy)
    {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1CountryNameChoice()");
        try
        {
            super.nameOfIdentifier = "CountryNameChoice";
            this.x121_dcc_code = in_copy.x121_dcc_code;
            this.iso_3166_alpha2_code = in_copy.iso_3166_alpha2_code;

        } catch( Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1CountryNameChoice in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        this.x121_dcc_code = in_copy.x121_dcc_code;
        this.iso_3166_alpha2_code = in_copy.iso_3166_alpha2_code;
    }

    /**
     * Adds x121_dcc_code and then iso_3166_alpha2_code. If the first is rejected, false is
     * returned and the second is never added.
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
            if (!this.addToContents(this.x121_dcc_code, in_er))
            {
                return false;
            }
            if (this.addToContents(this.iso_3166_alpha2_code, in_er))
            {
                return true;
            }
			return false;
        }
        catch (CSASN1Exception ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
            throw new CSASN1Exception( 999L, getClass().getCanonicalName(), "unknow exception", ex);
        }
    }

    public boolean decodeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");
        try
        {
            // Empty contents returns false before any tag comparison is made.
            if( contents.size() > 0)
            {
                // pick the alternative whose tag matches the decoded element
                if ((this.classType == this.x121_dcc_code.getClassType()) && (this.tagNumber == this.x121_dcc_code.getTagNumber()))
                {
                    // x121_dcc_code is tested first, so if both items reported the same class and
                    // tag number, this is the branch that would run.
                    return super.decodeFromContents(this.x121_dcc_code, in_er);
                } else if ((this.classType == this.iso_3166_alpha2_code.getClassType()) && (this.tagNumber == this.iso_3166_alpha2_code.getTagNumber()))
                {
                    // Only the matching alternative is decoded; the other item keeps whatever it
                    // held before.
                    return super.decodeFromContents(this.iso_3166_alpha2_code, in_er);
                } else
                {
                    // A class and tag matching neither item still reports success. For example, if
                    // this.tagNumber equals neither item's tag number, both fields stay as they
                    // were and true is returned.
                    return true;
                }
            } else
                return false;
        }
        catch( CSASN1Exception ex )
        {
            throw ex;
        }
    }

    public void get( EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");
        try
        {
            // buildMap runs only when oMech is non-null.
            if (null != oMech)
            {
                super.buildMap();
            }
            // Both alternatives are written regardless of which one was decoded, and the title is
            // reset before each.
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.x121_dcc_code.get(io_oEncoded, oMech, "x121_dcc_code");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.iso_3166_alpha2_code.get(io_oEncoded, oMech, "iso_3166_alpha2_code");
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * Mirrors get without calling buildMap; exceptions are logged and dropped rather than
     * rethrown.
     */
    public void set( EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try
        {
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.x121_dcc_code.set(io_oEncoded, oMech, "x121_dcc_code");
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.iso_3166_alpha2_code.set(io_oEncoded, oMech, "iso_3166_alpha2_code");
        }
        catch (Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
        }
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }


}
