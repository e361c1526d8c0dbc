/*
 * Holds a certificate request as a sequence of certreqid, certtemplate and controls, and converts
 * it between its encoded contents and an EncodedFormat. Encoding and decoding process the three
 * items in declaration order, which fixes their order in the contents. get and set use the field
 * names as keys in that same order. The copy constructor and copy point this object at the
 * source's item objects, so the two share them afterwards.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
* CertRequest ::= SEQUENCE {<br>
*                 certReqId     INTEGER,<br>
*                 certTemplate  CertTemplate,<br>
*                 controls      Controls OPTIONAL }<br>
*               
*/       

public class CSASN1CertRequest extends CSASN1Sequence
   {
   /**
    * Declaration order here matches the processing order in makeContents, decodeContents, get and
    * set, and changes must be made in all of them together.
    */
   @TagName public CSASN1Item<CSASN1Integer>      certreqid    = new CSASN1Item<CSASN1Integer>      (CSASN1Integer.class      , 0,  CSASN1Item.strNull);
@TagName public CSASN1Item<CSASN1CertTemplate> certtemplate = new CSASN1Item<CSASN1CertTemplate>(CSASN1CertTemplate.class, 0,  CSASN1Item.strNull);
@TagName public CSASN1Item<CSASN1Controls>     controls     = new CSASN1Item<CSASN1Controls>     (CSASN1Controls.class     , 1,  CSASN1Item.strNull);
      
      public CSASN1CertRequest()
        {
        super();
        nameOfIdentifier="CertRequest";
        }

      /**
       * The field initializers first build new items, then these assignments replace them with
       * in_copy's references; anything thrown in the try is logged at FATAL and not rethrown.
       */
      public CSASN1CertRequest(CSASN1CertRequest in_copy)
        {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1CertRequest()");
         
        try{
          nameOfIdentifier = "CertRequest";

          certreqid = in_copy.certreqid;;
          certtemplate = in_copy.certtemplate;;
          controls = in_copy.controls;;
          }
        catch(Exception ex)
          {
          Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
          }
        }

      /**
       * super.copy copies the base state before the item references are shared; exceptions
       * propagate to the caller.
       */
      public void copy(CSASN1CertRequest in_copy)
        {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);

        certreqid = in_copy.certreqid;;
        certtemplate = in_copy.certtemplate;;
        controls = in_copy.controls;;
        }

      /**
       * Each addToContents uses encoding rule in_er. If certtemplate fails, false is returned and
       * controls is never attempted. Any exception other than CSASN1Exception is logged and
       * wrapped as CSASN1Exception with code 999.
       */
      @Override
      @SuppressWarnings("empty-statement") public boolean makeContents(byte in_er) 
        throws CSASN1Exception
        {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

        try{
          if(!this.addToContents(certreqid, in_er))
            return false;;
          if(!this.addToContents(certtemplate, in_er))
            return false;;
          if(!this.addToContents(controls, in_er))
            return false;;
          
          return true;
          }
        catch(CSASN1Exception ex)
          {throw ex;}
        catch(Exception ex)
          {
          Logger.getLogger(this.getClass()).log(Level.FATAL, "makeContents()", ex);
          throw new CSASN1Exception(999L, this.getClass().getCanonicalName(), "unknow exception", ex);
          }
        }

      @Override
      public boolean decodeContents(byte in_er) 
          throws CSASN1Exception
        {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "decodeContents()");

        try{
          // With no contents, nothing is decoded and false is returned. Otherwise true follows
          // whenever the three decode calls complete without throwing.
          if(contents.size()<=0) // empty contents 
            {
            return false;
            }
          
          this.decodeFromContents(certreqid, in_er);
          this.decodeFromContents(certtemplate, in_er);
          this.decodeFromContents(controls, in_er);
          
          return true;
          }
        catch(CSASN1Exception ex)
          {throw ex;}
        }

      /**
       * When oMech is null, buildMap is skipped but the items are still exported. Resetting the
       * title before each item makes every call start from this sequence's name. A failure is
       * logged and the remaining items are skipped.
       */
      @Override
      public void get(EncodedFormat io_oEncoded, POMechanism oMech)
        {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");

        try{      
          if(oMech!=null) super.buildMap();

          io_oEncoded.setTitle(getNameOfIdentifier());
          certreqid.get(io_oEncoded, oMech, "certreqid");
          io_oEncoded.setTitle(getNameOfIdentifier());
          certtemplate.get(io_oEncoded, oMech, "certtemplate");
          io_oEncoded.setTitle(getNameOfIdentifier());
          controls.get(io_oEncoded, oMech, "controls");
          }
        catch(Exception ex)
          {
          Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
          }
        }

      /**
       * Imports in the same order and with the same keys and title resets as get, but without
       * buildMap; errors are logged and swallowed.
       */
      @Override
      public void set(EncodedFormat io_oEncoded, POMechanism oMech)
        {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");

        try{
          io_oEncoded.setTitle(getNameOfIdentifier());
          certreqid.set(io_oEncoded, oMech, "certreqid");
          io_oEncoded.setTitle(getNameOfIdentifier());
          certtemplate.set(io_oEncoded, oMech, "certtemplate");
          io_oEncoded.setTitle(getNameOfIdentifier());
          controls.set(io_oEncoded, oMech, "controls");
          }
        catch(Exception ex)
          {
          Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
          }
        }
      
      /**
       * Cloning is left wholly to the base sequence; no item field is handled here.
       */
      @Override
      public Object clone() throws CloneNotSupportedException
        {
        return super.clone();
        }
   }
