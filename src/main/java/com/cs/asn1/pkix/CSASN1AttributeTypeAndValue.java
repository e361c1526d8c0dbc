/*
 * Models an ASN.1 AttributeTypeAndValue: a two-field sequence holding one attribute type and one
 * value of any type. It encodes, decodes and exchanges the pair with an EncodedFormat. Encoding
 * and decoding handle the type before the value, in SEQUENCE order, through the base sequence's
 * addToContents and decodeFromContents. get and set label the fields "type" and "tvalue". Copies
 * share the field items with their source.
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
* AttributeTypeAndValue ::= SEQUENCE {
*           type     AttributeType,
*           value    AttributeValue }
*
</pre>
*
*/
public class CSASN1AttributeTypeAndValue extends CSASN1Sequence
{
    
    /**
     * Created with the object, because every method dereferences it without a null check; copying
     * replaces it with the source's item.
     */
    @TagName
    public CSASN1Item<CSASN1AttributeType> type = new CSASN1Item<CSASN1AttributeType>( CSASN1AttributeType.class, 0,  CSASN1Item.strNull );

    /**
     * Holds a single value, unlike the set of values held by an attribute; it is exchanged under
     * the label "tvalue" rather than "value".
     */
    @TagName
    public CSASN1Item<CSASN1AttributeValue> tvalue = new CSASN1Item<CSASN1AttributeValue>( CSASN1AttributeValue.class,  0, CSASN1Item.strNull );

    
    /**
     * constructor
     */
    public CSASN1AttributeTypeAndValue()  {
        super();
        nameOfIdentifier = "AttributeTypeAndValue";
    }    

    
    /**
     * make copy-in constructor
     */
    public CSASN1AttributeTypeAndValue(CSASN1AttributeTypeAndValue in_copy)  {
        super((CSASN1Sequence)in_copy);
        Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AttributeTypeAndValue()" );
        
        try {
            nameOfIdentifier = "AttributeTypeAndValue";
            // Reference assignment only: the new object and in_copy use the same item instances
            // afterwards.
            this.type = in_copy.type;
            this.tvalue = in_copy.tvalue;

        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex );  
        }
    }
     

    /**
     * copy the fields of another type-and-value into this one
     */
    public void copy( CSASN1AttributeTypeAndValue in_copy ) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "copy()" );
        super.copy( (CSASN1Sequence) in_copy );

        this.type = in_copy.type;
        // Leaves this object sharing both items with in_copy.
        this.tvalue = in_copy.tvalue;

    }
    
    
    /**
     * Make the Contents to encode the elements    
     */
    @Override
    public boolean makeContents( byte in_er ) throws CSASN1Exception {
        Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()" );
        try {
            // A failure on the type stops encoding before the value is touched. Trace: type fails
            // → false; type ok and tvalue fails → falls through to the final false; both ok →
            // true.
            if( !addToContents(this.type ,  in_er )  )
                return( false );

            if( addToContents(this.tvalue ,  in_er )  )
                return( true );
        }
        catch (CSASN1Exception ex ) {            
            throw ex;
        }
        catch (Exception ex ) {            
            Logger.getLogger( getClass() ).log(Level.FATAL, "makeContents()", ex );             
            // Exceptions other than CSASN1Exception are logged and rethrown as CSASN1Exception
            // with code 999.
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
            // No contents means nothing to decode, so false is returned and the fields are
            // unchanged.
            if( this.contents.size() <= 0 )
                return( false );

            // The two decode results are ignored; a non-empty contents returns true unless an
            // exception escapes.
            decodeFromContents(this.type ,  in_er );
            decodeFromContents(this.tvalue ,  in_er );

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
            // The base map is built only for a non-null mechanism; the field output happens either
            // way.
            if( oMech != null )
                super.buildMap();

            io_oEncoded.setTitle( this.getNameOfIdentifier() );                        
            this.type.get( io_oEncoded,  oMech, "type" );
            // The title is reset before the value, so both fields are written under this type's
            // identifier name.
            io_oEncoded.setTitle( this.getNameOfIdentifier() );                        
            this.tvalue.get( io_oEncoded,  oMech, "tvalue" );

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
            io_oEncoded.setTitle( this.getNameOfIdentifier() );                        
            this.type.set( io_oEncoded,  oMech, "type" );
            io_oEncoded.setTitle( this.getNameOfIdentifier() );                        
            // The label "tvalue" must match the one used in get, so that data written there can be
            // read back here.
            this.tvalue.set( io_oEncoded,  oMech, "tvalue" );
        }
        catch (Exception ex ) {
             // A failure is only logged, and a field written before the failure stays written.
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
