package com.cs.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cs.persistence.pobject.ObjIdSeqNumber;
import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.persistence.pobject.PersistenceObjectCollection;
import com.cs.persistence.postream.POStreamMechanism;
import com.cs.persistence.xml.POXMLDOMMechanism;
import com.cs.persistence.xml.POXMLStreamMechanism;
import com.cs.util.encode.EncodedFormat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistenceMechanismTest
{
	/** Shaped like DNDto: plain attributes only. */
	public static class Owner extends PersistenceObject
	{
		protected String cn = "";
		public Owner() { super("owner"); }
		public String getCn() { return cn; }
		public void setCn(String in_cn) { cn = in_cn; }
		public void get(EncodedFormat ef, POMechanism m) { getDataFromAttributes(ef); }
		public void set(EncodedFormat ef, POMechanism m) { setDataToAttributes(ef); }
		public void copy(Object o) { cn = ((Owner) o).cn; }
		public void load(POMechanism m) { m.load(getClass(), this); }
		public void save(POMechanism m) { m.save(getClass(), this); }
	}

	/** Shaped like DeviceInfo, with a child saved and loaded through the mechanism as CADto does. */
	public static class Device extends PersistenceObject
	{
		protected String name = "";
		protected long slotId = 0;
		protected Owner owner = new Owner();
		public Device() { super("Device"); }
		public String getName() { return name; }
		public void setName(String in_name) { name = in_name; }
		public long getSlotId() { return slotId; }
		public void setSlotId(long in_slotId) { slotId = in_slotId; }
		public Owner getOwner() { return owner; }
		public void get(EncodedFormat ef, POMechanism m) { if (m != null) owner.save(m); getDataFromAttributes(ef); }
		public void set(EncodedFormat ef, POMechanism m) { if (m != null) owner.load(m); setDataToAttributes(ef); }
		public void copy(Object o) { name = ((Device) o).name; slotId = ((Device) o).slotId; owner.copy(((Device) o).owner); }
		public void load(POMechanism m) { m.load(getClass(), this); }
		public void save(POMechanism m) { m.save(getClass(), this); }
	}

	/** Shaped like CollOfDevices: no own attributes, no set(ef, mech) of its own. */
	public static class Devices extends PersistenceObjectCollection
	{
		protected List<Device> list = new ArrayList<Device>();
		public Devices() { super("Devices"); }
		public Class getCollectionsClass() { return Device.class; }
		public void get(EncodedFormat ef, POMechanism m) { }
		public void copy(Object o) { list = ((Devices) o).list; }
		public int size() { return list.size(); }
		public boolean isEmpty() { return list.isEmpty(); }
		public boolean addAll(Set e) { return list.addAll(e); }
		public boolean add(Object e) { return list.add((Device) e); }
		public boolean remove(Object o) { return list.remove(o); }
		public void clear() { list.clear(); }
		public boolean find(Object o) { return list.contains(o); }
		public Object get(int i) { return list.get(i); }
		public void load(POMechanism m) { m.load(getClass(), this); }
		public void save(POMechanism m) { m.save(getClass(), this); }
	}

	static Devices sample()
	{
		Devices l_coll = new Devices();
		for (int i = 1; i <= 2; i++)
		{
			Device l_dev = new Device();
			l_dev.setName("token" + i);
			l_dev.setSlotId(i * 10);
			l_dev.getOwner().setCn("owner " + i);
			l_coll.add(l_dev);
		}
		return l_coll;
	}

	static String describe(Devices in_coll)
	{
		StringBuilder l_out = new StringBuilder();
		for (Device l_dev : in_coll.list)
		{
			l_out.append(l_dev.getName()).append('/').append(l_dev.getSlotId()).append('/').append(l_dev.getOwner().getCn()).append(';');
		}
		return l_out.toString();
	}

	@Test
	void collectionRoundTripThroughEachMechanism()
	{
		List<BiFunction<ByteArrayInputStream, ByteArrayOutputStream, POMechanism>> l_mechs = List.of(
				POStreamMechanism::new, POXMLDOMMechanism::new, POXMLStreamMechanism::new);
		for (BiFunction<ByteArrayInputStream, ByteArrayOutputStream, POMechanism> l_mech : l_mechs)
		{
			ByteArrayOutputStream l_out = new ByteArrayOutputStream();
			sample().save(l_mech.apply(null, l_out));
			Devices l_loaded = new Devices();
			l_loaded.load(l_mech.apply(new ByteArrayInputStream(l_out.toByteArray()), null));
			assertEquals("token1/10/owner 1;token2/20/owner 2;", describe(l_loaded), l_out.toString());
		}
	}

	/** Without streams the object's file is used (CRLCacheMng); the XML is an element per object, a child per key. */
	@Test
	void domAndStreamMechanismsFallBackToTheObjectsFile(@TempDir Path dir) throws Exception
	{
		Devices l_coll = new Devices();
		l_coll.setFileName(dir.resolve("Devices.xml").toString());
		Files.writeString(dir.resolve("Devices.xml"), "<Devices><Device><NAME>a</NAME><SLOTID>7</SLOTID>"
				+ "<owner><CN>x</CN></owner></Device><Device><NAME>b</NAME></Device></Devices>");
		l_coll.load(new POXMLDOMMechanism(null, null));
		assertEquals("a/7/x;b/0/;", describe(l_coll));

		l_coll.setFileName(dir.resolve("Devices.dat").toString());
		l_coll.save(new POStreamMechanism(null, null));
		Devices l_loaded = new Devices();
		l_loaded.setFileName(l_coll.getFileName());
		l_loaded.load(new POStreamMechanism(null, null));
		assertEquals("a/7/x;b/0/;", describe(l_loaded));
	}

	/** Each run is a new JVM in the same working directory; the first finds an empty ObjIdSeqNumber.dat. */
	@Test
	void objIdSeqNumberContinuesAcrossRuns(@TempDir File dir) throws Exception
	{
		Files.createFile(dir.toPath().resolve("ObjIdSeqNumber.dat"));
		assertEquals("1 2", run(dir));
		assertEquals("3 4", run(dir));
	}

	static String run(File in_dir) throws Exception
	{
		Process l_proc = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), PersistenceMechanismTest.class.getName())
				.directory(in_dir).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		String l_out = new String(l_proc.getInputStream().readAllBytes()).trim();
		assertEquals(0, l_proc.waitFor());
		return l_out;
	}

	public static void main(String[] args)
	{
		System.out.println(ObjIdSeqNumber.getInstance().getNewObjId() + " " + ObjIdSeqNumber.getInstance().getNewObjId());
	}
}
