/*
 * Holds an ordered list of OrganizationUnitDto entries as a persistence collection named
 * "OrganizationUnits". load and save hand the whole object to the given POMechanism, keyed by its
 * runtime class. set delegates decoding to the base collection, and getCollectionsClass reports
 * OrganizationUnitDto as the element type. The collection-style methods all act directly on the
 * ous list, so every caller works on that one list.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.util.encode.EncodedFormat;

import java.util.ArrayList;
import java.util.Set;

public class OrganizationUnitsDto extends PersistenceObjectCollection {
 /**
  * Starts as an empty list rather than null, so addOu, size, add and find work on a freshly built
  * object.
  */
 protected java.util.List<OrganizationUnitDto> ous = new ArrayList<OrganizationUnitDto>();

 public OrganizationUnitsDto() {
  super("OrganizationUnits");
 }

 public java.util.List<OrganizationUnitDto> getOus() {
  return ous;
 }

 public void setOus(java.util.List<OrganizationUnitDto> ou) {
  this.ous = ou;
 }

 public void addOu(OrganizationUnitDto ou) {
  this.ous.add(ou);
 }

 @Override
 public void load(POMechanism oMech) {
  oMech.load(this.getClass(), this);
 }

 @Override
 public void save(POMechanism oMech) {
  oMech.save(this.getClass(), this);
 }

 public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
 }

 public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
  super.set(io_oEncoded, oMech);
 }

 public Class getCollectionsClass() {
  return OrganizationUnitDto.class;
 }

 /**
  * The one-argument get and set forms pass a null mechanism to their two-argument forms.
  */
 public void get(EncodedFormat io_oEncoded) {
  get(io_oEncoded, (POMechanism) null);
 }

 public void set(EncodedFormat io_oEncoded) {
  set(io_oEncoded, (POMechanism) null);
 }

 /**
  * Makes this object share the source's list instead of copying its elements, so later changes
  * through either object show in both. A non-OrganizationUnitsDto argument throws
  * ClassCastException.
  */
 public void copy(Object in_copy) {
  this.ous = ((OrganizationUnitsDto) in_copy).ous;
 }

 public int size() {
  return this.ous.size();
 }

 public boolean isEmpty() {
  return this.ous.isEmpty();
 }

 public boolean addAll(Set e) {
  return this.ous.addAll(e);
 }

 /**
  * The cast runs before the add, so an element of any other type throws ClassCastException and
  * leaves the list unchanged.
  */
 public boolean add(Object e) {
  return this.ous.add((OrganizationUnitDto) e);
 }

 public boolean remove(Object o) {
  return this.ous.remove(o);
 }

 public void clear() {
  this.ous.clear();
 }

 public boolean find(Object o) {
  return this.ous.contains(o);
 }

 public Object get(int in_index) {
  return this.ous.get(in_index);
 }

 /**
  * With two units the result is the line "OrganizationUnits, size=[2]: [", then one "item#0: ..."
  * line and one "item#1: ..." line, then "]".
  */
 public String toString() {
  StringBuffer tmp = new StringBuffer();
  tmp.append("OrganizationUnits, size=[");
  tmp.append(this.ous.size());
  tmp.append("]: [\n");
  for (int i = 0; i < this.ous.size(); i++) {
   tmp.append("item#");
   tmp.append(i);
   tmp.append(": ");
   OrganizationUnitDto ou = this.ous.get(i);
   tmp.append(ou.toString());
   tmp.append("\n");
  }
  tmp.append("]\n");
  return tmp.toString();
 }
}
