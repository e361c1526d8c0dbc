/*
 * Models the ASN.1 AuthorityInfoAccessSyntax, an ordered SEQUENCE OF AccessDescription, as a list
 * of wrapped items. Items are encoded in list order through the base addToContents, and decoded
 * back through decodeFromContents into a list that is cleared first. The add overloads build the
 * list. size, get(index) and getCollectionsClass let the base class walk the list, and get hands
 * the whole list to the base save. The copy constructor and copy() make the new object share its
 * list with the source.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *<pre>
* <b>ASN 1:</b>
* AuthorityInfoAccessSyntax  ::= SEQUENCE OF AccessDescription
*
</pre>
*
*/
public class CSASN1AuthorityInfoAccessSyntax extends CSASN1SequenceOf
{
        
    /**
     * The list starts empty and must stay non-null, because encoding, decoding, size and get use
     * it directly. Because this is a SEQUENCE OF, the list order is the encoded order.
     */
    @TagName
    public List<CSASN1Item<CSASN1AccessDescription>> accessdescription = new ArrayList<CSASN1Item<CSASN1AccessDescription>>();
     
    
    /**
     * constructor
     */
    public CSASN1AuthorityInfoAccessSyntax()  {
        super();
        nameOfIdentifier = "AuthorityInfoAccessSyntax";
    }    

    
    /**
     * make copy-in constructor
     */
    public CSASN1AuthorityInfoAccessSyntax(CSASN1AuthorityInfoAccessSyntax in_copy)  {
        super((CSASN1SequenceOf)in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AuthorityInfoAccessSyntax()" );
        
        try {
            nameOfIdentifier = "AuthorityInfoAccessSyntax";
            // Assigns the same List object, so both instances see any later add or clear.
            this.accessdescription = in_copy.accessdescription;

        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex );  
        }
    }
     

    /**
     * copy the fields of another sequence into this one
     */
    public void copy( CSASN1AuthorityInfoAccessSyntax in_copy ) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()" );
        super.copy( (CSASN1SequenceOf) in_copy );

        // Shares in_copy's list rather than copying its elements.
        this.accessdescription = in_copy.accessdescription;

    }
    
    
    /**
     * Make the value-field to encode the elements    
     */
    @Override
    public boolean makeContents( byte in_er ) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()" );
        try {
            // Elements are encoded in list order. The return of addToContents is ignored, so true
            // is returned whenever nothing throws, even for an empty list.
            Iterator<CSASN1Item<CSASN1AccessDescription>> cit = this.accessdescription.iterator(); 
            while (cit.hasNext()) {
                CSASN1Item<CSASN1AccessDescription> l_tmp = cit.next();
                addToContents( l_tmp, in_er );
            }
            return( true );
        }
        catch (CSASN1Exception ex ) {
            throw ex;
        }
        catch (Exception ex ) {            
            Logger.getLogger( getClass() ).log(Level.FATAL, "makeContents()", ex );             
            // Non-ASN.1 exceptions are logged and rewrapped with code 999 and a message naming the
            // encode step.
            throw new CSASN1Exception( 999L, getClass().getCanonicalName(), 
                                                 "error while making the Contents", ex );
        }
    }
        

    /**
     * Decode the contents to make the Objects
     */
    @Override
    public boolean decodeContents( byte in_er  ) throws CSASN1Exception {
        Logger.getLogger( getClass() ).log(Level.DEBUG, "decodeContents()" );
        try {
            // An empty contents returns false and leaves the current list untouched.
            if( this.contents.size() <= 0 )
                return( false );

            // Cleared before refilling, so a second decode replaces the elements instead of
            // appending to them.
            this.accessdescription.clear();
            
            // The loop ends when the base position reaches value.size() or an item fails to
            // decode. Each successful decode therefore has to move pos forward for the loop to
            // end.
            while( super.pos < value.size()     ) {
                CSASN1Item<CSASN1AccessDescription> l_tmp = new CSASN1Item<CSASN1AccessDescription>( CSASN1AccessDescription.class, 0,  CSASN1Item.strNull );
                // Like CSASN1AttributeValues, decoding stops at the first failure and the failed
                // item is not added.
                if( !decodeFromContents( l_tmp, in_er ) )
                    break;
                this.accessdescription.add( l_tmp );
            }
            // True is returned even when the loop ended on a failed item. Example: two access
            // descriptions where the second fails leave a list of one.
            return( true );
        }
        catch (CSASN1Exception ex ) {            
            throw ex;
        }
        catch (Exception ex ) {            
            Logger.getLogger( getClass() ).log(Level.FATAL, "decodeContents()", ex );             
            throw new CSASN1Exception( 999L, getClass().getCanonicalName(),  
                                               "error while decoding the Contents", ex );
        }
    }


    /**
     * get information on the format defined by oMech
     *
     * @param io_oEncoded 
     * @param oMech - Switch instruments
     */
    @Override 
    public void get( EncodedFormat io_oEncoded, POMechanism oMech  ) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)" );           
        try {
            io_oEncoded.setTitle( this.getNameOfIdentifier() );                        
            // The list is saved as a whole by the base save with the mechanism, after the title is
            // set.
            this.save( oMech ); 

        }
        catch (Exception ex ) { 
            Logger.getLogger( getClass() ).log(Level.FATAL, "get()", ex );  
        }   
    } 

    /**
     * set information from the format
     *
     * @param io_oEncoded
     * @param oMech - Switch instruments
     */
    @Override
    public void set( EncodedFormat io_oEncoded, POMechanism oMech ) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "set()" );
        try { 
            // Only the title is set; this method reads no elements from io_oEncoded and adds none
            // to the list.
            io_oEncoded.setTitle( this.getNameOfIdentifier() );                        
        }
        catch (Exception ex ) {
             Logger.getLogger( getClass() ).log(Level.FATAL, "set()", ex );  
        }
    }

    /**
     * add an object to the list
     */
    public boolean add( CSASN1AccessDescription in_item )
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "add()" );
        try {
            // Each added description is wrapped in a new item and appended at the end, so calls to
            // add fix the encoding order.
            CSASN1Item<CSASN1AccessDescription> l_tmp = new CSASN1Item<CSASN1AccessDescription>( in_item,  0, CSASN1Item.strNull );
            return( this.accessdescription.add( l_tmp ) );
        }
        catch (Exception ex)  {
            Logger.getLogger(getClass()).log( Level.FATAL, "add() unknow exception", ex );   
        }
        return( false );
    }

    
    /**
     * add an object to the list, it must be an AccessDescription
     */
    @Override
    public boolean add( Object in_item )
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)" );
        try {
            // Anything other than an AccessDescription fails the cast with ClassCastException,
            // which is logged, and the method returns false.
            return( add( (CSASN1AccessDescription)in_item) );
        }
        catch (Exception ex)  {
            Logger.getLogger(getClass()).log( Level.FATAL, "add(Object) unknow exception", ex );   
        }
        return( false );
    }

    
    /**
     * class of the list elements
     */
    @Override
    public Class getCollectionsClass() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()" );
        // Tells the base class the element type, which must match the type parameter of
        // accessdescription.
        return( com.cs.asn1.pkix.CSASN1AccessDescription.class );
    } 


    /**
     * get the object on the index-position
     */
    @Override
    public Object get( int   index )  
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)" );
        // An index outside 0 to size()-1 makes ArrayList.get throw IndexOutOfBoundsException,
        // which this method does not catch.
        CSASN1AccessDescription l_tmp = this.accessdescription.get( index ).getASN1Type();
        // The element is given the name "accessdescription", the same as the list field.
        l_tmp.setName( "accessdescription" );
        return( l_tmp );
    }
    
    
    /**
     * number of objects in the list
     */
    @Override    
    public int size() 
    {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)" );
        // Returns the number of wrapped items currently in the list.
        return( this.accessdescription.size() );
    }
    

    /**
     * clone process with super
     */    
    @Override
    public Object clone() throws CloneNotSupportedException   {
        return super.clone();
    }

}
