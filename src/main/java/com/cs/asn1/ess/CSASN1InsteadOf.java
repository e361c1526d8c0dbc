/*
 * Holds a sequence of GeneralNames under the name "InsteadOf" and encodes or decodes it.
 * makeContents walks the generalnames list front to back through addToContents. decodeContents
 * replaces the list with entries decoded until the read position reaches the value's size.
 * get(int), size() and both add overloads read and change that same list, and copies share it with
 * their source.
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

public class CSASN1InsteadOf
     extends CSASN1SequenceOf
{
	/**
	 * Entries in encoding order; both add and decodeContents append at the end.
	 */
	@TagName
	public List<CSASN1Item<CSASN1GeneralNames>> generalnames = new ArrayList <CSASN1Item<CSASN1GeneralNames>> ();

	public CSASN1InsteadOf ()
	{
		super ();
		this.nameOfIdentifier = "InsteadOf";

	}

	@SuppressWarnings("unchecked")
	public CSASN1InsteadOf (final CSASN1InsteadOf in_copy)
	{
		super (in_copy);

		try
		{
		    Logger.getLogger(getClass()).log (Level.DEBUG, "CSASN1InsteadOf()");

			this.nameOfIdentifier = "InsteadOf";

			// Reference assignment: the copy and in_copy share one list, so adding to one adds to
			// the other.
			this.generalnames = in_copy.generalnames;
		}
		catch (Exception ex)
		{
			Logger.getLogger(getClass()).log (Level.FATAL, "constructor()", ex);
		}
	}


	public void copy (final CSASN1InsteadOf in_copy)
	{
	    Logger.getLogger(getClass()).log (Level.DEBUG, "copy()");
		
		super.copy (in_copy);

		// As in the copy constructor, the list is shared rather than duplicated.
		this.generalnames = in_copy.generalnames;
	}


    /**
	@param	in_er		the encoding options.
    */
    @Override
    public boolean makeContents (final byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log (Level.DEBUG, "makeContents()");

        try
        {
    		// Each entry is added in turn; a CSASN1Exception ends the loop and is rethrown
    		// unchanged, and an empty list still yields true.
    		Iterator<CSASN1Item<CSASN1GeneralNames>> cit = this.generalnames.iterator();
    		while (cit.hasNext())
    		{
    			CSASN1Item<CSASN1GeneralNames> l_tmp = cit.next();
                addToContents (l_tmp, in_er);
    		}

            return true;
        }
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
        catch (Exception ex)
        {
            Logger.getLogger(getClass()).log (Level.FATAL, "makeContents()", ex);
			// Exceptions of other types are logged and wrapped as CSASN1Exception code 999,
			// keeping the cause.
			throw new CSASN1Exception (999, getClass().getCanonicalName (), "error while making the Contents", ex);
        }
    }


    /**
	@param	in_er		the encoding options.
    */
    @Override
    public boolean decodeContents (final byte in_er) throws CSASN1Exception
    {
        Logger.getLogger(getClass()).log (Level.DEBUG, "decodeContents()");

        try
        {
			// No contents means false and an unchanged list; clearing happens only on the decode
			// path, so stale entries never mix with new ones.
			if (this.contents.size() > 0)
			{
				this.generalnames.clear();

				// pos changes only inside decodeFromContents, so the loop ends once that call has
				// moved pos to value.size(); every pass adds one entry.
				while (this.pos < this.value.size())
				{
			  		CSASN1Item<CSASN1GeneralNames> l_tmp = new CSASN1Item<CSASN1GeneralNames> (CSASN1GeneralNames.class, 0, CSASN1Item.strNull);
		    		decodeFromContents (l_tmp, in_er);
					this.generalnames.add(l_tmp);
				}

				return true;
			}
			
			return false;
		}
		catch (CSASN1Exception ex)
		{
			throw ex;
		}
        catch (Exception ex)
        {
            Logger.getLogger(getClass()).log (Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception (999, getClass().getCanonicalName (), "error while decoding the Contents", ex);
        }
    }


///// Persistency

	@Override
	public void get (EncodedFormat io_oEncoded, final POMechanism oMech)
	{
	    Logger.getLogger(getClass()).log (Level.DEBUG, "get(oMech)");

		try
		{
			// Sets the title and calls save; exceptions are logged at FATAL and not rethrown.
			io_oEncoded.setTitle (this.getNameOfIdentifier());

			save (oMech);
		}
		catch (Exception ex)
		{
		    Logger.getLogger(getClass()).log (Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set (EncodedFormat io_oEncoded, final POMechanism oMech)
	{
	    Logger.getLogger(getClass()).log (Level.DEBUG, "set()");

		try
		{
			// Sets the title only; the list is not rebuilt from io_oEncoded, and failures are
			// logged, not thrown.
			io_oEncoded.setTitle (this.getNameOfIdentifier());
		}
		catch (Exception ex)
		{
		    Logger.getLogger(getClass()).log (Level.FATAL, "set()", ex);
		}
	}

/////////////////////////////////////////////////////

	/**
	@param in_item The object to add in the contained list.

	@see @variable List<CSASN1Item<CSASN1GeneralNames>> generalnames
	*/
	public boolean add (CSASN1GeneralNames in_item)
	{
        Logger.getLogger(getClass()).log (Level.DEBUG, "add()");

		try
		{
			// Built with the same 0 and strNull arguments as decoded entries; returns false if
			// wrapping or adding throws.
			CSASN1Item<CSASN1GeneralNames> l_tmp = new CSASN1Item<CSASN1GeneralNames> (in_item, 0, CSASN1Item.strNull);
	
			return this.generalnames.add(l_tmp);
		}
		catch (Exception ex)
		{
		    Logger.getLogger(getClass()).log (Level.FATAL, "add() unknow exception", ex);

			return false;
		}
	}

	/**
	@param in_item The object (CSASN1GeneralNames) to add in the contained list.

	@see @variable List<CSASN1Item<CSASN1GeneralNames>> generalnames
	*/
	@Override
	public boolean add (Object in_item)
	{
        Logger.getLogger(getClass()).log (Level.DEBUG, "boolean add(Object)");

		try
		{
			// An argument that is not GeneralNames fails the cast and is reported as false after
			// logging.
			return this.add ((CSASN1GeneralNames)in_item);
		}
		catch (Exception ex)
		{
		    Logger.getLogger(getClass()).log (Level.FATAL, "add(Object) unknow exception", ex);

			return false;
		}
	}

/**
@return com.cs.asn1.pkix.CSASN1GeneralNames.class
*/
	@Override
	public Class getCollectionsClass ()
	{
	    Logger.getLogger(getClass()).log (Level.DEBUG, "getCollectionsClass()");

		return com.cs.asn1.pkix.CSASN1GeneralNames.class;
	}

/**
@param index 

@see @variable List<CSASN1Item<CSASN1GeneralNames>> generalnames

@return com.cs.asn1.pkix.CSASN1GeneralNames
*/
	@Override
	public Object get (int index)
	{
        Logger.getLogger(getClass()).log (Level.DEBUG, "get(index)");

		// An index outside 0..size()-1 throws from the list; the returned entry is renamed
		// "generalnames" on each call.
		CSASN1GeneralNames l_tmp = this.generalnames.get(index).getASN1Type();
		
		l_tmp.setName("generalnames");

		return l_tmp;
	}

/**
@return size of generalnames list
*/
	@Override
	public int size ()
	{
        Logger.getLogger(getClass()).log (Level.DEBUG, "get(index)");

		return this.generalnames.size();
	}


	@Override
	public Object clone () throws CloneNotSupportedException
	{
		return super.clone ();
	}
}
