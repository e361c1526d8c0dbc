/*
 * Maps a native struct of four ints, laid out as major, minor, build and revision. The Pointer
 * constructor reads an existing struct into these fields, and the ByReference and ByValue variants
 * choose how JNA passes it.
 */
package com.mibemex.gbsfingerprint.shared;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class NativeVersion extends Structure {

	public static class ByReference extends NativeVersion implements Structure.ByReference {
		
		public ByReference() { }
		
		public ByReference(Pointer p) { super(p); }
		
		/**
		 * Views the given struct's native memory and reads its current values.
		 */
		public ByReference(NativeVersion version) { super(version.getPointer()); }
	}
	
	public static class ByValue extends NativeVersion implements Structure.ByValue {
		
		public ByValue() { }
		
		public ByValue(Pointer p) { super(p); }
		
		public ByValue(NativeVersion version) { super(version.getPointer()); }
	}
	
	public NativeVersion() {
		
	}
	
	public NativeVersion(Pointer p) {
		super(p);
		read();
	}
	
	@Override
	protected List<String> getFieldOrder() {
		return Arrays.asList("major", "minor", "build", "revision");
	}
	
	public int major;
	
	public int minor;
	
	public int build;
	
	public int revision;
}
