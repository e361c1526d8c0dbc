/*
 * Encodes and decodes a two-field ASN.1 SEQUENCE made of certs followed by policies. makeContents
 * writes certs then policies, and decodeContents reads them back in that same order, so the two
 * orders must stay matched. get and set walk the same two fields against an EncodedFormat and pass
 * each field its name.
 */
package com.cs.asn1.ess;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SigningCertificateV2 extends com.cs.asn1.CSASN1Sequence
{
  @TagName
  public CSASN1Item< CSASN1SigningCertificateCertsV2 > certs;
  @TagName
  public CSASN1Item< CSASN1SigningCertificatePolicies > policies;


  public CSASN1SigningCertificateV2()
  {
    // certs is built with 0 and policies with 1 as the second CSASN1Item argument, and the copy
    // constructor uses the same values.
    certs = new CSASN1Item< CSASN1SigningCertificateCertsV2 >( CSASN1SigningCertificateCertsV2.class, 0, CSASN1Item.strNull );
    policies = new CSASN1Item< CSASN1SigningCertificatePolicies >( CSASN1SigningCertificatePolicies.class, 1, CSASN1Item.strNull );
    nameOfIdentifier = "SigningCertificateV2";
  }


  public CSASN1SigningCertificateV2( final CSASN1SigningCertificateV2 in_copy )
  {
    super( in_copy );
    Logger.getLogger( getClass() ).log( Level.DEBUG, "CSASN1SigningCertificateV2()" );

    try
    {
      certs = new CSASN1Item< CSASN1SigningCertificateCertsV2 >( CSASN1SigningCertificateCertsV2.class, 0, CSASN1Item.strNull );
      policies = new CSASN1Item< CSASN1SigningCertificatePolicies >( CSASN1SigningCertificatePolicies.class, 1, CSASN1Item.strNull );

      nameOfIdentifier = "SigningCertificateV2";

      // The fields are replaced by in_copy's own item objects, so both instances share certs and
      // policies.
      certs = in_copy.certs;
      policies = in_copy.policies;
    }
    catch( final Exception ex )
    {
      Logger.getLogger( getClass() ).log( Level.FATAL, "constructor()", ex );
    }
  }


  public void copy( final CSASN1SigningCertificateV2 in_copy )
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "copy()" );

    super.copy( in_copy );
    certs = in_copy.certs;
    policies = in_copy.policies;
  }


  @Override
  public boolean makeContents( byte in_er )
    throws CSASN1Exception
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "makeContents()" );

    try
    {
      // Stops at the first field whose addToContents returns false, so when certs fails, policies
      // is never added.
      if( addToContents( certs, in_er ) == false )
      {
        return false;
      }

      if( addToContents( policies, in_er ) == false )
      {
        return false;
      }

      return true;
    }
    catch( final CSASN1Exception ex )
    {
      throw ex;
    }
    catch( final Exception ex )
    {
      Logger.getLogger( getClass() ).log( Level.FATAL, "makeContents()", ex );

      throw new CSASN1Exception( 999, getClass().getCanonicalName(), "unknow exception", ex );
    }
  }


  public boolean decodeContents( byte in_er )
    throws CSASN1Exception
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "decodeContents()" );

    try
    {
      // Empty contents returns false without touching either field.
      if( contents.size() <= 0 )
      {
        return false;
      }

      // The results of decodeFromContents are not checked, and since only CSASN1Exception is
      // caught, other exceptions leave this method unwrapped.
      decodeFromContents( certs, in_er );

      decodeFromContents( policies, in_er );

      return true;
    }
    catch( final CSASN1Exception ex )
    {
      throw ex;
    }
  }


  public void get( final EncodedFormat io_oEncoded, final POMechanism oMech )
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "get(oMech)" );

    try
    {
      // buildMap runs only when a mechanism is supplied, and with a null oMech the fields are read
      // without it.
      if( oMech != null )
      {
        super.buildMap();
      }

      io_oEncoded.setTitle( getNameOfIdentifier() );
      certs.get( io_oEncoded, oMech, "certs" );

      // The title is set again so that policies.get starts from this sequence's name, whatever
      // certs.get left in io_oEncoded.
      io_oEncoded.setTitle( getNameOfIdentifier() );
      policies.get( io_oEncoded, oMech, "policies" );
    }
    catch( final Exception ex )
    {
      // Failures are logged at FATAL and swallowed, so an exception in certs.get also skips
      // policies.get.
      Logger.getLogger( getClass() ).log( Level.FATAL, "get()", ex );
    }
  }


  public void set( final EncodedFormat io_oEncoded, final POMechanism oMech )
  {
    Logger.getLogger( getClass() ).log( Level.DEBUG, "set()" );

    try
    {
      // Same field order as get, but without the buildMap step.
      io_oEncoded.setTitle( getNameOfIdentifier() );
      certs.set( io_oEncoded, oMech, "certs" );

      io_oEncoded.setTitle( getNameOfIdentifier() );
      policies.set( io_oEncoded, oMech, "policies" );
    }
    catch( final Exception ex )
    {
      Logger.getLogger( getClass() ).log( Level.FATAL, "set()", ex );
    }
  }

  
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }
}
