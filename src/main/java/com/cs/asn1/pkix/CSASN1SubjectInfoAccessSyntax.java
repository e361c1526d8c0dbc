/*
 * Holds a SEQUENCE OF access descriptions, with each element wrapped in a CSASN1Item and kept in
 * the accessdescription list. makeContents encodes the list in order through addToContents.
 * decodeContents rebuilds the list from the inherited contents, decoding one item after another
 * until the inherited pos reaches the end of value. The add, get(int), size and
 * getCollectionsClass overrides let generic collection code fill and read the list without knowing
 * the element type. Both the copy constructor and copy make the new instance share the source's
 * list object rather than duplicating it.
 */
package com.cs.asn1.pkix;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Item;
import com.cs.asn1.CSASN1SequenceOf;
import com.cs.asn1.TagName;
import com.cs.persistence.pobject.POMechanism;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSASN1SubjectInfoAccessSyntax extends CSASN1SequenceOf   {
	
	/**
	 * The order of this list is the order in which elements are encoded. Decoding also appends
	 * elements in that order. The list starts empty in the no-argument constructor.
	 */
	@TagName
	public List<CSASN1Item<CSASN1AccessDescription>>  		accessdescription;
	
	// CONSTRUCTORS
	public CSASN1SubjectInfoAccessSyntax(){
		super();
        accessdescription = new ArrayList<CSASN1Item<CSASN1AccessDescription>>();
		nameOfIdentifier  = "SubjectInfoAccessSyntax";
		
	}
	
	public CSASN1SubjectInfoAccessSyntax(CSASN1SubjectInfoAccessSyntax in_copy){
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1SubjectInfoAccessSyntax()");
		try{
			nameOfIdentifier = "SubjectInfoAccessSyntax";
            // This assigns the same list object, so adding to or clearing either instance's list
            // changes both.
            accessdescription = in_copy.accessdescription;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	// COPY
	public void copy(CSASN1SubjectInfoAccessSyntax in_copy){
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
        // As in the copy constructor, the list is shared, not duplicated. The super.copy call runs
        // first, then the list reference is taken over.
        accessdescription				= in_copy.accessdescription;		
	}
	
	// ENCODE METHODS
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");
		try {
			Iterator<CSASN1Item<CSASN1AccessDescription>> 	cit;
			CSASN1Item<CSASN1AccessDescription>             l_tmp;
	
            cit  = accessdescription.iterator();
			while( cit.hasNext() ){
                l_tmp = cit.next();
                // The first element that addToContents rejects ends encoding with false, and
                // elements after it are not added.
                if( !addToContents(l_tmp, in_er) ) return false;
            }
            return true;
		} catch (CSASN1Exception ex) {
			throw ex;
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999,
								getClass().getCanonicalName(),
								"error while making the Contents",
								ex);
		}		
	}

	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");
		try{
			// Empty contents returns false before the list is cleared, so the existing elements
			// stay in place.
			if( contents.size()<=0 ) return false;
			this.accessdescription.clear();
            // The loop ends only when pos reaches value.size(), so each decodeFromContents call
            // must move pos forward for the loop to finish. Each pass appends one new element; for
            // example, three encoded descriptions give a list of size three.
            while(pos<value.size()){
                CSASN1Item<CSASN1AccessDescription>  l_tmp = new CSASN1Item<CSASN1AccessDescription>(CSASN1AccessDescription.class, 0, CSASN1Item.strNull);
                decodeFromContents(l_tmp, in_er);
                this.accessdescription.add(l_tmp);
            }
            return true;
		} catch(CSASN1Exception	ex){
			throw ex;
		} catch (Exception ex){
			Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999,
								getClass().getCanonicalName(),
								"error while decoding the Contents",
								ex);
		}		
	}

	
	public void get(EncodedFormat io_oEncoded, POMechanism oMech){
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");
		try{
			io_oEncoded.setTitle(getNameOfIdentifier());
			// Only the title and save are handled here; elements are not passed to io_oEncoded one
			// by one. Any exception is logged and swallowed.
			save(oMech);
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}				
	}

	public void set(EncodedFormat io_oEncoded, POMechanism oMech){
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try{				
			// This sets the title only and leaves the list unchanged.
			io_oEncoded.setTitle(getNameOfIdentifier());
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}	
	}
	
    public boolean add(CSASN1AccessDescription  in_item) 	{
        Logger.getLogger(getClass()).log(Level.DEBUG, "add()");
        try{
            // The 0 and strNull are the same arguments decodeContents uses when it creates its
            // elements.
            CSASN1Item<CSASN1AccessDescription> l_tmp = new CSASN1Item<CSASN1AccessDescription>(in_item, 0, CSASN1Item.strNull);
            return accessdescription.add(l_tmp);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
            return false;
        }
    }

    @Override
    public boolean add(Object in_item) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");
        try{
            // An argument of any other type fails the cast. The exception is caught and the method
            // returns false.
            return this.add((CSASN1AccessDescription) in_item);
        } catch (Exception ex) {
            Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
            return false;
        }
    }

    @Override
    public Class getCollectionsClass() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");
        return CSASN1AccessDescription.class;
    }

    @Override
    public Object get(int index) {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        // An index outside 0..size()-1 throws from the list and is not caught here. The returned
        // element has its name set to accessdescription on every call.
        CSASN1AccessDescription  l_tmp = accessdescription.get(index).getASN1Type();
        l_tmp.setName("accessdescription");
        return l_tmp;
    }

    @Override
    public int size() {
        Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");
        return accessdescription.size();
    }

	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}	
}
