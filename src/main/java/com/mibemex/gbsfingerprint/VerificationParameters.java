/*
 * A serializable holder for the two int settings of a verification; no range checks are made here.
 */
package com.mibemex.gbsfingerprint;

import java.io.Serializable;

public class VerificationParameters implements Serializable {

	private static final long serialVersionUID = -5378358427931972759L;
	
	private int threshold;
	private int rotationTolerance;
	
	/**
	 * Leaves both threshold and rotationTolerance at 0 until the setters are called.
	 */
	public VerificationParameters() {
	}
	
	/**
	 * Stores both values exactly as given, negatives included.
	 */
	public VerificationParameters(int threshold, int rotationTolerance) {
		this.threshold = threshold;
		this.rotationTolerance = rotationTolerance;
	}
	
	public int getThreshold() {
		return threshold;
	}
	
	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}
	
	public int getRotationTolerance() {
		return rotationTolerance;
	}
	
	public void setRotationTolerance(int rotationTolerance) {
		this.rotationTolerance = rotationTolerance;
	}
}
