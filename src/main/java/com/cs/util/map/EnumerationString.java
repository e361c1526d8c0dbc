package com.cs.util.map;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * An Enumeration of Strings filled with add(), handed out in the order added.
 */
public class EnumerationString implements Enumeration<String> {

	protected List<String> items = new ArrayList<String>();
	protected int position = 0;

	public EnumerationString() {
	}

	public void add(String in_item) {
		items.add(in_item);
	}

	@Override
	public boolean hasMoreElements() {
		return position < items.size();
	}

	@Override
	public String nextElement() {
		if (!hasMoreElements()) {
			throw new java.util.NoSuchElementException();
		}
		return items.get(position++);
	}
}
