/*
 * Wraps a list of CADto entries as a persistence collection and implements the inherited add,
 * remove, find, index and size operations directly on that list. The element type is reported as
 * CADto; encoding writes no attributes of its own, while decoding defers to the parent. Two
 * lookups scan the list in order and return the first CA whose subject DN, or one of whose CRL
 * distribution point URLs, equals the given value, or null when no CA matches.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CollOfCADto extends PersistenceObjectCollection {
	
	protected List<CADto> listOfCAs = new ArrayList<CADto>();

	public CollOfCADto() {
		super("CollOfCADto");
	}
	public List<CADto> getListOfCAs() {
		return listOfCAs;
	}

	public void setListOfCAs(List<CADto> listOfCAs) {
		this.listOfCAs = listOfCAs;
	}

	/* (non-Javadoc)
	 * @see com.cs.persistence.pobject.POMechanismSupport#load(com.cs.persistence.pobject.POMechanism)
	 */
	@Override
	public void load(POMechanism oMech) {
		oMech.load(getClass(), this);
	}
	
	/* (non-Javadoc)
	 * @see com.cs.persistence.pobject.POMechanismSupport#save(com.cs.persistence.pobject.POMechanism)
	 */
	@Override
	public void save(POMechanism oMech) {
		oMech.save(getClass(), this);
	}
	
	@Override
	public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
		// there are no own attributes to get
	}

	@Override
	public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
		super.set(io_oEncoded, oMech);
	}

	@Override
	public Class getCollectionsClass() {
		return CADto.class;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.cs.persistence.pobject.POAttributesHandler#get(com.cs.util.
	 * encode.EncodedFormat)
	 */
	@Override
	public void get(EncodedFormat io_oEncoded) {
		get(io_oEncoded, null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.cs.persistence.pobject.POAttributesHandler#set(com.cs.util.
	 * encode.EncodedFormat)
	 */
	@Override
	public void set(EncodedFormat io_oEncoded) {
		set(io_oEncoded, null);
	}

	/* (non-Javadoc)
	 * @see com.cs.persistence.pobject.CopiableObject#copy(java.lang.Object)
	 */
	@Override
	public void copy (Object in_copy) {
		// Adopts the source's list instance rather than copying its elements, so later adds or
		// removes on either collection are seen by both.
		this.listOfCAs = ((CollOfCADto) in_copy).listOfCAs;
	}
	
	@Override
	public int size() {
		return listOfCAs.size();
	}
	
	@Override
	public boolean isEmpty() {
		return listOfCAs.isEmpty();
	}
	
	@Override
	public boolean addAll(Set e) {
		return listOfCAs.addAll(e);
	}
	
	@Override
	public boolean add(Object e) {
		// The cast throws ClassCastException for anything that is not a CADto, before the list is
		// touched.
		return listOfCAs.add((CADto) e);
	}
	
	@Override
	public boolean remove(Object o) {
		// Removes only the first element equal to the argument and reports whether one was found.
		return listOfCAs.remove(o);
	}
	
	@Override
	public void clear() {
		listOfCAs.clear();
	}
	
	@Override
	public boolean find(Object o) {		
		// Membership is decided by CADto equality through List.contains.
		return listOfCAs.contains(o);
	}
	
	@Override
	public Object get(int in_index) {
		// Throws IndexOutOfBoundsException for an index outside 0 to size-1.
		return listOfCAs.get(in_index);
	}

	@Override
	public String toString () {
		// With two entries the output is a header containing size=[2], then lines item#0 and
		// item#1 holding each CA's own toString, then a closing bracket line.
		StringBuffer tmp = new StringBuffer();
        tmp.append("CollOfX509Certificates, size=[");
        tmp.append(listOfCAs.size());
        tmp.append("]: [\n");
        for (int i=0; i<listOfCAs.size(); i++) {
        	tmp.append("item#");
        	tmp.append(i);
        	tmp.append(": ");
	        CADto x509 = listOfCAs.get(i);
	        tmp.append(x509.toString());
	        tmp.append("\n");
        }
        tmp.append("]\n");
        return tmp.toString();
	}
	
	public CADto findBySubject(CADto caDto) {
		for (CADto ca: listOfCAs) {
			// Matches by equals on the subject DN; when several CAs share a subject, the earliest
			// in list order is returned.
			if (ca.getSubjectDN().equals(caDto.getSubjectDN()))
				return ca;
		}
		return null;
	}

	public CADto findByDistributionPoint(String distPoint) {
		for (CADto ca: listOfCAs) {
			CollOfDistributionPointOfCRLsDto collOfDistPoint = ca.getCollOfDistributionPointOfCRLsDto();
			// All distribution points of one CA are checked before moving to the next CA, so the
			// first CA in list order that lists the URL wins; the comparison is exact and
			// case-sensitive.
			for (DistributionPointOfCRLDto distributionPointOfCRLDto : collOfDistPoint.getListOfDistributionPointOfCRLs()) {
				if (distributionPointOfCRLDto.getUrl().equals(distPoint))
					return ca;
			}			
		}
		return null;
	}
	
}
