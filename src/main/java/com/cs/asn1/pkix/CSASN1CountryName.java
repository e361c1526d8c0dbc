/*
 * Wraps a country name as a one-field sequence whose only member is a tagged item holding a
 * CSASN1CountryNameChoice. Encoding adds that item to the contents, and decoding reads it back
 * when the contents are non-empty. get and set pass the item to an EncodedFormat under the name
 * "countryname", and the copy paths share the item object with the source.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1CountryName extends CSASN1Sequence
{

    // APPLICATION-class tag 1
    @TagName
    public CSASN1Item<CSASN1Tagged<CSASN1CountryNameChoice>> countryname =
            new CSASN1Item( CSASN1Tagged.class, 64, 0, 1, false, CSASN1CountryNameChoice.class, 0, CSASN1Item.strNull);

    public CSASN1CountryName()
    {
        super();
        super.nameOfIdentifier = "CountryName";
    }

    /**
     * The item reference is shared after copying, so both objects then refer to one tagged
     * countryname item.
     */
    public CSASN1CountryName( CSASN1CountryName in_copy)
    {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1CountryName()");
        try
        {
            super.nameOfIdentifier = "CountryName";
            this.countryname = in_copy.countryname;

        } catch( Exception ex)
        {
            Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
        }
    }

    public void copy(CSASN1CountryName in_copy)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
        this.countryname = in_copy.countryname;
    }

    /**
     * The result is simply whether addToContents accepted the single item. CSASN1Exception passes
     * through, and other exceptions become a code-999 CSASN1Exception.
     */
    public boolean makeContents(byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");
        try
        {
            if (this.addToContents(this.countryname, in_er))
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
            // With empty contents there is nothing to read, so false is returned and countryname
            // keeps its old value.
            if( contents.size() > 0)
            {
                this.decodeFromContents( this.countryname, in_er);
                return true;
            } else
            {
                return false;
            }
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
            // buildMap runs only for a non-null mechanism; the item is written either way.
            if (null != oMech)
            {
                super.buildMap();
            }
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.countryname.get(io_oEncoded, oMech, "countryname");
        }
        catch (Exception ex)
        {
            // Errors are logged at FATAL and not rethrown, so the caller gets no failure signal.
            Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
        }
    }

    /**
     * Unlike get, this never calls buildMap.
     */
    public void set( EncodedFormat io_oEncoded, POMechanism oMech)
    {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");
        try
        {
            io_oEncoded.setTitle(getNameOfIdentifier());
            this.countryname.set(io_oEncoded, oMech, "countryname");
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
