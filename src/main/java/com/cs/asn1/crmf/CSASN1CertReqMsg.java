/*
 * Holds a certificate request message as a sequence of three items (certreq, pop and reginfo) and
 * moves them between the sequence's encoded contents and an EncodedFormat. makeContents and
 * decodeContents handle the items in the fixed order certreq, pop, reginfo, so that order is the
 * encoded order. get and set walk the same order, using each field's name as its key. Copying
 * makes this object share the source's item objects rather than duplicate them.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
* CertReqMsg ::= SEQUENCE {<br>
*                certReq   CertRequest,<br>
*                pop       ProofOfPossession  OPTIONAL,<br>
*                regInfo   SEQUENCE SIZE(1..MAX) OF AttributeTypeAndValue OPTIONAL }<br>
*               
*/       

public class CSASN1CertReqMsg extends CSASN1Sequence
   {
   /**
    * The three items are declared in the order that makeContents, decodeContents, get and set all
    * process them, so a new field has to be added to all four methods in the same position.
    */
   @TagName public CSASN1Item<CSASN1CertRequest>         certreq = new CSASN1Item<CSASN1CertRequest>(CSASN1CertRequest.class, 0, CSASN1Item.strNull);
@TagName public CSASN1Item<CSASN1ProofOfPossession> pop      = new CSASN1Item<CSASN1ProofOfPossession>(CSASN1ProofOfPossession.class, 1, CSASN1Item.strNull);
@TagName public CSASN1Item<CSASN1RegInfo>              reginfo = new CSASN1Item<CSASN1RegInfo>(CSASN1RegInfo.class, 1, CSASN1Item.strNull);
      
      public CSASN1CertReqMsg()
        {
        super();
        nameOfIdentifier="CertReqMsg";
        }

      /**
       * The fresh items built by the field initializers are replaced by in_copy's own CSASN1Item
       * references, so both objects then share the same items. Anything thrown inside the try is
       * logged at FATAL and swallowed.
       */
      public CSASN1CertReqMsg(CSASN1CertReqMsg in_copy)
        {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1CertReqMsg()");
         
        try{
          nameOfIdentifier = "CertReqMsg";

          certreq = in_copy.certreq;;
          pop = in_copy.pop;;
          reginfo = in_copy.reginfo;;
          }
        catch(Exception ex)
          {
          Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
          }
        }

      /**
       * Shares the source's items as the copy constructor does, after super.copy has copied the
       * base state; unlike the constructor, nothing here catches exceptions.
       */
      public void copy(CSASN1CertReqMsg in_copy)
        {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);

        certreq = in_copy.certreq;;
        pop = in_copy.pop;;
        reginfo = in_copy.reginfo;;
        }

      /**
       * Adds the items in order with encoding rule in_er and returns false at the first one that
       * fails, so the items after it are never added. Errors other than CSASN1Exception are logged
       * and rethrown as CSASN1Exception code 999.
       */
      @Override
      @SuppressWarnings("empty-statement") public boolean makeContents(byte in_er) 
        throws CSASN1Exception
        {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

        try{
          if(!this.addToContents(certreq, in_er))
            return false;;
          if(!this.addToContents(pop, in_er))
            return false;;
          if(!this.addToContents(reginfo, in_er))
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
          // Empty contents return false with no item touched; otherwise true is returned unless
          // one of the three decode calls throws.
          if(contents.size()<=0) // empty contents 
            {
            return false;
            }
          
          this.decodeFromContents(certreq, in_er);
          this.decodeFromContents(pop, in_er);
          this.decodeFromContents(reginfo, in_er);
          
          return true;
          }
        catch(CSASN1Exception ex)
          {throw ex;}
        }

      /**
       * buildMap runs only for a non-null mechanism. The title is reset to this sequence's name
       * before each item, so no item starts from a title left by the one before. An exception
       * stops the export at the failing item and is only logged.
       */
      @Override
      public void get(EncodedFormat io_oEncoded, POMechanism oMech)
        {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");

        try{      
          if(oMech!=null) super.buildMap();

          io_oEncoded.setTitle(getNameOfIdentifier());
          certreq.get(io_oEncoded, oMech, "certreq");
          io_oEncoded.setTitle(getNameOfIdentifier());
          pop.get(io_oEncoded, oMech, "pop");
          io_oEncoded.setTitle(getNameOfIdentifier());
          reginfo.get(io_oEncoded, oMech, "reginfo");
          }
        catch(Exception ex)
          {
          Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
          }
        }

      /**
       * Mirrors get but never calls buildMap; a failed import is logged and not reported to the
       * caller.
       */
      @Override
      public void set(EncodedFormat io_oEncoded, POMechanism oMech)
        {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");

        try{
          io_oEncoded.setTitle(getNameOfIdentifier());
          certreq.set(io_oEncoded, oMech, "certreq");
          io_oEncoded.setTitle(getNameOfIdentifier());
          pop.set(io_oEncoded, oMech, "pop");
          io_oEncoded.setTitle(getNameOfIdentifier());
          reginfo.set(io_oEncoded, oMech, "reginfo");
          }
        catch(Exception ex)
          {
          Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
          }
        }
      
      @Override
      public Object clone() throws CloneNotSupportedException
        {
        return super.clone();
        }
   }
