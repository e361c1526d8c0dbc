/*
 * Holds an ASN.1 SEQUENCE OF GeneralNames entries as a list of CSASN1Item wrappers, and converts
 * it to and from encoded contents through the inherited CSASN1SequenceOf support. Encoding walks
 * the list in order and hands each wrapper to addToContents. Decoding clears the list and rebuilds
 * it one wrapper at a time from the inherited contents. The add methods, size and get(int) let
 * generic collection code fill and read the list, and getCollectionsClass tells that code which
 * element type to expect. The copy constructor and copy share the list object with their source
 * instead of duplicating it.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1GeneralNames;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *
 * <p>Title: ReceiptList - use for SequenceOf GeneralNames </p>
 */
public class CSASN1ReceiptList extends CSASN1SequenceOf {

    /**
     * Ordered entries: encoding writes them in list order, and decoding replaces the whole list.
     */
    @TagName
    public List< CSASN1Item<CSASN1GeneralNames> > generalnames;

    public CSASN1ReceiptList() {
        super();
        generalnames = new ArrayList< CSASN1Item<CSASN1GeneralNames> >();
        // This name is the title that get and set pass to the EncodedFormat.
        nameOfIdentifier = "ReceiptList";
    }

    public CSASN1ReceiptList( CSASN1ReceiptList in_copy ) {
        super(in_copy);
        Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1ReceiptList()" );
        try {
            nameOfIdentifier = "ReceiptList";
            // Assigns the same list reference, so an add on either object, or the clear done by a
            // later decode, changes both objects.
            generalnames    = in_copy.generalnames;
        } // end try
        catch (Exception ex ) {
            Logger.getLogger( getClass() ).log( Level.FATAL, "constructor()", ex );
        } // end catch(Exception)
    } // end copy constructor ReceiptList()

    public void copy( CSASN1ReceiptList in_copy ) {
        Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" );
        super.copy(in_copy);
        // Shares the list with in_copy, as the copy constructor does.
        generalnames    = in_copy.generalnames;
    } // end copy()

    public boolean makeContents( byte in_er ) throws CSASN1Exception {
        Logger.getLogger( getClass() ).log( Level.DEBUG, "makeContents()" );
        try {
            Iterator<CSASN1Item<CSASN1GeneralNames>> cit = generalnames.iterator();
            while( cit.hasNext() ) {
                CSASN1Item<CSASN1GeneralNames> l_tmp = cit.next();
                // Stops at the first entry that addToContents rejects and returns false; entries
                // added before it stay in the contents. An empty list returns true with nothing
                // added.
                if( !addToContents( l_tmp, in_er ) )
                    return false;
            } // end while()
            return true;
        } // end try
        catch (CSASN1Exception ex ) {
            // Rethrown unchanged so that the generic handler below does not wrap it a second time.
            throw ex;
        } // end catch()
        catch (Exception ex ) {
            Logger.getLogger( getClass() ).log( Level.FATAL, "makeContents()", ex );
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while making the Contents", ex );
        } // end catch(Exception)
    } // end makeContents()

    public boolean decodeContents( byte in_er ) throws CSASN1Exception {
        Logger.getLogger( getClass() ).log( Level.DEBUG, "decodeContents()" );
        CSASN1Item<CSASN1GeneralNames> l_tmp;
        try {
            // Empty contents return false and leave the current list untouched.
            if( contents.size()<=0 )
                return false;
            else {
                generalnames.clear();
                // The loop ends only when pos reaches value.size(), so it relies on each
                // decodeFromContents call moving pos forward. With three encoded entries it runs
                // three times and leaves three wrappers in the list.
                while( pos<value.size() ){
                    // Each element gets a fresh wrapper, so no two decoded entries share an item
                    // object.
                    l_tmp = new CSASN1Item<CSASN1GeneralNames>( CSASN1GeneralNames.class, 0, CSASN1Item.strNull );
                    decodeFromContents(l_tmp, in_er);
                    generalnames.add(l_tmp);
                } // end while()
                return true;
            } // end else()
        } // end try
        catch (CSASN1Exception ex ) {
            throw ex;
        } // end catch()
        catch (Exception ex ) {
            Logger.getLogger( getClass() ).log( Level.FATAL, "decodeContents()", ex );
            throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while decoding the Contents", ex );
        } // end catch(Exception)
    } // end decodeContents()

    public void get( EncodedFormat io_oEncoded, POMechanism oMech ) {
        Logger.getLogger( getClass() ).log( Level.DEBUG, "get(oMech)" );
        try {
            io_oEncoded.setTitle( getNameOfIdentifier() );
            // Only the title is written to io_oEncoded here, and the entries go through
            // save(oMech). Any exception is logged and swallowed, so the caller gets no failure
            // signal.
            save(oMech);
        } // end try
        catch (Exception ex ) {
            Logger.getLogger( getClass() ).log( Level.FATAL, "get()", ex );
        } // end catch(Exception)
    } // end get()
    public void set( EncodedFormat io_oEncoded, POMechanism oMech ) {
        Logger.getLogger( getClass() ).log( Level.DEBUG, "set()" );
        try {
            // Only the title is set, and the list is not read back from io_oEncoded.
            io_oEncoded.setTitle( getNameOfIdentifier() );
        } // end try
        catch (Exception ex ) {
            Logger.getLogger( getClass() ).log( Level.FATAL, "set()", ex );
        } // end catch(Exception)
    } // end set()

    public boolean add( CSASN1GeneralNames in_item ) {
        Logger.getLogger( getClass() ).log( Level.DEBUG, "add()" );
        boolean l_flag  = false;
        try {
            // Wraps the element in a new item, so the list grows by one entry on each successful
            // call.
            CSASN1Item<CSASN1GeneralNames> l_tmp = new CSASN1Item<CSASN1GeneralNames>( in_item, 0, CSASN1Item.strNull );

            l_flag          = generalnames.add( l_tmp );
            return l_flag;
        } // end try
        catch (Exception ex ) {
            Logger.getLogger( getClass() ).log( Level.FATAL, "add() unknow exception", ex );
        } // end catch(Exception)
        return false;
    } // end add()
    public boolean add( Object in_item ) {
        Logger.getLogger( getClass() ).log( Level.DEBUG, "boolean add(Object)" );
        boolean l_flag  = false;
        try {
            // An argument that is not a CSASN1GeneralNames fails the cast; the exception is caught
            // and logged, and the call returns false.
            l_flag          = add( (CSASN1GeneralNames) in_item );
            return l_flag;
        } // end try
        catch (Exception ex ) {
            Logger.getLogger( getClass() ).log( Level.FATAL, "add(Object) unknow exception", ex );
        } // end catch(Exception)
        return false;
    } // end add()
    public Class getCollectionsClass() {
        Logger.getLogger( getClass() ).log( Level.DEBUG, "getCollectionsClass()" );
        return CSASN1GeneralNames.class;
    }
    public Object get( int index ) {
        Logger.getLogger( getClass() ).log( Level.DEBUG, "get(index)" );
        // Throws IndexOutOfBoundsException for an index outside 0 to size()-1. The name is set on
        // the returned object before it is handed back.
        CSASN1GeneralNames l_tmp = generalnames.get( index ).getASN1Type();
        l_tmp.setName( "generalnames" );
        return l_tmp;
    } // end get
    public int size() {
        Logger.getLogger( getClass() ).log( Level.DEBUG, "get(index)" );
        return generalnames.size();
    }
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

} // end of CSASN1ReceiptList
