/*
 * Holds an ordered list of ESS cert ID v2 values and converts it to or from the contents of an
 * ASN.1 SEQUENCE OF. makeContents walks the list in order and hands each wrapped element to
 * addToContents. decodeContents clears the list and reads elements back through decodeFromContents
 * until the position reaches the end of value. add, get(index) and size give index-based access
 * for generic collection code, and getCollectionsClass names the element type. During encoding and
 * decoding, exceptions other than CSASN1Exception are logged and wrapped with code 999.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SigningCertificateCertsV2 extends com.cs.asn1.CSASN1SequenceOf
{
  /**
   * List order is encoding order, and each entry wraps its value in a CSASN1Item built with 0 and
   * CSASN1Item.strNull.
   */
  @TagName
  public List< CSASN1Item< CSASN1ESSCertIDv2 > > esscertidv2;


  public CSASN1SigningCertificateCertsV2()
  {
    esscertidv2 = new ArrayList< CSASN1Item< CSASN1ESSCertIDv2 > >();
    nameOfIdentifier = "SigningCertificateCertsV2";
  }


  public CSASN1SigningCertificateCertsV2( final CSASN1SigningCertificateCertsV2 in_copy )
  {
    super( in_copy );
    Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1SigningCertificateCertsV2()" );

    try
    {
      esscertidv2 = new ArrayList< CSASN1Item< CSASN1ESSCertIDv2 > >();

      nameOfIdentifier = "SigningCertificateCertsV2";

      // Assigns the source's list reference, so both objects hold the same list and an add through
      // either one shows in both.
      esscertidv2 = in_copy.esscertidv2;
    }
    catch( final Exception ex )
    {
      Logger.getLogger( getClass() ).log( Level.FATAL, "constructor()", ex );
    }
  }


  public void copy( final CSASN1SigningCertificateCertsV2 in_copy )
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" );

    super.copy( in_copy );
    // Same reference assignment as in the copy constructor: the list is shared with in_copy, not
    // duplicated.
    esscertidv2 = in_copy.esscertidv2;
  }


  @Override
  public boolean makeContents( byte in_er )
    throws CSASN1Exception
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "makeContents()" );

    try
    {
      // An empty list adds nothing and still returns true, and the boolean from addToContents is
      // not checked.
      Iterator< CSASN1Item< CSASN1ESSCertIDv2 > > cit = esscertidv2.iterator();

      while( cit.hasNext() )
      {
        CSASN1Item< CSASN1ESSCertIDv2 > l_tmp = cit.next();

        addToContents( l_tmp, in_er );
      }

      return true;
    }
    catch( final CSASN1Exception ex )
    {
      // A CSASN1Exception passes through unchanged so callers see its original code, while
      // anything else is logged at FATAL and wrapped below.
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
      // Returns false on empty contents before clearing, so a list filled earlier survives this
      // early exit.
      if( contents.size() <= 0 )
      {
        return false;
      }

      // Cleared first so that decoding twice does not append to the entries of an earlier decode.
      esscertidv2.clear();

      // The loop ends only when pos reaches value.size(), so each decodeFromContents call must
      // move pos forward, and a blank item of the element class is created each round for it to
      // fill.
      while( pos < value.size() )
      {
        CSASN1Item< CSASN1ESSCertIDv2 > l_tmp = new CSASN1Item< CSASN1ESSCertIDv2 >( CSASN1ESSCertIDv2.class, 0, CSASN1Item.strNull );

        decodeFromContents( l_tmp, in_er );

        esscertidv2.add( l_tmp );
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

      // Any exception from the title or save step is logged at FATAL and not passed to the caller.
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
      // Only the title is set, and the list is left as it is.
      io_oEncoded.setTitle( getNameOfIdentifier() );
    }
    catch( final Exception ex )
    {
      Logger.getLogger( getClass() ).log( Level.FATAL, "set()", ex );
    }
  }


  public boolean add( final CSASN1ESSCertIDv2 in_item )
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "add()" );

    try
    {
      CSASN1Item< CSASN1ESSCertIDv2 > l_tmp = new CSASN1Item< CSASN1ESSCertIDv2 >( in_item, 0, CSASN1Item.strNull );

      return esscertidv2.add( l_tmp );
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
      // An argument of another type makes the cast throw ClassCastException, which is caught,
      // logged and turned into false.
      return add( ( CSASN1ESSCertIDv2 )in_item );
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

    return CSASN1ESSCertIDv2.class;
  }


  public Object get( final int index )
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "get(index)" );

    // Throws IndexOutOfBoundsException for an index below 0 or at or above size(), and the element
    // is renamed "esscertidv2" before it is returned.
    CSASN1ESSCertIDv2 l_tmp = esscertidv2.get( index ).getASN1Type();
    l_tmp.setName( "esscertidv2" );

    return l_tmp;
  }


  public int size()
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "get(index)" );

    return esscertidv2.size();
  }
  
  
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }
}
