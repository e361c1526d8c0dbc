package com.cs.asn1.x509;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * SkipCerts adds no fields to CSASN1Integer and only sets its identifier name, so all integer
 * encoding and decoding comes from the parent class.
 */
public class CSASN1SkipCerts
extends CSASN1Integer {
	/**
	 * Constructor.
	 */
	public CSASN1SkipCerts()
	{
		nameOfIdentifier = "SkipCerts";
	}
	
	/**
	 * Use this method to copy the item.<br>
	 * Do not use <code>super.copy(CSEntity obj);</code> but use this implementation.<br>
	 * For the copy constructor use <code>copy(CSASN1SkipCerts in_copy);</code>.
	 * <p><b>Code Sample</b><br/>
	 * @param Constructor
	 * <pre><code>
	 *  	public CSASN1SkipCerts(CSASN1SkipCerts in_copy)
	 *  	{
	 *			super(in_copy);
	 *		}
	 * </code></pre>
	 * @param copy
	 * <pre><code>
	 * 		public void copy(CSASN1SkipCerts in_copy)
	 * 		{
	 * 			super.copy(in_copy);
	 * 			// assing the items
	 * 	    }
	 * </code></pre>
	 */
	public CSASN1SkipCerts(CSASN1SkipCerts in_copy)
	{
		super(in_copy);
	}
	/**
	 * @param in_copy - item to be copied
	 */
	public void copy(CSASN1SkipCerts in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		// This class has no fields of its own, so only the parent copy runs here. Any field added
		// later must be assigned after this call and in the copy constructor.
		super.copy(in_copy); // copy of mother class!
		
		// assign for self (only for new added attributes in childs) but not for the mother attributes
	}	
	/**
	 * @throws java.lang.CloneNotSupportedException
	 */
	@Override
	public Object clone() throws CloneNotSupportedException 
	{
		return super.clone();
	}	
	
}
