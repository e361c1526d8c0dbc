package com.cs.persistence.pobject;

import com.cs.util.encode.EncodedFormat;

/**
 * What a POMechanism needs from an object it persists: a file name to fall back on when the
 * mechanism has no stream, a tag name for structured formats, the key map, the attribute
 * transfer to and from an EncodedFormat, and load/save through a given mechanism.
 */
public interface IPO
{
	void setFileName(String in_file_name);

	String getFileName();

	String getTagName();

	/**
	 * 1 for a plain object, 2 for a collection, 3 for an ASN.1 data type.
	 */
	short getType();

	java.util.HashMap getVectorOfKeys();

	/**
	 * Fills io_oEncoded with this object's attributes; nested objects may be saved through
	 * mechanism (which may be null).
	 */
	void get(EncodedFormat io_oEncoded, POMechanism mechanism);

	/**
	 * Reads this object's attributes from io_oEncoded; nested objects may be loaded through
	 * mechanism (which may be null).
	 */
	void set(EncodedFormat io_oEncoded, POMechanism mechanism);

	void copy(Object other);

	void load(POMechanism mechanism);

	void save(POMechanism mechanism);
}
