package com.cs.util.encode;

import java.util.ArrayList;
import java.util.List;

/**
 * A record of (key, value) pairs in the order they were added, under a title (the current
 * section). Keys may repeat. PersistenceObjects and ASN.1 types write into it and read from it;
 * a mechanism or a subclass renders it.
 */
public abstract class EncodedFormat {

	protected List<TAVPair> pairs = new ArrayList<TAVPair>();
	protected String title = "";
	protected boolean usingTitle = false;
	protected String titleSeparator = ".";

	public void setTitle(String in_title) {
		title = in_title;
	}

	public String getTitle() {
		return title;
	}

	/** Whether titles are hierarchical (joined with the title separator). */
	public boolean isUsingTitle() {
		return usingTitle;
	}

	public String getTitleSeparator() {
		return titleSeparator;
	}

	/** Appends a pair; an existing pair with the same key stays. */
	public void add(String in_key, String in_value) {
		pairs.add(new TAVPair(in_key, in_value));
	}

	/** The value of the first pair with this key, "" when there is none. */
	public String get(String in_key) {
		for (TAVPair l_pair : pairs) {
			if (l_pair.getKey().equals(in_key)) {
				return l_pair.getValue() == null ? "" : l_pair.getValue();
			}
		}
		return "";
	}

	/** Removes the first pair with this key. */
	public void remove(String in_key) {
		for (int i = 0; i < pairs.size(); i++) {
			if (pairs.get(i).getKey().equals(in_key)) {
				pairs.remove(i);
				return;
			}
		}
	}

	public void clear() {
		pairs.clear();
	}

	/** The live, ordered list of pairs. */
	public List<TAVPair> getPairs() {
		return pairs;
	}

	/** The whole record as one String. */
	public abstract String get();
}
