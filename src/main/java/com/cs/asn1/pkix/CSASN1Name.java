/*
 * Models the ASN.1 Name CHOICE, whose single alternative is an RDNSequence held in the rdnsequence
 * item. makeContents encodes that item alone. decodeContents picks a path from the class type and
 * tag number already read for this element: it decodes the expected tag directly, and first
 * rewrites the buffered value for a SET tag or for tag 4 under three other class types. get and
 * set pass the item to an EncodedFormat under the field name rdnsequence.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Choice;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1Sequence;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/*
     
   Name ::= CHOICE { -- only one possibility for now --
     rdnSequence  RDNSequence }
   
*/

public class CSASN1Name extends CSASN1Choice
{
	
  //first the components
  @TagName
  public CSASN1Item<CSASN1RDNSequence> rdnsequence;
  
  public CSASN1Name()
  {
    super();
    rdnsequence = new CSASN1Item<CSASN1RDNSequence>(CSASN1RDNSequence.class,0,CSASN1Item.strNull);
    this.nameOfIdentifier="Name";
  }
  
  /**
   * rdnsequence is shared with in_copy by reference, not duplicated.
   */
  public CSASN1Name(CSASN1Name in_copy)
  {
    super(in_copy);
    Logger.getLogger(getClass()).log( Level.DEBUG, "CSASN1Name()");
    try
      {
	this.nameOfIdentifier="Name";
        rdnsequence=in_copy.rdnsequence;
      }
    catch(Exception ex)
      {
        Logger.getLogger( getClass()).log( Level.FATAL, "constructor()", ex );
      }
  }

  public void copy(CSASN1Name in_copy)
  {
    Logger.getLogger(getClass()).log( Level.DEBUG, "copy()");
    super.copy(in_copy);
     rdnsequence=in_copy.rdnsequence;
  }

  @Override
  public boolean makeContents(byte in_er) throws CSASN1Exception
  {
     Logger.getLogger( getClass()).log( Level.DEBUG, "makeContents()"); 
     try
     {
	if( addToContents(rdnsequence,in_er) )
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
        if( contents.size()<=0 )
        {
            return false;
        }

        // Expected tag: decode straight into rdnsequence and return that result.
        if ((classType == rdnsequence.getClassType()) && (tagNumber == rdnsequence.getTagNumber()))  {
          return super.decodeFromContents(rdnsequence, in_er);
        }
        else if ((classType == rdnsequence.getClassType()) && (tagNumber == 17))  {
          // a SET tag: re-encode the contents as a SEQUENCE and decode that as RDNSequence
          try  {
            // The SET contents in value become the value of a plain sequence, which is DER-encoded
            // and then decoded again through the RDNSequence's own CSDER; any failing step,
            // including a CSEncodeRulesException, yields false.
            CSASN1Sequence asn1Sequence = new CSASN1Sequence();
            asn1Sequence.setValue(value);
            CSDER csder = new CSDER(asn1Sequence);
            if (csder.encode())  {
              CSASN1RDNSequence asn1RDNSequence = rdnsequence.getASN1Type();
              CSDER csderDec = new CSDER(asn1RDNSequence);
              if (csderDec.decode(csder.getEncoded(),csder.getEncoded().size()))  {
                // This element's value is replaced by the re-decoded bytes so the final
                // decodeFromContents reads them instead of the original SET contents.
                setValue(csderDec.getEncoded());
                return super.decodeFromContents(rdnsequence, in_er);
              }
            }
            return false;
          }
          catch (CSEncodeRulesException ex)  {
            return false;            
          }
        }
        else if ((classType == -128) && (tagNumber == 4))  {
          // The value is first tried as it stands; the fallbacks below run only if this fails.
          if (!super.decodeFromContents(rdnsequence, in_er)) {
            CSDER der = new CSDER(this);
            
   	    try  {
              // Reads the identifier and length at the start of value so the header size is known
              // and those bytes can be skipped.
              der.decIdentifier(this.getValue());
              der.decLength(this.getValue());
              if (der.getHeader().size()>=0)  {
                // tmp keeps a Buffer built from the value before it is changed, for the last
                // retry.
                Buffer tmp = new Buffer(getValue());
                value.putAll(getValue().getElementsStartingAt(der.getHeader().size()));
                if (!super.decodeFromContents(rdnsequence, in_er)) {
                  value = tmp;
                  // Last retry: the saved value with its first byte set to 0x10, and its result is
                  // returned as is.
                  value.setElementAt((byte)0x10,0);
                  return super.decodeFromContents(rdnsequence, in_er);
                }
                else {
                  return true;
                }
              }
              return true;
            }
            catch (CSEncodeRulesException ex)  {
              // A header that cannot be parsed is logged, and the decode reports false.
              Logger.getLogger(CSASN1Name.class.getName()).log(Level.FATAL, null, ex);
            }
            return false;
          }
          return true;
        }
        else if (((classType == 64) && (tagNumber == 4)) || ((classType == 96) && (tagNumber == 4))) {
          // Same steps as the branch above for class types 64 and 96, but with one retry after
          // skipping the header and no change to the first byte.
          if (!super.decodeFromContents(rdnsequence, in_er)) {
            CSDER der = new CSDER(this);
            
   	    try  {
              der.decIdentifier(this.getValue());
              der.decLength(this.getValue());
              if (der.getHeader().size()>=0) {
                value.putAll(getValue().getElementsStartingAt(der.getHeader().size()));
                return super.decodeFromContents(rdnsequence, in_er);
              }
              return true;
            }
            catch  (CSEncodeRulesException ex)  {
              Logger.getLogger(CSASN1Name.class.getName()).log(Level.FATAL, null, ex);
            }
            return false;
          }
          return true;
        }
        else  {
	  // Any other class type and tag is accepted without decoding anything into rdnsequence.
	  return true;
        }
      }
      catch(CSASN1Exception ex) {
         // Other exceptions are not caught here and propagate without the 999 wrapping that
         // makeContents applies.
         throw ex;
      }
  }
  
  @Override
  public void get( EncodedFormat io_oEncoded, POMechanism oMech )
  {
    Logger.getLogger( getClass()).log( Level.DEBUG, "get(oMech)");
    try
    {
        // The map is built only when a mechanism is given; without oMech the item is still
        // written.
        if(oMech!=null) super.buildMap();
        io_oEncoded.setTitle(getNameOfIdentifier());
	rdnsequence.get(io_oEncoded,oMech,"rdnsequence");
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
    	rdnsequence.set(io_oEncoded,oMech,"rdnsequence");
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
