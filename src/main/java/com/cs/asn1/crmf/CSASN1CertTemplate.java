/*
 * Holds a certificate template as a sequence of ten tagged items, version through extensions, each
 * wrapping its element class in CSASN1Tagged. makeContents and decodeContents process the items in
 * declaration order, which is also the order of their tag numbers 0 to 9. get and set export or
 * import them against an EncodedFormat under their field names in that same order. Copying by
 * constructor or by copy shares the source's item objects instead of building new ones.
 */
package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Integer;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSASN1Tagged;
import com.cs.asn1.TagName;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.asn1.pkix.CSASN1Extensions;
import com.cs.asn1.pkix.CSASN1Name;
import com.cs.asn1.pkix.CSASN1SubjectPublicKeyInfo;
import com.cs.asn1.pkix.CSASN1UniqueIdentifier;
import com.cs.asn1.pkix.CSASN1Version;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
* CertTemplate ::= SEQUENCE {<br>
*                 version          [0] Version               OPTIONAL,<br>
*                 serialNumber     [1] INTEGER               OPTIONAL,<br>
*                 signingAlg       [2] AlgorithmIdentifier   OPTIONAL,<br>
*                 issuer           [3] Name                  OPTIONAL,<br>
*                 validity         [4] OptionalValidity      OPTIONAL,<br>
*                 subject          [5] Name                  OPTIONAL,<br>
*                 publicKey        [6] SubjectPublicKeyInfo  OPTIONAL,<br>
*                 issuerUID        [7] UniqueIdentifier      OPTIONAL,<br>
*                 subjectUID       [8] UniqueIdentifier      OPTIONAL,<br>
*                 extensions       [9] Extensions            OPTIONAL }<br>
*               
*/       

public class CSASN1CertTemplate extends CSASN1Sequence
   {
   /**
    * Each item is built with CSASN1Tagged as its class and the element class passed separately.
    * The fourth argument runs 0 through 9 down this list, matching the bracketed numbers in the
    * class comment. Every other numeric and boolean argument is the same for all ten.
    */
   @TagName public CSASN1Item<CSASN1Tagged<CSASN1Version>                       > version      = new CSASN1Item<CSASN1Tagged<CSASN1Version>                       >(CSASN1Tagged.class , 128, 0,0,false,CSASN1Version.class, 1,CSASN1Item.strNull);
@TagName public CSASN1Item<CSASN1Tagged<CSASN1Integer>                       > serialnumber = new CSASN1Item<CSASN1Tagged<CSASN1Integer>                       >(CSASN1Tagged.class , 128, 0,1,false,CSASN1Integer.class, 1,CSASN1Item.strNull);
@TagName public CSASN1Item<CSASN1Tagged<CSASN1AlgorithmIdentifier>            > signingalg   = new CSASN1Item<CSASN1Tagged<CSASN1AlgorithmIdentifier>            >(CSASN1Tagged.class , 128, 0,2,false,CSASN1AlgorithmIdentifier.class, 1,CSASN1Item.strNull);
@TagName public CSASN1Item<CSASN1Tagged<CSASN1Name>                           > issuer       = new CSASN1Item<CSASN1Tagged<CSASN1Name>                           >(CSASN1Tagged.class , 128, 0,3,false,CSASN1Name.class, 1,CSASN1Item.strNull);
@TagName public CSASN1Item<CSASN1Tagged<CSASN1OptionalValidity>               > validity     = new CSASN1Item<CSASN1Tagged<CSASN1OptionalValidity>               >(CSASN1Tagged.class , 128, 0,4,false,CSASN1OptionalValidity.class, 1,CSASN1Item.strNull);
/**
 * subject uses the same element class as issuer, CSASN1Name, and is told apart from it only by its
 * tag number, 5 against 3.
 */
@TagName public CSASN1Item<CSASN1Tagged<CSASN1Name>                           > subject      = new CSASN1Item<CSASN1Tagged<CSASN1Name>                           >(CSASN1Tagged.class , 128, 0,5,false,CSASN1Name.class, 1,CSASN1Item.strNull);
@TagName public CSASN1Item<CSASN1Tagged<CSASN1SubjectPublicKeyInfo>           > publickey    = new CSASN1Item<CSASN1Tagged<CSASN1SubjectPublicKeyInfo>           >(CSASN1Tagged.class , 128, 0,6,false,CSASN1SubjectPublicKeyInfo.class, 1,CSASN1Item.strNull);
/**
 * issueruid and subjectuid share element class CSASN1UniqueIdentifier and differ only in tag
 * numbers 7 and 8.
 */
@TagName public CSASN1Item<CSASN1Tagged<CSASN1UniqueIdentifier>              > issueruid    = new CSASN1Item<CSASN1Tagged<CSASN1UniqueIdentifier>              >(CSASN1Tagged.class , 128, 0,7,false,CSASN1UniqueIdentifier.class, 1,CSASN1Item.strNull);
@TagName public CSASN1Item<CSASN1Tagged<CSASN1UniqueIdentifier>              > subjectuid   = new CSASN1Item<CSASN1Tagged<CSASN1UniqueIdentifier>              >(CSASN1Tagged.class , 128, 0,8,false,CSASN1UniqueIdentifier.class, 1,CSASN1Item.strNull);
@TagName public CSASN1Item<CSASN1Tagged<CSASN1Extensions>                    > extensions   = new CSASN1Item<CSASN1Tagged<CSASN1Extensions>                    >(CSASN1Tagged.class , 128, 0,9,false,CSASN1Extensions.class, 1,CSASN1Item.strNull);
      
      public CSASN1CertTemplate()
        {
        super();
        nameOfIdentifier="CertTemplate";
        }

      /**
       * The ten field initializers create new items first, and these assignments then discard them
       * for in_copy's references, so changes to an item made through one template show in the
       * other. Anything thrown inside the try is logged at FATAL and swallowed.
       */
      public CSASN1CertTemplate(CSASN1CertTemplate in_copy)
        {
        super(in_copy);
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "CSASN1CertTemplate()");
         
        try{
          nameOfIdentifier = "CertTemplate";

          version = in_copy.version;;
          serialnumber = in_copy.serialnumber;;
          signingalg = in_copy.signingalg;;
          issuer = in_copy.issuer;;
          validity = in_copy.validity;;
          subject = in_copy.subject;;
          publickey = in_copy.publickey;;
          issueruid = in_copy.issueruid;;
          subjectuid = in_copy.subjectuid;;
          extensions = in_copy.extensions;;
          }
        catch(Exception ex)
          {
          Logger.getLogger(this.getClass()).log(Level.FATAL, "constructor()", ex);
          }
        }

      /**
       * Updates an existing template: super.copy copies the base sequence state, then all ten item
       * references are taken from in_copy. Unlike the copy constructor, no exception is caught
       * here.
       */
      public void copy(CSASN1CertTemplate in_copy)
        {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);

        version = in_copy.version;;
        serialnumber = in_copy.serialnumber;;
        signingalg = in_copy.signingalg;;
        issuer = in_copy.issuer;;
        validity = in_copy.validity;;
        subject = in_copy.subject;;
        publickey = in_copy.publickey;;
        issueruid = in_copy.issueruid;;
        subjectuid = in_copy.subjectuid;;
        extensions = in_copy.extensions;;
        }

      /**
       * Adds items in tag order 0 to 9 using encoding rule in_er and stops at the first
       * addToContents that returns false. For example, if validity (tag 4) fails, version,
       * serialnumber, signingalg and issuer have already been attempted, false is returned, and
       * subject through extensions are never tried. CSASN1Exception is rethrown as is; anything
       * else is logged at FATAL and wrapped as CSASN1Exception code 999 naming this class.
       */
      @Override
      @SuppressWarnings("empty-statement") public boolean makeContents(byte in_er) 
        throws CSASN1Exception
        {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "makeContents()");

        try{
          if(!this.addToContents(version, in_er))
            return false;;
          if(!this.addToContents(serialnumber, in_er))
            return false;;
          if(!this.addToContents(signingalg, in_er))
            return false;;
          if(!this.addToContents(issuer, in_er))
            return false;;
          if(!this.addToContents(validity, in_er))
            return false;;
          if(!this.addToContents(subject, in_er))
            return false;;
          if(!this.addToContents(publickey, in_er))
            return false;;
          if(!this.addToContents(issueruid, in_er))
            return false;;
          if(!this.addToContents(subjectuid, in_er))
            return false;;
          if(!this.addToContents(extensions, in_er))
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
          // An empty contents list returns false before any item is decoded, leaving all ten items
          // as they were.
          if(contents.size()<=0) // empty contents 
            {
            return false;
            }
          
          // Keep this order identical to makeContents when adding or reordering fields, so that
          // decoding walks the items in the same order they are written.
          this.decodeFromContents(version, in_er);
          this.decodeFromContents(serialnumber, in_er);
          this.decodeFromContents(signingalg, in_er);
          this.decodeFromContents(issuer, in_er);
          this.decodeFromContents(validity, in_er);
          this.decodeFromContents(subject, in_er);
          this.decodeFromContents(publickey, in_er);
          this.decodeFromContents(issueruid, in_er);
          this.decodeFromContents(subjectuid, in_er);
          this.decodeFromContents(extensions, in_er);
          
          // true means only that none of the ten calls threw. Other runtime exceptions escape
          // unwrapped, because only CSASN1Exception is caught here.
          return true;
          }
        catch(CSASN1Exception ex)
          {throw ex;}
        }

      /**
       * When oMech is non-null, buildMap on the base sequence runs before any export; with null it
       * is skipped and the ten items are still exported. The title is set back to this sequence's
       * name before every item, so each item's get starts from the same title whatever the
       * previous one left. An exception in, say, validity is logged at FATAL, and the items from
       * subject onward are not exported, with no signal to the caller.
       */
      @Override
      public void get(EncodedFormat io_oEncoded, POMechanism oMech)
        {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "get(oMech)");

        try{      
          if(oMech!=null) super.buildMap();

          io_oEncoded.setTitle(getNameOfIdentifier());
          version.get(io_oEncoded, oMech, "version");
          io_oEncoded.setTitle(getNameOfIdentifier());
          serialnumber.get(io_oEncoded, oMech, "serialnumber");
          io_oEncoded.setTitle(getNameOfIdentifier());
          signingalg.get(io_oEncoded, oMech, "signingalg");
          io_oEncoded.setTitle(getNameOfIdentifier());
          issuer.get(io_oEncoded, oMech, "issuer");
          io_oEncoded.setTitle(getNameOfIdentifier());
          validity.get(io_oEncoded, oMech, "validity");
          io_oEncoded.setTitle(getNameOfIdentifier());
          subject.get(io_oEncoded, oMech, "subject");
          io_oEncoded.setTitle(getNameOfIdentifier());
          publickey.get(io_oEncoded, oMech, "publickey");
          io_oEncoded.setTitle(getNameOfIdentifier());
          issueruid.get(io_oEncoded, oMech, "issueruid");
          io_oEncoded.setTitle(getNameOfIdentifier());
          subjectuid.get(io_oEncoded, oMech, "subjectuid");
          io_oEncoded.setTitle(getNameOfIdentifier());
          extensions.get(io_oEncoded, oMech, "extensions");
          }
        catch(Exception ex)
          {
          Logger.getLogger(this.getClass()).log(Level.FATAL, "get()", ex);
          }
        }

      /**
       * Imports the ten items from io_oEncoded with the same keys, order and title resets as get,
       * but never calls buildMap. A failing item ends the import there and the error is only
       * logged, so items after it are left untouched by this call.
       */
      @Override
      public void set(EncodedFormat io_oEncoded, POMechanism oMech)
        {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "set()");

        try{
          io_oEncoded.setTitle(getNameOfIdentifier());
          version.set(io_oEncoded, oMech, "version");
          io_oEncoded.setTitle(getNameOfIdentifier());
          serialnumber.set(io_oEncoded, oMech, "serialnumber");
          io_oEncoded.setTitle(getNameOfIdentifier());
          signingalg.set(io_oEncoded, oMech, "signingalg");
          io_oEncoded.setTitle(getNameOfIdentifier());
          issuer.set(io_oEncoded, oMech, "issuer");
          io_oEncoded.setTitle(getNameOfIdentifier());
          validity.set(io_oEncoded, oMech, "validity");
          io_oEncoded.setTitle(getNameOfIdentifier());
          subject.set(io_oEncoded, oMech, "subject");
          io_oEncoded.setTitle(getNameOfIdentifier());
          publickey.set(io_oEncoded, oMech, "publickey");
          io_oEncoded.setTitle(getNameOfIdentifier());
          issueruid.set(io_oEncoded, oMech, "issueruid");
          io_oEncoded.setTitle(getNameOfIdentifier());
          subjectuid.set(io_oEncoded, oMech, "subjectuid");
          io_oEncoded.setTitle(getNameOfIdentifier());
          extensions.set(io_oEncoded, oMech, "extensions");
          }
        catch(Exception ex)
          {
          Logger.getLogger(this.getClass()).log(Level.FATAL, "set()", ex);
          }
        }
      
      /**
       * No field of the template is handled here; the result is whatever the base sequence's clone
       * produces.
       */
      @Override
      public Object clone() throws CloneNotSupportedException
        {
        return super.clone();
        }
   }
