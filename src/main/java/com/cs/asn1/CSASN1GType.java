package com.cs.asn1;

import com.cs.util.encode.EncodedFormat;
import com.cs.util.io.Buffer;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * defines implementation of generic type requieres not defined values to
 * perform its operations. <BR>
 * general methods have default behavier to throw exceptions, there in
 * this point there are no methods of degault to prevent such exceptions
 */

public class CSASN1GType extends CSASN1 {
    
    /**
     * Offset into value (or into contents while value is empty) where the next decodeFromContents
     * call starts reading; each successful decode advances it by the size of the decoded element.
     */
    protected long pos = 0;

    /**
     * create all objects that form to GenericType object
     */
    public CSASN1GType () {
	asn1Type = 2;
    }
    
    
    /**
     * create all objects that form to GenericType object
     * equals (copy of a given object) to in_decl
     */
    public CSASN1GType (CSASN1GType in_copy) {
	super(in_copy);
	// The decoding position is copied too, so the copy resumes decoding at the same offset as the
	// original.
	this.pos = in_copy.getPos();
    }



    
    
    /** 
     * build an internal structure of nestend asn references for
     * conditional functionality, mapping each tagged field to the class
     * of its first type argument
     */

  protected  void buildMap () {
      
    Logger.getLogger(CSASN1GType.class.getName()).log(Level.DEBUG,"buildMap");
    try {
      // Cleared first so that a repeated build does not keep entries for fields from an earlier
      // run.
      this.oVectorOfKeys.clear();

    // getDeclaredFields covers only fields declared by the runtime class itself, so tagged fields
    // inherited from a superclass are not mapped.
    Field[] l_oFields = this.getClass().getDeclaredFields();
      
      for (Field field : l_oFields) {
        String l_name = field.getName();
        boolean isPresent = field.isAnnotationPresent(TagName.class);
        if (isPresent) {
          Type t = field.getGenericType();
          // A tagged field whose type is not parameterized makes this cast throw. The outer catch
          // then logs the error, and the remaining fields are not mapped.
          Type[] tt = ((ParameterizedType)t).getActualTypeArguments();
          
          Type myT = tt[0];
          Class<?> subClass = null;
          try {
            // When the first type argument is itself parameterized, this cast throws and the catch
            // takes that argument's own first argument instead. For example, a field of type
            // X<Y<Z>> maps to Z. A wildcard or type variable leaves subClass null, and null is
            // stored.
            subClass = (Class<?>)myT;
          }
          catch (Exception ex) {
              if(myT instanceof ParameterizedType){
                Type[] subTT = ((ParameterizedType)myT).getActualTypeArguments();
                Type mySubT = subTT[0];
                subClass = (Class<?>)mySubT;
              }
          }
          // Keys are field names, so the map holds one class per tagged field.
          this.oVectorOfKeys.put(l_name, subClass);

        }
      }
      
    }
    catch(Exception ex) {
      Logger.getLogger(CSASN1GType.class.getName()).log(Level.FATAL,"buildMap exception",ex);
    }   
    
    
    
  }

    /**
     * return the current position in the elements that have been
     * added to the type<BR>
     * <B>long getPos()</B>
     * @return long position of next decoded element
     */
    public long getPos() {
      return this.pos;  
    }
    
    
    
    /**
     * allow to add a asn1 element to type inner list and make an append
     * of its encoding to type value buffer.<BR>
     * <B>boolean addToContents(in_oASN1,in_er)</B><BR>
     * if codifications failure element value is not added to type encoding
     * and false is returned.<BR>
     * @param in_oASN1 asn1 type that will be appended to netx buffer
     * @param in_er encoding rules
     * @throws CSASN1Exception
     * @return true if element (as it is) can be appended to buffer
     * of values or false neither
     * 
     */    
    public boolean addToContents (CSASN1 in_oASN1, byte in_er)
	throws CSASN1Exception
    {
	try {
	    // A failed encoding returns false before either buffer is touched.
	    if ( !in_oASN1.encode(in_er) ) {
		return false;
	    }
	    // An element that encodes to nothing is accepted but adds no bytes.
	    if ( in_oASN1.getContents().size() > 0 ) {
		contents.add( in_oASN1.getContents() );
                value.putAll(contents);
	    }
	} catch (CSASN1Exception ex) {
      Logger.getLogger(CSASN1GType.class).log(Level.DEBUG,"caught exception");
	    // CSASN1Exception is rethrown unchanged to keep its specific code; any other exception is
	    // wrapped with code 1.
	    throw ex;
	} catch (Exception except) {
	    throw new CSASN1Exception
		( 1L, 
		  getClass().getCanonicalName(),
		  "addToContents exception.",
		  except
		  );
	}
	return true;
    }


    /**
     * remove a element previously added to type and that in this step
     * is analized for existence in the inner elements and if finded
     * removed of the inner list to return its more recient encoding
     * of values
     * @param in_oASN1 asn1 type that will be removed from the buffer
     * @param in_er encoding rules
     * @throws CSASN1Exception
     * @return true if element (as it is) can be removed from buffer
     * of values or false neither
     */    
    public boolean removeFromContents (CSASN1 in_oASN1, byte in_er)
	throws CSASN1Exception
    {
	try {
	    boolean flagRestrictionFound = false;

	    // The element decodes from the start of the whole value buffer, not from pos.
	    in_oASN1.setContents(this.value, this.value.size());
	    // An empty buffer counts as a match, so decoding nothing from it still returns true.
	    if ( in_oASN1.getContents().size() == 0 ) {
		flagRestrictionFound = true;
	    }
	    if ( !in_oASN1.decode(in_er) ) {
		return false;
	    }
	    if ( in_oASN1.getContents().size() > 0 ) {
		long l_pos = this.value.indexOf( in_oASN1.getContents(), 0 );
		if ( l_pos >= 0 ) {
          this.value.remove(in_oASN1.getContents());
		}
		// True is returned once the element decodes to something, whether or not those bytes were
		// found in value.
		return true;
	    } else {
		if ( !flagRestrictionFound ) {
		    return false;
		}
	    }

	} catch (CSASN1Exception ex) {
	    throw ex;
	} catch (Exception except) {
	    throw new CSASN1Exception
		( 1L, 
		  getClass().getCanonicalName(),
		  "removeFromContents exception.",
		  except
		  );
	}
	return true;
    }


    /**
     * search in the list of inner element and try to decode a element
     * of the same type of indicated in in_oASN1 giving error if no namech
     * is possible. if decoding is possible the index of the inner element
     * list is increased to permite recall the method in nexts decodifications
     * of inner elements that are collected in the CSASN1GType
     * @param in_oASN1 asn1 type that receives the decoded element
     * @param in_er encoding rules
     */    
    public boolean decodeFromContents (CSASN1 in_oASN1, byte in_er)
	throws CSASN1Exception
    {
	try {
            Buffer l_tmp = new Buffer();

            // Reads from pos to the end of value. Only when value is empty does it read from
            // contents, still starting at pos.
            if (this.pos < this.value.size()) {
              l_tmp.putAll(this.value.getElementsStartingAt((int)this.pos, this.value.size()));
            }
            else if (this.value.size()==0) {
              l_tmp.putAll(this.contents.getElementsStartingAt((int)this.pos, this.contents.size()));
              
            }
            else return true;
            boolean flagRestrictionFound = false;
            in_oASN1.setContents(l_tmp, l_tmp.size());

            if ( in_oASN1.getContents().size() == 0 ) {
                flagRestrictionFound = true;
            }
            if ( !in_oASN1.decode(in_er) ) {
                return false;
            }
            if ( in_oASN1.getContents().size() > 0 ) {
                // For example, with a 10-byte value and an element that decodes 4 bytes, pos
                // becomes 4, and the next call starts at byte 4.
                pos += in_oASN1.getContents().size();
                return true;
            } else {
                if ( !flagRestrictionFound ) {
                    return false;
                }
            }

        } catch (CSASN1Exception ex) {
          throw ex;
	} catch (Exception except) {
	    throw new CSASN1Exception
		( 1L, 
		  getClass().getCanonicalName(),
		  "decodeFromContents exception.",
		  except
		  );
	}
	// Reached when the input was empty and the element decoded to nothing; unlike
	// removeFromContents, this reports false.
	return false;
    }



  /**
     * copy the attributes of in_copy, including the decoding position
     * @param in_copy generic object that holds CSASN1GType semantic
     */
    @Override
    public void copy (Object in_copy) 
    {
	try {
	    super.copy(in_copy);
	    if ( in_copy instanceof CSASN1GType ) {
		// pos is taken only from another CSASN1GType.
		pos = ((CSASN1GType)in_copy).pos;
	    }
	    // The cast here is unconditional. For any other type it throws, the empty catch swallows
	    // it, and encSize is left as it was after super.copy.
	    encSize = ((CSASN1GType)in_copy).getEncSize();
	} catch (Exception except) {
	    
	}
    }


    /**
     * set the title for the type, if is not title and identifier were
     * not setted, and there is identifier associated the title is setted
     * with identifier
     * @param io_oEncoded Buffer that holds all encoding
     * @param in_title tilte asociated to identifier 
     */
  protected  void setTitleToNameOfIdentifier(EncodedFormat io_oEncoded, String in_title)
  {
    Logger.getLogger(CSASN1GType.class).log(Level.DEBUG,"setTitleToNameOfIdentifier");

    try {
      String l_tagName = this.getNameOfIdentifier();
      String l_titleFromEncoded = io_oEncoded.getTitle();
      // A non-empty title from the encoding wins. Otherwise in_title is appended to the current
      // name with the separator, unless the two match ignoring case. With separator ".", name "a"
      // and title "b" give "a.b".
      if (io_oEncoded.isUsingTitle())
      {
          if ((l_titleFromEncoded!=null)
              &&(l_titleFromEncoded.length()>0))
              l_tagName = l_titleFromEncoded;
          else if ((in_title != null)&&(in_title.length()>0)) {
              String l_title = this.getNameOfIdentifier();
              if (l_title.equalsIgnoreCase(in_title)==false) {
                  if (l_tagName.length()>0) {
                    l_tagName += io_oEncoded.getTitleSeparator() + in_title;
                  }
                  else l_tagName=in_title;
              }            
          }
      }
      else {
          // Without title use, a non-empty in_title simply replaces the name.
          if ((in_title != null)&&(in_title.length()>0))
              l_tagName = in_title;
      }
    // Assigned only after all checks, so any exception above leaves nameOfIdentifier unchanged.
    this.nameOfIdentifier = l_tagName;
    }
    catch(Exception ex) {
      Logger.getLogger(CSASN1GType.class.getName()).log(Level.FATAL,null,ex);
    }

  }
 
    

}
