/*
 * Pairs a key with a value, both set by the constructor; either may be null.
 */
package com.cs.util.map;

/**
 * A key and its value.
 */
public class Pair<K, V> {

	protected K key;
	protected V value;

	public Pair(K in_key, V in_value) {
		key = in_key;
		value = in_value;
	}

	public K getKey() {
		return key;
	}

	public V getValue() {
		return value;
	}
}
