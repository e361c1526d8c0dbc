/*
 * Models the ASN.1 NameConstraints SEQUENCE with two optional tagged GeneralSubtrees fields.
 * makeContents encodes permittedsubtrees and then excludedsubtrees, and decodeContents reads them
 * back in that same order from the shared contents, so the two orders must stay matched. get and
 * set hand each field to an EncodedFormat under its field name.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
     
   NameConstraints ::= SEQUENCE {
     permittedSubtrees       [0]     GeneralSubtrees OPTIONAL,
     excludedSubtrees        [1]     GeneralSubtrees OPTIONAL }
   
*/

public class CSASN1NameConstraints extends CSASN1Sequence
{
	
  //first the components
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1GeneralSubtrees>> permittedsubtrees;
  @TagName
  public CSASN1Item<CSASN1Tagged<CSASN1GeneralSubtrees>> excludedsubtrees;
  
  public CSASN1NameConstraints()
  {
    super();
    // The two items differ only in the fourth argument, 0 and 1, the same numbers as the [0] and
    // [1] tags of the definition above.
    permittedsubtrees = new CSASN1Item<CSASN1Tagged<CSASN1GeneralSubtrees>>(CSASN1Tagged.class,128,0,0,true,CSASN1GeneralSubtrees.class,1,CSASN1Item.strNull);
    excludedsubtrees = new CSASN1Item<CSASN1Tagged<CSASN1GeneralSubtrees>>(CSASN1Tagged.class,128,0,1,true,CSASN1GeneralSubtrees.class,1,CSASN1Item.strNull);
    this.nameOfIdentifier="NameConstraints";
  }
  
  /**
   * Both fields are shared with in_copy by reference.
   */
  public CSASN1NameConstraints(CSASN1NameConstraints in_copy)
  {
    super(in_copy);
    Logger.getLogger(getClass()).log( Level.DEBUG, "CSASN1NameConstraints()");
    try
      {
	this.nameOfIdentifier="NameConstraints";
        permittedsubtrees=in_copy.permittedsubtrees;
        excludedsubtrees=in_copy.excludedsubtrees;
      }
    catch(Exception ex)
      {
        Logger.getLogger( getClass()).log( Level.FATAL, "constructor()", ex );
      }
  }

  public void copy(CSASN1NameConstraints in_copy)
  {
    Logger.getLogger(getClass()).log( Level.DEBUG, "copy()");
    super.copy(in_copy);
     permittedsubtrees=in_copy.permittedsubtrees;
     excludedsubtrees=in_copy.excludedsubtrees;
  }

  @Override
  public boolean makeContents(byte in_er) throws CSASN1Exception
  {
     Logger.getLogger( getClass()).log( Level.DEBUG, "makeContents()"); 
     try
     {
	// A failure on the first field stops before the second is added, so the method reports false
	// without encoding excludedsubtrees.
	if( !addToContents(permittedsubtrees,in_er) )
          return false;
	if( addToContents(excludedsubtrees,in_er) )
          return true;
        else
          return false;
    }
    catch(CSASN1Exception ex)
    {
       throw ex;
    }
    catch(Exception ex)
    {
        Logger.getLogger( getClass()).log( Level.FATAL, "makeContents()", ex );
        throw new CSASN1Exception(999,getClass().getCanonicalName(),"unknow exception",ex);
    }

   }
  
  @Override
  public boolean decodeContents(byte in_er) throws CSASN1Exception
  {
    Logger.getLogger( getClass()).log( Level.DEBUG, "decodeContents()");
    try
      {
        // Empty contents give false before either field is touched.
        if( contents.size()<=0 )
        {
            return false;
        }
	// The results of both calls are not checked, so the method returns true whenever contents is
	// non-empty and no CSASN1Exception is thrown.
	decodeFromContents(permittedsubtrees,in_er);
	decodeFromContents(excludedsubtrees,in_er);
        return true;
      }
      catch(CSASN1Exception ex)
      {
         // Only CSASN1Exception is caught; anything else propagates without the 999 wrapping used
         // in makeContents.
         throw ex;
      }
  }
  
  @Override
  public void get( EncodedFormat io_oEncoded, POMechanism oMech )
  {
    Logger.getLogger( getClass()).log( Level.DEBUG, "get(oMech)");
    try
    {
        if(oMech!=null) super.buildMap();
        io_oEncoded.setTitle(getNameOfIdentifier());
	permittedsubtrees.get(io_oEncoded,oMech,"permittedsubtrees");
        // The title is set again before the second field, so it is written under this type's title
        // even if the first call changed it.
        io_oEncoded.setTitle(getNameOfIdentifier());
	excludedsubtrees.get(io_oEncoded,oMech,"excludedsubtrees");
   }
   catch( Exception ex )
   {
     Logger.getLogger( getClass()).log( Level.FATAL, "get()", ex );
   }
  }
  
  @Override
  public void set( EncodedFormat io_oEncoded, POMechanism oMech )
  {
    Logger.getLogger( getClass()).log( Level.DEBUG, "set()");
    try
    {
        io_oEncoded.setTitle(getNameOfIdentifier());
    	permittedsubtrees.set(io_oEncoded,oMech,"permittedsubtrees");
        io_oEncoded.setTitle(getNameOfIdentifier());
    	excludedsubtrees.set(io_oEncoded,oMech,"excludedsubtrees");
    }
    catch( Exception ex )
    {
     Logger.getLogger( getClass()).log( Level.FATAL, "set()", ex );
    }
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException
  {
        return super.clone();
  }
  
}
