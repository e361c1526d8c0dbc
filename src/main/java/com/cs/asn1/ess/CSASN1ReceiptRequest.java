/*
 * Models the ReceiptRequest SEQUENCE as three fixed CSASN1Item fields and moves them between
 * encoded contents and an EncodedFormat. makeContents and decodeContents both visit
 * signedcontentidentifier, receiptsfrom and receiptsto in that order, which matches the field
 * order of the SEQUENCE. get and set likewise pass each field to the EncodedFormat under its
 * lowercase field name, setting the title back to this type's name before each field. The copy
 * constructor and copy share the three item objects with their source.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *
 * <p>Title: ReceiptRequest - use for Sequence of ContentIdentifier, ReceiptsFrom & ReceiptsTo </p>
 *
 * <p> ReceiptRequest ::= SEQUENCE { </p>
 *    signedContentIdentifier ContentIdentifier,
 *    receiptsFrom             ReceiptsFrom,
 *    receiptsTo                ReceiptsTo }
 */
public class CSASN1ReceiptRequest extends CSASN1Sequence {

    @TagName
    public CSASN1Item<CSASN1ContentIdentifier>  signedcontentidentifier;

    @TagName
    public CSASN1Item<CSASN1ReceiptsFrom>      receiptsfrom;

    @TagName
    public CSASN1Item<CSASN1ReceiptsTo>         receiptsto;

    public CSASN1ReceiptRequest() {
        super();
        // Each field starts as an empty wrapper for its type, so decode and get/set can call
        // methods on it right after construction.
        signedcontentidentifier = new CSASN1Item<CSASN1ContentIdentifier>( CSASN1ContentIdentifier.class, 0, CSASN1Item.strNull );
        receiptsfrom            = new CSASN1Item<CSASN1ReceiptsFrom>( CSASN1ReceiptsFrom.class, 0, CSASN1Item.strNull );
        receiptsto              = new CSASN1Item<CSASN1ReceiptsTo>( CSASN1ReceiptsTo.class, 0, CSASN1Item.strNull );
        nameOfIdentifier = "ReceiptRequest";
    }

    public CSASN1ReceiptRequest( CSASN1ReceiptRequest in_copy ) {
        super(in_copy);
        Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1ReceiptRequest()" );
        try {
            nameOfIdentifier        = "ReceiptRequest";
            // Assigns references, so both objects then use the same three items.
            signedcontentidentifier = in_copy.signedcontentidentifier;
            receiptsfrom            = in_copy.receiptsfrom;
            receiptsto              = in_copy.receiptsto;
        } // end try
        catch (Exception ex ) {
            Logger.getLogger( getClass() ).log( Level.FATAL, "constructor()", ex );
        } // end catch(Exception)
    } // end copy constructor ReceiptRequest()

    public void copy( CSASN1ReceiptRequest in_copy ) {
        Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" );
        super.copy(in_copy);
        signedcontentidentifier = in_copy.signedcontentidentifier;
        receiptsfrom            = in_copy.receiptsfrom;
        receiptsto              = in_copy.receiptsto;
    } // end copy()

    public boolean makeContents( byte in_er ) throws CSASN1Exception {
        Logger.getLogger( getClass() ).log( Level.DEBUG, "makeContents()" );
        try {
            // Stops at the first field that fails and returns false, and the fields after it are
            // not added. The method returns true only when all three fields are accepted.
            if( addToContents( signedcontentidentifier, in_er ) )
            if( addToContents( receiptsfrom, in_er ) )
            if( addToContents( receiptsto, in_er ) )
                return true;
            return false;
        } // end try
        catch (CSASN1Exception ex ) {
            // Rethrown unchanged so that the generic handler below does not wrap it again.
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
            // Empty contents return false without touching any field.
            if( contents.size()>0 ) {
                // Called in the field order of the SEQUENCE; the three calls read from the same
                // contents one after another.
                decodeFromContents(signedcontentidentifier, in_er);
                decodeFromContents(receiptsfrom, in_er);
                decodeFromContents(receiptsto, in_er);
            } // end if()
            else
                return false;
            return true;
        } // end try
        catch (CSASN1Exception ex ) {
            // Only CSASN1Exception is caught here, so any other runtime exception leaves this
            // method unwrapped and unlogged.
            throw ex;
        } // end catch(CSASN1Exception ex)
    } // end decodeContents()

    public void get( EncodedFormat io_oEncoded, POMechanism oMech ) {
        Logger.getLogger( getClass() ).log( Level.DEBUG, "get(oMech)" );
        try {
            // The map is built only when a mechanism is supplied; with a null oMech the three
            // fields are still written.
            if( oMech != null )
                super.buildMap();

            // The title is set again before each field, so whatever a field's get leaves in it,
            // the next field starts under this type's name.
            io_oEncoded.setTitle( getNameOfIdentifier() );
            signedcontentidentifier.get(io_oEncoded, oMech, "signedcontentidentifier");

            io_oEncoded.setTitle(getNameOfIdentifier() );
            receiptsfrom.get(io_oEncoded, oMech, "receiptsfrom");

            io_oEncoded.setTitle(getNameOfIdentifier() );
            receiptsto.get(io_oEncoded, oMech, "receiptsto");

        } // end try
        catch (Exception ex ) {
            // A failure in any field is logged and swallowed, and the fields after it are skipped
            // without notice to the caller.
            Logger.getLogger( getClass() ).log( Level.FATAL, "get()", ex );
        } // end catch(Exception)
    } // end get()
    public void set( EncodedFormat io_oEncoded, POMechanism oMech ) {
        Logger.getLogger( getClass() ).log( Level.DEBUG, "set()" );
        try {
            io_oEncoded.setTitle(getNameOfIdentifier() );
            // Mirrors get in the same field order, but without the buildMap step.
            signedcontentidentifier.set(io_oEncoded, oMech, "signedcontentidentifier");

            io_oEncoded.setTitle(getNameOfIdentifier() );
            receiptsfrom.set(io_oEncoded, oMech, "receiptsfrom");

            io_oEncoded.setTitle(getNameOfIdentifier() );
            receiptsto.set(io_oEncoded, oMech, "receiptsto");
        } // end try
        catch (Exception ex ) {
            Logger.getLogger( getClass() ).log( Level.FATAL, "set()", ex );
        } // end catch(Exception)
    } // end set()

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

} // end of CSASN1ReceiptRequest
