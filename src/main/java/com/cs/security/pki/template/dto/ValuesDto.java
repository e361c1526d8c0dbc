/*
 * Keeps an ordered list of ValueDto entries as a persistence collection named "ValuesDto", and
 * getCollectionsClass names ValueDto as the element type. set delegates to the base collection.
 * load and save hand the object to the mechanism by its runtime class. The collection methods act
 * on the values list directly.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ValuesDto extends PersistenceObjectCollection{
  /**
   * The no-argument constructor sets this to a new empty list; the list constructor stores
   * whatever list it is given.
   */
  List<ValueDto> values;
  
  public ValuesDto() {
	  super("ValuesDto");
	  this.values = new ArrayList<ValueDto>();
	    
  }
  
  /**
   * Keeps the caller's list itself, so the caller's later changes to that list show here.
   */
  public ValuesDto(List<ValueDto> values) {
	  super("ValuesDto");
	  this.values = values;
  }
  
  public List<ValueDto> getValues() {
	return values;
  }

  public void setValues(List<ValueDto> values) {
	this.values = values;
  }

  public void addValue(ValueDto value) {
	this.values.add(value);;
  }
  
  
  public void load(POMechanism oMech){
		oMech.load(this.getClass(), this);
  }

  public void save(POMechanism oMech){
		oMech.save(this.getClass(), this);
  }

  public void get(EncodedFormat io_oEncoded, POMechanism oMech){
	
  }

  public void set(EncodedFormat io_oEncoded, POMechanism oMech){
    super.set(io_oEncoded, oMech);
  }
  
  public Class getCollectionsClass() {
	return ValueDto.class;
  }

  public void get(EncodedFormat io_oEncoded) {
	get(io_oEncoded, (POMechanism) null);
  }

  public void set(EncodedFormat io_oEncoded) {
 	set(io_oEncoded, (POMechanism) null);
  }

  /**
   * Shares the source's list rather than copying its elements, so both objects then change
   * together.
   */
  public void copy(Object in_copy) {
	this.values = ((ValuesDto) in_copy).values;
  }

  public int size() {
    return this.values.size();
  }

  public boolean isEmpty() {
    return this.values.isEmpty();
  }

  public boolean addAll(Set e) {
    return this.values.addAll(e);
  }

  /**
   * The cast runs before the add, so a non-ValueDto element throws ClassCastException.
   */
  public boolean add(Object e) {
    return this.values.add((ValueDto)e);
  }

  public boolean remove(Object o) {
    return this.values.remove(o);
  }

  public void clear() {
    this.values.clear();
	
  }

  public boolean find(Object o) {
    return this.values.contains(o);
  }

  /**
   * Throws IndexOutOfBoundsException for an index outside 0 to size()-1.
   */
  public Object get(int in_index) {
    return (Object)this.values.get(in_index);
  }
  /**
   * For one value "A" this gives "Values, size=[1]: [", then "item#0: value: A", then "]", each on
   * its own line.
   */
  public String toString() {
	  StringBuffer tmp = new StringBuffer();
	  tmp.append("Values, size=[");
	  tmp.append(this.values.size());
	  tmp.append("]: [\n");
	  for (int i = 0; i < this.values.size(); i++) {
		tmp.append("item#");
		tmp.append(i);
		tmp.append(": ");
		ValueDto value = this.values.get(i);
		tmp.append(value.toString());
		tmp.append("\n");
	  }
	  tmp.append("]\n");
	  return tmp.toString();
  } 
}
