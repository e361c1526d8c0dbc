/*
 * Models an ASN.1 attribute as a two-field sequence: an attribute type followed by a set of
 * values. The fields move between their encoded contents and an EncodedFormat. Encoding and
 * decoding handle the fields in a fixed order, type first and then values, through the base
 * sequence's addToContents and decodeFromContents, and that order matches the declared SEQUENCE.
 * get and set walk the same two fields by name, and get calls the base class buildMap first when a
 * mechanism is given. Copying shares the field items with the source instead of duplicating them.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *<pre>
* <b>ASN 1:</b>
* Attribute ::= SEQUENCE {
*     type        AttributeType,
*     values      AttributeValues }
*
</pre>
*
*/
public class CSASN1Attribute extends CSASN1Sequence 
{

    /**
     * Created when the object is built, because every method below uses this item without a null
     * check; copy() and the copy constructor replace it with the source's instance.
     */
    @TagName
    public CSASN1Item<CSASN1AttributeType>  type = new CSASN1Item<CSASN1AttributeType>( CSASN1AttributeType.class, 0,  CSASN1Item.strNull );

    @TagName
    public CSASN1Item<CSASN1AttributeValues>  values = new CSASN1Item<CSASN1AttributeValues>( CSASN1AttributeValues.class,  0, CSASN1Item.strNull );

    
    
    /**
     * constructor
     */
    public CSASN1Attribute()  {
        super();
        nameOfIdentifier = "Attribute";
    }    

    
    /**
     * make copy-in constructor
     */
    public CSASN1Attribute(CSASN1Attribute in_copy)  {
        super((CSASN1Sequence)in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1Attribute()" );

        try {
            nameOfIdentifier = "Attribute";
            // Plain reference assignment: afterwards this attribute and in_copy share the same
            // type and values items, so a change made through one shows in the other.
            this.type = in_copy.type;
            this.values = in_copy.values;

        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex );  
        }
    }
     

    /**
     * copy the fields of another attribute into this one
     */
    public void copy( CSASN1Attribute in_copy ) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()" );
        super.copy( (CSASN1Sequence) in_copy );

        // Shares the items with in_copy in the same way as the copy constructor; nothing is
        // duplicated.
        this.type = in_copy.type;
        this.values = in_copy.values;

    }
    
    
    /**
     * Make the Contents to encode the elements    
     */
    @Override
    public boolean makeContents( byte in_er ) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()" );
        try {
            // Type is added before values to keep the SEQUENCE order. Trace: if type fails, false
            // is returned and values is never tried; if type succeeds and values fails, control
            // reaches the final return false; only both succeeding gives true.
            if( !addToContents(this.type ,  in_er )  )
                return( false );

            if( addToContents(this.values ,  in_er )  )
                return( true );
        }
        catch (CSASN1Exception ex ) {            
            throw ex;
        }
        catch (Exception ex ) {            
            Logger.getLogger( getClass() ).log(Level.FATAL, "makeContents()", ex );             
            // Any exception other than CSASN1Exception is logged and wrapped with code 999, so
            // callers only need to handle CSASN1Exception.
            throw new CSASN1Exception( 999L, getClass().getCanonicalName()
                                      ,  "unknow exception", ex );
        }
        return( false );
    }
        

    /**
     * Decode the contents to make the Objects
     */
    @Override
    public boolean decodeContents( byte in_er  ) throws CSASN1Exception {
        Logger.getLogger( getClass() ).log(Level.DEBUG, "decodeContents()" );
        try {
            // Empty contents returns false and leaves both fields as they were.
            if( this.contents.size() <= 0 )
                return( false );

            // The results of decodeFromContents are not checked, so once contents is non-empty the
            // method returns true unless an exception is thrown.
            decodeFromContents(this.type ,  in_er );
            decodeFromContents(this.values ,  in_er );

            return( true );
        }
        catch (CSASN1Exception ex ) {            
            throw ex;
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
            // buildMap runs only when a mechanism is supplied; with a null oMech both fields are
            // still written.
            if( oMech != null )
                super.buildMap();

            io_oEncoded.setTitle( this.getNameOfIdentifier() );                        
            this.type.get( io_oEncoded,  oMech, "type" );
            // The title is set again before the second field, so values is also written under this
            // attribute's identifier name.
            io_oEncoded.setTitle( this.getNameOfIdentifier() );                        
            this.values.get( io_oEncoded,  oMech, "values" );

        }
        catch (Exception ex ) {
             // Errors are only logged here, so the caller cannot tell whether both fields were
             // written.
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
            io_oEncoded.setTitle( this.getNameOfIdentifier() );                        
            this.type.set( io_oEncoded,  oMech, "type" );
            io_oEncoded.setTitle( this.getNameOfIdentifier() );                        
            this.values.set( io_oEncoded,  oMech, "values" );
        }
        catch (Exception ex ) {
             Logger.getLogger( getClass() ).log(Level.FATAL, "set()", ex );  
        }
    }

    /**
     * clone process with super
     */    
    @Override
    public Object clone() throws CloneNotSupportedException   {
        return super.clone();
    }

}
