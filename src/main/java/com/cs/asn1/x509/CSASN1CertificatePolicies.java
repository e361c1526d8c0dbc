/*
 * Models a SEQUENCE OF policy-information entries. makeContents appends each entry of the
 * policyinformation list in list order through the inherited addToContents. decodeContents clears
 * the list and refills it, creating one new entry for each element read until the inherited
 * position reaches value.size(). The two add overloads, get(int), size and getCollectionsClass
 * give the SequenceOf base typed access to the same list, which is the only state this class
 * keeps; the buffers and read position are inherited.
 */
package com.cs.asn1.x509;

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

public class CSASN1CertificatePolicies extends CSASN1SequenceOf {

	/**
	 * List order is encoding order: entry 0 is written first and is the first element read back by
	 * decodeContents.
	 */
	@TagName
	public List<CSASN1Item<CSASN1PolicyInformation>> policyinformation = new ArrayList<CSASN1Item<CSASN1PolicyInformation>>();

	public CSASN1CertificatePolicies() {
		this.nameOfIdentifier = "CertificatePolicies";
        }

	public CSASN1CertificatePolicies(CSASN1CertificatePolicies in_copy) {
		super(in_copy);
		Logger.getLogger(getClass()).log(Level.DEBUG, "CSASN1CertificatePolicies()");
		try {
			this.nameOfIdentifier = "CertificatePolicies";
			// Assigns the same list object, so this instance and in_copy share one policy list;
			// copy below shares it the same way.
			policyinformation = in_copy.policyinformation;
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "constructor()", ex);
		}
	}

	public void copy(CSASN1CertificatePolicies in_copy) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "copy()");
		super.copy(in_copy);
		policyinformation = in_copy.policyinformation;
    }

	/**
	 * addToContents results are ignored, so a false for one entry does not stop the rest; an empty
	 * list gives empty contents and true.
	 */
	@Override
	public boolean makeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "makeContents()");

		try {
			Iterator<CSASN1Item<CSASN1PolicyInformation>> cit = this.policyinformation.iterator();
			CSASN1Item<CSASN1PolicyInformation> l_tmp;

			while (cit.hasNext()) {
				l_tmp = cit.next();

				this.addToContents(l_tmp, in_er);
			}

			return true;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "makeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while making the Contents", ex);
		}
	}

	@Override
	public boolean decodeContents(byte in_er) throws CSASN1Exception {
		Logger.getLogger(getClass()).log(Level.DEBUG, "decodeContents()");

		try {
			// Returns false before the list is cleared, so an empty buffer leaves earlier entries
			// in place.
			if (this.contents.size() <= 0) {
				return false;
			}

			// Without this clear, decoding twice would leave the first run's entries ahead of the
			// second run's.
			this.policyinformation.clear();
			// Progress depends on decodeFromContents moving pos past each element. For example,
			// two encoded policies give two passes and a list of size 2.
			while (this.pos < this.value.size()) {
				CSASN1Item<CSASN1PolicyInformation> l_tmp = new CSASN1Item<CSASN1PolicyInformation>(CSASN1PolicyInformation.class, 0, CSASN1Item.strNull);

				this.decodeFromContents(l_tmp, in_er);
				this.policyinformation.add(l_tmp);
			}
			return true;
		}
		catch (CSASN1Exception ex) {
			throw ex;
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "decodeContents()", ex);
			throw new CSASN1Exception(999L, getClass().getCanonicalName(), "error while decoding the Contents", ex);
		}
	}

	@Override
       public void get
               (EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(oMech)");

		try {
			io_oEncoded.setTitle(this.getNameOfIdentifier());
                        // Apart from the title, the entries are written through save with oMech.
                        // Errors are logged only, so the caller sees no failure.
                        save(oMech);

		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "get()", ex);
		}
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "set()");
		try {
			// Reading back sets the title and nothing more; the policy list is not changed here.
			io_oEncoded.setTitle(this.getNameOfIdentifier());

		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "set()", ex);
		}
	}

	/**
	 * add
	 *
	 * @param in_item CSASN1PolicyInformation
	 * @return boolean
	 */
	public boolean add(CSASN1PolicyInformation in_item) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "add()");

		try {
			// The policy is wrapped in a new item so it matches the type of entries made by
			// decodeContents.
			CSASN1Item<CSASN1PolicyInformation> l_tmp = new CSASN1Item<CSASN1PolicyInformation>(in_item, 0, CSASN1Item.strNull);
			return policyinformation.add(l_tmp);
		}
		catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "add() unknow exception", ex);
			return false;
		}
	}

	/**
	 * add
	 *
	 * @param in_item Object
	 * @return boolean
	 */
	@Override
	public boolean add(Object in_item) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "boolean add(Object)");

		try {
			// A non-policy argument makes the cast throw. This is caught and reported as false
			// rather than thrown.
			return add((CSASN1PolicyInformation) in_item);
		} catch (Exception ex) {
			Logger.getLogger(getClass()).log(Level.FATAL, "add(Object) unknow exception", ex);
			return false;
		}
	}

	@Override
	public Class getCollectionsClass() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "getCollectionsClass()");

		return com.cs.asn1.x509.CSASN1PolicyInformation.class;
	}

	@Override
	public Object get(int index) {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");

		// An index outside the list throws from the list and is not caught. setName is called on
		// the object returned by getASN1Type, which is then returned.
		CSASN1PolicyInformation l_tmp = policyinformation.get(index).getASN1Type();
		l_tmp.setName("policyinformation");
		return l_tmp;
	}

	@Override
	public int size() {
		Logger.getLogger(getClass()).log(Level.DEBUG, "get(index)");

		// The count comes straight from the policy list, so it includes entries added by add and
		// entries made by decodeContents.
		return policyinformation.size();
	}

	@Override
	public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
		return super.clone();
	}
}
