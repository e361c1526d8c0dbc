/*
 * Models the ReceiptsFrom CHOICE with one tagged item per alternative, and encodes or decodes it
 * through the inherited CSASN1Choice support. Decoding picks the alternative whose class type and
 * tag number equal the ones already held for this element. Encoding passes both items to
 * addToContents. get and set hand both alternatives to the EncodedFormat under their field names.
 * Copies share the item objects with their source.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *
 * <p>Title: ReceiptsFrom - use for Choice AllOrFirstTier or ReceiptList </p>
 *
 * <p> ReceiptsFrom ::= CHOICE {</p>
 *       allOrFirstTier      [0] AllOrFirstTier,
 *       receiptList         [1] ReceiptList }
 */
public class CSASN1ReceiptsFrom extends CSASN1Choice {

    @TagName
    public CSASN1Item< CSASN1Tagged<CSASN1AllOrFirstTier> > allorfirsttier;

    @TagName
    public CSASN1Item< CSASN1Tagged<CSASN1ReceiptList> > receiptlist;

    public CSASN1ReceiptsFrom() {
        super();
        // The two items differ only in the value 0 versus 1 and in the wrapped type, which lines
        // up with the [0] and [1] alternatives above.
        allorfirsttier = new CSASN1Item<CSASN1Tagged<CSASN1AllOrFirstTier>>( CSASN1Tagged.class, 0x80, 0, 0, false, CSASN1AllOrFirstTier.class, 0, CSASN1Item.strNull );
        receiptlist    = new CSASN1Item<CSASN1Tagged<CSASN1ReceiptList>>( CSASN1Tagged.class, 0x80, 0, 1, false, CSASN1ReceiptList.class, 0, CSASN1Item.strNull );
        nameOfIdentifier = "ReceiptsFrom";
    }

    public CSASN1ReceiptsFrom( CSASN1ReceiptsFrom in_copy ) {
        super(in_copy);
        Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1ReceiptsFrom()" );
        try {
            nameOfIdentifier = "ReceiptsFrom";
            // Assigns references, so both objects then share the two alternative items.
            allorfirsttier   = in_copy.allorfirsttier;
            receiptlist      = in_copy.receiptlist;
        } // end try
        catch (Exception ex ) {
            Logger.getLogger( getClass() ).log( Level.FATAL, "constructor()", ex );
        } // end catch(Exception)
    } // end copy constructor ReceiptsFrom()

    public void copy( CSASN1ReceiptsFrom in_copy ) {
        Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" );
        super.copy(in_copy);
        allorfirsttier   = in_copy.allorfirsttier;
        receiptlist      = in_copy.receiptlist;
    } // end copy()

    public boolean makeContents( byte in_er ) throws CSASN1Exception {
        Logger.getLogger( getClass() ).log( Level.DEBUG, "makeContents()" );
        try {
            // Both alternatives go to addToContents, allorfirsttier first. If the first is
            // rejected, the second is never tried and the method returns false.
            if( addToContents( allorfirsttier, in_er ) )
            if( addToContents( receiptlist, in_er ) )
                return true;
            return false;
        } // end try
        catch (CSASN1Exception ex ) {
            throw ex;
        } // end catch(CSASN1Exception)
        catch (Exception ex ) {
            Logger.getLogger( getClass() ).log( Level.FATAL, "makeContents()", ex );
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "unknow exception", ex );
        } // end catch(Exception)
    } // end makeContents()

    public boolean decodeContents( byte in_er ) throws CSASN1Exception {
        Logger.getLogger( getClass() ).log( Level.DEBUG, "decodeContents()" );
        try {
            if( contents.size()>0 ) {

                // The inherited classType and tagNumber are compared with each item's values. For
                // an element tagged as the second alternative, only the else-if test matches, and
                // receiptlist is decoded.
                if( classType == allorfirsttier.getClassType() && tagNumber == allorfirsttier.getTagNumber() ) {
                    return super.decodeFromContents(allorfirsttier, in_er);
                } // end if()
                else if( classType == receiptlist.getClassType() && tagNumber == receiptlist.getTagNumber() ) {
                    return super.decodeFromContents(receiptlist, in_er);
                } // end if()

            } // end if()
            else
                return false;
            // Reached only when neither alternative matches: nothing is decoded, and the method
            // still returns true.
            return true;
        } // end try
        catch (CSASN1Exception ex ) {
            // Only CSASN1Exception is caught, so any other runtime exception propagates unwrapped.
            throw ex;
        } // end catch(CSASN1Exception ex)
    } // end decodeContents()

    public void get( EncodedFormat io_oEncoded, POMechanism oMech ) {
        Logger.getLogger( getClass() ).log( Level.DEBUG, "get(oMech)" );
        try {
            // The map is built only when a mechanism is supplied.
            if( oMech != null )
                super.buildMap();

            io_oEncoded.setTitle( getNameOfIdentifier() );
            allorfirsttier.get(io_oEncoded, oMech, "allorfirsttier");

            io_oEncoded.setTitle(getNameOfIdentifier() );
            receiptlist.get(io_oEncoded, oMech, "receiptlist");

        } // end try
        catch (Exception ex ) {
            // If allorfirsttier throws, the error is logged and swallowed, and receiptlist is
            // never passed to io_oEncoded.
            Logger.getLogger( getClass() ).log( Level.FATAL, "get()", ex );
        } // end catch(Exception)
    } // end get()
    public void set( EncodedFormat io_oEncoded, POMechanism oMech ) {
        Logger.getLogger( getClass() ).log( Level.DEBUG, "set()" );
        try {
            io_oEncoded.setTitle(getNameOfIdentifier() );
            // Mirrors get in the same order, but without the buildMap step.
            allorfirsttier.set(io_oEncoded, oMech, "allorfirsttier");

            io_oEncoded.setTitle(getNameOfIdentifier() );
            receiptlist.set(io_oEncoded, oMech, "receiptlist");

        } // end try
        catch (Exception ex ) {
            Logger.getLogger( getClass() ).log( Level.FATAL, "set()", ex );
        } // end catch(Exception)
    } // end set()

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

} // end of CSASN1ReceiptsFrom
