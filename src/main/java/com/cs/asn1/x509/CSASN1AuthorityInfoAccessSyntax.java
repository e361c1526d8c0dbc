/*
 * Holds an ASN.1 SEQUENCE OF access descriptions as an ordered list of CSASN1Item wrappers.
 * makeContents encodes the entries in list order through addToContents. decodeContents clears the
 * list and appends one decoded wrapper per pass until pos reaches value.size(). The add overloads,
 * size and get(int) give CSASN1SequenceOf's collection view of the same list, and the copy
 * constructor and copy give the copy its own list.
 */
package com.cs.asn1.x509;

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

public class CSASN1AuthorityInfoAccessSyntax extends CSASN1SequenceOf
{
	/** Come array (senza avere un array) */
	@TagName
	public List< CSASN1Item<CSASN1AccessDescription> > accessdescription =
		new ArrayList< CSASN1Item<CSASN1AccessDescription> >();

	/** Costruttore */
	public CSASN1AuthorityInfoAccessSyntax()
	{
		super();

		// This name becomes the EncodedFormat title in get and set.
		nameOfIdentifier = "AuthorityInfoAccessSyntax";
	}

	/** Costruttore di copia
	 * @param in_copy oggetto da copiare
	 */
	public CSASN1AuthorityInfoAccessSyntax(CSASN1AuthorityInfoAccessSyntax in_copy)
	{
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1AuthorityInfoAccessSyntax()");

		try {
			// Set after super(in_copy), so the copy is always named AuthorityInfoAccessSyntax.
			nameOfIdentifier = "AuthorityInfoAccessSyntax";
			// The list is copied; the entries themselves are shared with in_copy.
			accessdescription = new ArrayList< CSASN1Item<CSASN1AccessDescription> >(in_copy.accessdescription);
		}catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1AuthorityInfoAccessSyntax in_copy)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");

		super.copy(in_copy);

		// Copies in_copy's list, like the copy constructor.
		accessdescription = new ArrayList< CSASN1Item<CSASN1AccessDescription> >(in_copy.accessdescription);
	}

	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			CSASN1Item<CSASN1AccessDescription> l_tmp;

			// Encoding follows list order, which is also the order a later decode rebuilds. The
			// result of addToContents is not checked, and an empty list returns true.
			Iterator<CSASN1Item<CSASN1AccessDescription>> cit = accessdescription.iterator();
			while (cit.hasNext())
			{
				l_tmp = cit.next();
				addToContents(l_tmp, in_er);
			}

			return true;
		}catch(CSASN1Exception ex) {
			throw ex;
		}catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while making the Contents", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try {
			CSASN1Item<CSASN1AccessDescription> l_tmp;

			// With no contents, false is returned and the current list is kept.
			if (contents.size() <= 0) return false;

			accessdescription.clear();

			// Each pass relies on decodeFromContents advancing pos. For example, two encoded
			// descriptions leave a list of size two.
			while (pos < value.size())
			{
				// A new wrapper is made on every pass, so each decoded entry has its own
				// CSASN1Item.
				l_tmp = new CSASN1Item<CSASN1AccessDescription>(CSASN1AccessDescription.class, 0, CSASN1Item.strNull);
				decodeFromContents(l_tmp, in_er);
				accessdescription.add(l_tmp);
			}

			return true;
		}catch(CSASN1Exception ex) {
			throw ex;
		}catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while decoding the Contents", ex);
		}
	}

	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try {
			// Sets the title, then hands persistence to save(oMech). Exceptions are logged and not
			// rethrown.
			io_oEncoded.setTitle(getNameOfIdentifier());

			save(oMech);
		}catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			io_oEncoded.setTitle(getNameOfIdentifier());
		}catch(Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	public boolean add(CSASN1AccessDescription in_item)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
		try {
			// Wraps the description in a new CSASN1Item before appending it. false means building
			// the wrapper threw.
			CSASN1Item<CSASN1AccessDescription> l_tmp = new CSASN1Item<CSASN1AccessDescription>(in_item, 0, CSASN1Item.strNull);
			return (accessdescription.add(l_tmp));
		}catch(Exception ex) {
		     Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
		     return false;
		}
	}

	@Override
	public boolean add(Object in_item)
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
		try {
			// A wrong argument type fails the cast, which is caught and reported as false.
			return(add((CSASN1AccessDescription)in_item));
		}catch(Exception ex) {
         Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
		     return false;
		}
	}

	@Override
	public Class getCollectionsClass()
	{
        Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return (CSASN1AccessDescription.class);
	}

	@Override
	public Object get(int index)
	{
       Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
       // The name "accessdescription" is set on the value that getASN1Type returns. An index
       // outside 0 to size()-1 throws from List.get.
       CSASN1AccessDescription l_tmp = accessdescription.get(index).getASN1Type();
       l_tmp.setName("accessdescription");
       return(l_tmp);
	}

	@Override
	public int size()
	{
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
		return(accessdescription.size());
	}

   /** Restituisce un clone dell'oggetto
    * @throws CloneNotSupportedException
    */
   @Override
   public Object clone() throws CloneNotSupportedException
   {
      return(super.clone());
   }
}
