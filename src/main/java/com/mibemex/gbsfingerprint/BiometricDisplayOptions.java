/*
 * Holds switches that choose which fingerprint elements to display (minutiae, segments, direction)
 * and which direction map type to use. The four-argument constructor and the setter store
 * directionType without checking it, so it can be null.
 */
package com.mibemex.gbsfingerprint;

public class BiometricDisplayOptions {
	
	private boolean showMinutiae;
	private boolean showSegments;
	private boolean showDirection;
	private DirectionType directionType;
	
	/**
	 * By default all three elements are shown, using the ORIGINAL direction map.
	 */
	public BiometricDisplayOptions() {
		this.showMinutiae = true;
		this.showSegments = true;
		this.showDirection = true;
		this.directionType = DirectionType.ORIGINAL;
	}
	
	public BiometricDisplayOptions(boolean showMinutiae, boolean showSegments, boolean showDirection, DirectionType directionType) {
		this.showMinutiae = showMinutiae;
		this.showSegments = showSegments;
		this.showDirection = showDirection;
		this.directionType = directionType;
	}
	
	public boolean showMinutiae() {
		return showMinutiae;
	}
	
	public void setShowMinutiae(boolean showMinutiae) {
		this.showMinutiae = showMinutiae;
	}
	
	public boolean showSegments() {
		return showSegments;
	}
	
	public void setShowSegments(boolean showSegments) {
		this.showSegments = showSegments;
	}
	
	public boolean showDirection() {
		return showDirection;
	}
	
	public void setShowDirection(boolean showDirection) {
		this.showDirection = showDirection;
	}
	
	public DirectionType getDirectionType() {
		return directionType;
	}
	
	public void setDirectionType(DirectionType directionType) {
		this.directionType = directionType;
	}
	
}
