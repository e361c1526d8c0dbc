/*
 * Mirrors a native template struct for JNA: a pointer to a byte buffer plus its size, quality,
 * format and encoding codes. The array and Template constructors copy Java bytes into newly
 * allocated native memory, leaving quality at zero. The Pointer constructor maps an existing
 * native struct and reads its fields. The nested ByReference and ByValue variants reuse these
 * constructors so the struct can be passed either as a pointer or by value.
 */
package com.mibemex.gbsfingerprint.shared;

import com.mibemex.gbsfingerprint.Template;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class NativeTemplate  extends Structure {
	
	public static class ByReference extends NativeTemplate implements Structure.ByReference {
		
		public ByReference() { }
		
		public ByReference(Pointer p) { super(p); }
		
		/**
		 * Shares the given struct's native memory rather than copying it, then reads its current
		 * field values.
		 */
		public ByReference(NativeTemplate template) { super(template.getPointer()); }
		
		public ByReference(byte[] buffer, int format, int encoding) {
			super(buffer, format, encoding);
		}
		
		public ByReference(Template template) { super(template); }
	}
	
	public static class ByValue extends NativeTemplate implements Structure.ByValue {
		
		public ByValue() { }
		
		public ByValue(Pointer p) { super(p); }
		
		public ByValue(NativeTemplate template) { super(template.getPointer()); }
		
		public ByValue(byte[] buffer, int format, int encoding) {
			super(buffer, format, encoding);
		}
		
		public ByValue(Template template) {
			super(template);
		}
	}
	
	public NativeTemplate() {
		
	}
	
	public NativeTemplate(Pointer p) {
		super(p);
		// read() pulls the native field values into the Java fields; without it they would all
		// stay zero or null.
		read();
	}
	
	public NativeTemplate(byte[] buffer, int format, int encoding) {
		this.size = buffer.length;
		this.format = format;
		this.encoding = encoding;		
		// The Memory block backs the buffer pointer and is freed when garbage collected, so this
		// object must stay reachable while native code uses it.
		this.buffer = new Memory(buffer.length);
		this.buffer.write(0, buffer, 0, buffer.length);
	}
	
	public NativeTemplate(Template template) {
		byte[] buffer = template.getBuffer();
		this.size = buffer.length;
		this.format = template.getFormat().value();
		this.encoding = template.getEncoding().value();		
		this.buffer = new Memory(buffer.length);
		this.buffer.write(0, buffer, 0, buffer.length);
	}
	
	public byte[] getBuffer() {
		// Copies size bytes from native memory, so size must not exceed the length of the block
		// that buffer points to.
		return this.buffer.getByteArray(0, size);
	}
	
	
	public int getSize() { 
		return size; 
	}
	
	public int getQuality() { 
		return quality;
	}
	
	public int getFormat() { 
		return format;
	}
	
	public int getEncoding() { 
		return encoding; 
	}
	
	public Pointer buffer;
	
	public int size;
	
	public int format;
	
	public int quality;	
	
	public int encoding;

	@Override
	protected List<String> getFieldOrder() {
		// Must match the native struct's member order, which differs from the order in which the
		// Java fields are declared.
		return Arrays.asList("buffer", "size", "quality", "format", "encoding");
	}
}
