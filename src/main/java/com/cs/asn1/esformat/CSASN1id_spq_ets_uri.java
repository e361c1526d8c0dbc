package com.cs.asn1.esformat;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * An extension of the CSASN1ObjectIdentifier class that implements the content of the
 * object identifier : id_spq_ets_uri which is 1 2 840 113549 1 9 16 5 1
 * 
 */
public class CSASN1id_spq_ets_uri extends CSASN1ObjectIdentifier {
   
   /**
    * OID value corresponding to id_spq_ets_uri: 
    * <p>
    * id_spq_ets_uri is the object identifier 
    */
    public static final String id = "1 2 840 113549 1 9 16 5 1";
    
    /**
     * The Default constructor.
     */    
    public CSASN1id_spq_ets_uri() {
       Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_spq_ets_uri()");
       try {
          nameOfIdentifier = "id_spq_ets_uri";
          CSASN1ObjectIdentifier oTmp = new CSASN1ObjectIdentifier();
          // The arcs are written space-separated, the form this call is given here; the value is
          // parsed into a temporary object and then copied in.
          oTmp.setValueAsString(id);
          copy(oTmp);
        }
        catch(CSASN1Exception ex) { 
           // A parse failure is only logged at debug level, and the object is still built without
           // the identifier value copied in.
           Logger.getLogger(getClass()).log(Level.DEBUG,"CSASN1id_spq_ets_uri()");
        }     
    }
    
    /**
     * Constructs a CSASN1id_spq_ets_uri with another one.
     * <p>
     * @param in_copy  The object CSASN1id_spq_ets_uri to copy.   
     */
    public CSASN1id_spq_ets_uri(CSASN1id_spq_ets_uri in_copy) {
        // This class adds no fields, so copying is left wholly to the superclass.
        super(in_copy);
    }
    
    /**
     * Copies a CSASN1id_spq_ets_uri instance int another.
     * <p>
     * @param in_copy  The source CSASN1id_spq_ets_uri instance.    
     */
    public void copy(CSASN1id_spq_ets_uri in_copy) {
          Logger.getLogger(getClass()).log(Level.DEBUG,"copy()");
         super.copy(in_copy);
    }
    
    /**
     * @return a new object (CSASN1id_spq_ets_uri) as a copy of this instance.
     * @throws java.lang.CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException { 
        return super.clone();
    }
    
}
