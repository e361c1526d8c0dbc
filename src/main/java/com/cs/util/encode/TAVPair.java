package com.cs.util.encode;

import com.cs.util.map.Pair;

/**
 * One type-and-value pair of an EncodedFormat record (e.g. CN=name).
 */
public class TAVPair extends Pair<String, String> {

	public TAVPair(String in_key, String in_value) {
		super(in_key, in_value);
	}
}
