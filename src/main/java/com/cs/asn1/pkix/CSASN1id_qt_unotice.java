package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CSASN1id_qt_unotice is an implemenation of the object identifier 
 *  1 3 6 1 5 5 7 2 2
 * (id-qt-unotice).
 * From RFC-3280, its description is:
 * <pre>
 *  User notice is intended for display to a relying party when the
 *  certificate is used.  The application software SHOULD display all
 *  user notices in all certificates of the certification path used,
 *  except that if a notice appears more than once it need only be
 *  displayed once. 
 * </pre>
 */
public class CSASN1id_qt_unotice extends CSASN1ObjectIdentifier
{

	/**
	 * Arcs are separated by spaces, the form setValueAsString reads here; written with dots this
	 * is 1.3.6.1.5.5.7.2.2.
	 */
	public static final String id = "1 3 6 1 5 5 7 2 2";

//------------------------------------------------------------
public CSASN1id_qt_unotice()
{
	super();
	
	Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_qt_unotice()" );

	try
	{
		nameOfIdentifier = "id_qt_unotice";

		// The value is parsed into a temporary first, so if parsing throws, copy is never reached
		// and this object never receives the arcs.
		CSASN1ObjectIdentifier  oTmp = new CSASN1ObjectIdentifier();
	
		oTmp.setValueAsString( id );
	
		// oTmp's static type selects the inherited copy, not the overload below.
		copy( oTmp );
	}
	catch( CSASN1Exception ex )
	{
		// A failure is only logged at debug level, and the constructor still returns.
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1id_qt_unotice()" );
	}
}
//------------------------------------------------------
public CSASN1id_qt_unotice( CSASN1id_qt_unotice in_copy )
{
	super( (CSASN1ObjectIdentifier)in_copy );
}

//------------------------------------------------------
public void copy( CSASN1id_qt_unotice in_copy )
{
	Logger.getLogger(getClass()).log(Level.DEBUG, "copy()" );
	super.copy( (CSASN1ObjectIdentifier)in_copy );
}
//------------------------------------------------------
@Override
public Object clone()  throws CloneNotSupportedException
{
	return super.clone();
}


}
