package com.cs.asn1.x509;

import com.cs.asn1.TagName;

/**
&lt;<B>C</B>entral <B>S</B>ystem - <B>A</B>bstract <B>S</B>yntax <B>N</B>otation
of <B>ONE</B>&gt; <BR>
<BR>
<A HEAD="validity">Validity</A>
::= SEQUENCE { <BR>
<newline><A HREF="notbefore">notbefore</A>       Time, <BR>
<newline><A HREF="notafter">notafter</A>        Time} <BR>
<HR> <A NAME="notbefore">notbefore</A> &nbsp; - &nbsp; &nbsp; &nbsp;Time can be 
represented as UTCTime or GeneralizedTime.CAs conforming to this profile MUST 
always encode certificate validity dates through the year 2049 as UTCTime; 
certificate validity dates in 2050 or later MUST be encoded as GeneralizedTime. 
<BR>
<HR> <A NAME="notafter">notafter</A> &nbsp; - &nbsp; &nbsp; &nbsp;Time can be 
represented as UTCTime or GeneralizedTime.CAs conforming to this profile MUST 
always encode certificate validity dates through the year 2049 as UTCTime; 
certificate validity dates in 2050 or later MUST be encoded as GeneralizedTime. 
*/
public class CSASN1Validity extends com.cs.asn1.CSASN1Sequence
{
  // keyword NOTBEFORE Time
  @TagName
  public com.cs.asn1.CSASN1Item <CSASN1Time>   notbefore =
      new com.cs.asn1.CSASN1Item <CSASN1Time> ( CSASN1Time.class, 0, com.cs.asn1.CSASN1Item.strNull );

  // keyword NOTAFTER Time
  @TagName
  public com.cs.asn1.CSASN1Item <CSASN1Time>   notafter =
      new  com.cs.asn1.CSASN1Item <CSASN1Time> (CSASN1Time.class, 0, com.cs.asn1.CSASN1Item.strNull);

  /**
   * The two time fields start as the items built in their declarations, which list notbefore
   * before notafter in the same order as the SEQUENCE.
   */
  public CSASN1Validity()
  {
    super();
    // Assigned after super() so this name replaces any name the parent constructor set.
    nameOfIdentifier = "Validity";
  }

  /**
   * @param i_copy
   */
  public CSASN1Validity ( CSASN1Validity  i_copy )
  {
    super( i_copy );
    org.apache.log4j.Logger.getLogger(this.getClass()).
    log(org.apache.log4j.Level.DEBUG, "CSASN1Validity()");
    nameOfIdentifier = "Validity";
    try
    {
       // Only the references are taken, so the copy and the source share the same item objects and
       // a later change through one shows in the other.
       notbefore = i_copy.notbefore;
       notafter = i_copy.notafter;
    }
    catch (Exception ex )
    {
      // Failures are logged and swallowed, so this constructor never throws.
      org.apache.log4j.Logger.getLogger(this.getClass()).
      log (org.apache.log4j.Level.FATAL, "constructor()", ex);
    }

  }

  /**
   * @param i_copy
   */
  public void copy( CSASN1Validity  i_copy )
  {
    org.apache.log4j.Logger.getLogger(this.getClass()).
    log(org.apache.log4j.Level.DEBUG, "copy()");
    // Parent state is copied first, then the two item references are shared with the source, just
    // as in the copy constructor.
    super.copy(i_copy);
    notbefore = i_copy.notbefore;
    notafter = i_copy.notafter;
  }

  /**
   * @param ister
   * @return boolean
   */
  public boolean makeContents( byte ister ) throws com.cs.asn1.CSASN1Exception
  {
     org.apache.log4j.Logger.getLogger(this.getClass()).
     log(org.apache.log4j.Level.DEBUG, "makeContents()");
     try
     {
       // Encoding follows the SEQUENCE order, notbefore then notafter. A false from the first add
       // returns at once and notafter is never added.
       if (addToContents (notbefore, ister ) == false )
         return false;
       if (  addToContents (notafter, ister ) == false )
          return false;
       return true;
     }
     catch (com.cs.asn1.CSASN1Exception cspe )
     {
       // Codec errors pass through unchanged; any other exception is logged and rethrown wrapped
       // with code 999.
       throw cspe;
     }
     catch (Exception ex )
     {
       org.apache.log4j.Logger.getLogger(this.getClass()).
       log(org.apache.log4j.Level.FATAL, "makeContents()", ex);
       throw new com.cs.asn1.CSASN1Exception( 999, this.getClass().getCanonicalName(), "unknow exception" , ex );
     }
  }

  /**
   * @param ister
   * @return boolean
   */
  public boolean decodeContents( byte ister ) throws com.cs.asn1.CSASN1Exception
  {
    org.apache.log4j.Logger.getLogger(this.getClass()).
    log(org.apache.log4j.Level.DEBUG, "decodeContents()");
    try
    {
      // Empty contents returns false and leaves both fields untouched.
      if (contents.size() <= 0 )
        return false;
      // Fields must be read in the order makeContents writes them. Errors from either call
      // propagate, so after this point the method either throws or returns true.
      decodeFromContents ( notbefore, ister );
      decodeFromContents (notafter, ister);
      return true;
    }
    catch (com.cs.asn1.CSASN1Exception c )
    {
      throw c;
    }
  }

  /**
   * @param io_oEncoded
   * @param oMech
   */
  public void get( com.cs.util.encode.EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech )
  {
    org.apache.log4j.Logger.getLogger(this.getClass()).
    log(org.apache.log4j.Level.DEBUG, "get(oMech)");
    try
    {
      // The mapping is built only when a mechanism is given; with null the fields are written
      // without it.
      if (oMech != null)
        super.buildMap();
      // The title is set before each field, so notafter is written under this name even if the
      // notbefore call changed it.
      io_oEncoded.setTitle(getNameOfIdentifier());
      notbefore.get( io_oEncoded, oMech, "notbefore");

      io_oEncoded.setTitle(getNameOfIdentifier());
      notafter.get( io_oEncoded, oMech, "notafter");
    }
    catch (Exception ex)
    {
       // Errors are logged and not rethrown, so a caller cannot tell a partial write from a full
       // one.
       org.apache.log4j.Logger.getLogger(this.getClass()).
       log (org.apache.log4j.Level.FATAL, "get()", ex);
    }
  }

  /**
   * @param io_oEncoded
   * @param oMech
   */
  public void set( com.cs.util.encode.EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech )
  {
    org.apache.log4j.Logger.getLogger(this.getClass()).
    log(org.apache.log4j.Level.DEBUG, "set()");
    try
    {
      // Fields are read in the same order and under the same titles that get writes them.
      io_oEncoded.setTitle(getNameOfIdentifier());
      notbefore.set( io_oEncoded, oMech, "notbefore");
      io_oEncoded.setTitle(getNameOfIdentifier());
      notafter.set( io_oEncoded, oMech, "notafter");
    }
    catch (Exception ex)
    {
       // Errors are logged and swallowed; notbefore may already hold a new value when notafter
       // fails.
       org.apache.log4j.Logger.getLogger(this.getClass()).
       log (org.apache.log4j.Level.FATAL, "set()", ex);
        }
  }

  /**
   * Delegates entirely to the parent clone; no field is replaced afterwards.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}
