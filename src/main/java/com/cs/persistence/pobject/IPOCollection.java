package com.cs.persistence.pobject;

/**
 * A persistence object that holds items of one class. Mechanisms save every item after the
 * collection's own attributes and, on load, create one getCollectionsClass() instance per stored
 * item and add it.
 */
public interface IPOCollection extends IPO
{
	Class getCollectionsClass();

	int size();

	boolean isEmpty();

	boolean addAll(java.util.Set e);

	boolean add(Object e);

	boolean remove(Object o);

	void clear();

	boolean find(Object o);

	Object get(int in_index);
}
