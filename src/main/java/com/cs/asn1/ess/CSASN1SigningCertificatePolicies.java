/*
 * Keeps an ordered list of policy information values and converts it to or from the contents of an
 * ASN.1 SEQUENCE OF. Encoding walks the list front to back through addToContents. Decoding empties
 * the list and refills it through decodeFromContents until the read position reaches the end of
 * value. The add overloads, get(index), size and getCollectionsClass let generic collection code
 * fill and read the list without knowing the element type. Failures other than CSASN1Exception are
 * logged at FATAL and rethrown as CSASN1Exception with code 999.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1PolicyInformation;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SigningCertificatePolicies extends com.cs.asn1.CSASN1SequenceOf
{
  /**
   * Entries appear in the order they are encoded, and each one is a CSASN1Item built with 0 and
   * CSASN1Item.strNull.
   */
  @TagName
  public List< CSASN1Item< CSASN1PolicyInformation > > policyinformation;


  public CSASN1SigningCertificatePolicies()
  {
    policyinformation = new ArrayList< CSASN1Item< CSASN1PolicyInformation > >();
    nameOfIdentifier = "SigningCertificatePolicies";
  }


  public CSASN1SigningCertificatePolicies( final CSASN1SigningCertificatePolicies in_copy )
  {
    super( in_copy );
    Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1SigningCertificatePolicies()" );

    try
    {
      policyinformation = new ArrayList< CSASN1Item< CSASN1PolicyInformation > >();

      nameOfIdentifier = "SigningCertificatePolicies";

      // Replaces the fresh list with the source's list object, so both instances share one list
      // and changes through either are seen by both.
      policyinformation = in_copy.policyinformation;
    }
    catch( final Exception ex )
    {
      Logger.getLogger( getClass() ).log( Level.FATAL, "constructor()", ex );
    }
  }


  public void copy( final CSASN1SigningCertificatePolicies in_copy )
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" );

    super.copy( in_copy );
    // The list is shared with in_copy by reference, as in the copy constructor.
    policyinformation = in_copy.policyinformation;
  }


  @Override
  public boolean makeContents( byte in_er )
    throws CSASN1Exception
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "makeContents()" );

    try
    {
      // With no entries nothing is added and the method still returns true, and the result of
      // addToContents is ignored.
      Iterator< CSASN1Item< CSASN1PolicyInformation > > cit = policyinformation.iterator();

      while( cit.hasNext() )
      {
        CSASN1Item< CSASN1PolicyInformation > l_tmp = cit.next();

        addToContents( l_tmp, in_er );
      }

      return true;
    }
    catch( final CSASN1Exception ex )
    {
      // A CSASN1Exception is rethrown as is, keeping its code, and only other exceptions get
      // wrapped with code 999.
      throw ex;
    }
    catch( final Exception ex )
    {
      Logger.getLogger( getClass() ).log( Level.FATAL, "makeContents()", ex );

      throw new CSASN1Exception( 999, getClass().getCanonicalName(), "error while making the Contents", ex );
    }
  }


  public boolean decodeContents( byte in_er )
    throws CSASN1Exception
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "decodeContents()" );

    try
    {
      // The check comes before clear(), so an empty input returns false and keeps any earlier
      // entries.
      if( contents.size() <= 0 )
      {
        return false;
      }

      // Emptied before reading so that a second decode replaces rather than extends the list.
      policyinformation.clear();

      // Runs until pos equals value.size(), which requires every decodeFromContents call to
      // advance pos, and a new blank item of CSASN1PolicyInformation is made for each element
      // read.
      while( pos < value.size() )
      {
        CSASN1Item< CSASN1PolicyInformation > l_tmp = new CSASN1Item< CSASN1PolicyInformation >( CSASN1PolicyInformation.class, 0, CSASN1Item.strNull );

        decodeFromContents( l_tmp, in_er );

        policyinformation.add( l_tmp );
      }

      return true;
    }
    catch( final CSASN1Exception ex )
    {
      throw ex;
    }
    catch( final Exception ex )
    {
      Logger.getLogger( getClass() ).log( Level.FATAL, "decodeContents()", ex );

      throw new CSASN1Exception( 999, getClass().getCanonicalName(), "error while decoding the Contents", ex );
    }
  }


  public void get( final EncodedFormat io_oEncoded, final POMechanism oMech )
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "get(oMech)" );

    try
    {
      io_oEncoded.setTitle( getNameOfIdentifier() );

      // Errors here are logged at FATAL and swallowed, so the caller gets no signal of a failed
      // save.
      save( oMech );
    }
    catch( final Exception ex )
    {
      Logger.getLogger( getClass() ).log( Level.FATAL, "get()", ex );
    }
  }


  public void set( final EncodedFormat io_oEncoded, final POMechanism oMech )
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "set()" );

    try
    {
      // Sets only the title and does not change the list.
      io_oEncoded.setTitle( getNameOfIdentifier() );
    }
    catch( final Exception ex )
    {
      Logger.getLogger( getClass() ).log( Level.FATAL, "set()", ex );
    }
  }


  public boolean add( final CSASN1PolicyInformation in_item )
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "add()" );

    try
    {
      CSASN1Item< CSASN1PolicyInformation > l_tmp = new CSASN1Item< CSASN1PolicyInformation >( in_item, 0, CSASN1Item.strNull );

      return policyinformation.add( l_tmp );
    }
    catch( final Exception ex )
    {
      Logger.getLogger( getClass() ).log( Level.FATAL, "add() unknow exception", ex );
    }

    return false;
  }


  @Override
  public boolean add( Object in_item )
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "boolean add(Object)" );

    try
    {
      // A value that is not a CSASN1PolicyInformation fails the cast, and the exception is caught,
      // logged, and reported as false.
      return add( ( CSASN1PolicyInformation )in_item );
    }
    catch( final Exception ex )
    {
      Logger.getLogger( getClass() ).log( Level.FATAL, "add(Object) unknow exception", ex );
    }

    return false;
  }


  public Class getCollectionsClass()
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "getCollectionsClass()" );

    return CSASN1PolicyInformation.class;
  }


  public Object get( final int index )
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "get(index)" );

    // An index outside 0 to size() - 1 throws IndexOutOfBoundsException, and the returned element
    // has its name set to "policyinformation".
    CSASN1PolicyInformation l_tmp = policyinformation.get( index ).getASN1Type();
    l_tmp.setName( "policyinformation" );

    return l_tmp;
  }


  public int size()
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "get(index)" );

    return policyinformation.size();
  }
  
  
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }
}
