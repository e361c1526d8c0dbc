/*
 * Mirrors a two-int native struct holding a matching threshold and a rotation tolerance. Values
 * are set from plain ints, copied from a VerificationParameters object, or read from an existing
 * native struct through a Pointer. The ByReference and ByValue variants choose whether JNA passes
 * the struct as a pointer or by value.
 */
package com.mibemex.gbsfingerprint.shared;

import com.mibemex.gbsfingerprint.VerificationParameters;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class NativeVerificationParameters extends Structure {
	
	public static class ByReference extends NativeVerificationParameters implements Structure.ByReference {
		
		public ByReference() { }
		
		public ByReference(Pointer p)  { super(p); }
		
		public ByReference(NativeVerificationParameters parameters) { super(parameters.getPointer()); }
		
		public ByReference(int threshold, int rotationTolerance) { super(threshold, rotationTolerance); }
		
		public ByReference(VerificationParameters parameters) { super(parameters); }
	}
	
	public static class ByValue extends NativeVerificationParameters implements Structure.ByValue {
		
		public ByValue() { }
		
		public ByValue(Pointer p)  { super(p); }
		
		/**
		 * Maps onto the same native memory as the given struct and reads it, so later writes
		 * through either object affect the same block.
		 */
		public ByValue(NativeVerificationParameters parameters) { super(parameters.getPointer()); }
		
		public ByValue(int threshold, int rotationTolerance) { super(threshold, rotationTolerance); }
		
		public ByValue(VerificationParameters parameters) { super(parameters); }
	}
	
	public NativeVerificationParameters() {
		
	}
	
	public NativeVerificationParameters(Pointer p) {
		super(p);
		// Copies the native memory into both fields; skipping it would leave them at zero.
		read();
	}
	
	public NativeVerificationParameters(int threshold, int rotationTolerance) {
		this.threshold = threshold;
		this.rotationTolerance = rotationTolerance;
	}
	
	public NativeVerificationParameters(VerificationParameters parameters) {
		this.threshold = parameters.getThreshold();
		this.rotationTolerance = parameters.getRotationTolerance();
	}
	
	public int getThreshold() { 
		return threshold;
	}
	
	public int getRotationTolerance() { 
		return rotationTolerance;
	}
	
	@Override
	protected List<String> getFieldOrder() {
		// Matches the native layout, where threshold comes before rotationTolerance.
		return Arrays.asList("threshold", "rotationTolerance");
	}

	public int threshold;
	public int rotationTolerance;
}
