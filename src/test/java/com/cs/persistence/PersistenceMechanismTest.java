/*
 * Exercises the project's persistence pieces on temporary files. MapOfDevices writes and reads a
 * device table, and ObjIdSeqNumber carries its id sequence across separate JVMs. FileHandler with
 * a FileBufferByRecord updates records in place, and CSRDto is copied and saved to and loaded from
 * XML. For the sequence, run() starts main() in a child JVM whose working directory is the test
 * folder, and main prints two new ids separated by a space.
 */
package com.cs.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cs.device.DeviceInfo;
import com.cs.device.MapOfDevices;
import com.cs.persistence.pobject.ObjIdSeqNumber;
import com.cs.persistence.xml.POXMLDOMMechanism;
import com.cs.security.pki.template.dto.AttributeDto;
import com.cs.security.pki.template.dto.CSRDto;
import com.cs.security.pki.template.dto.ValueDto;
import com.cs.util.encode.CSVFormat;
import com.cs.util.file.FileBufferByRecord;
import com.cs.util.file.FileHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistenceMechanismTest
{
	/** The device table with two devices, saved and loaded back as MapOfDevices stores CollOfDevices.xml (POXMLDOMMechanism). */
	@Test
	void deviceTableIsSavedAndLoadedBack(@TempDir File dir) throws Exception
	{
		MapOfDevices l_map = new MapOfDevices();
		for (int i = 1; i <= 2; i++)
		{
			// Name, library and ATR all carry i, so each ATR is unique and findByATR returns the
			// device's own entry.
			DeviceInfo l_dev = new DeviceInfo("token" + i, "/usr/lib/lib" + i + ".so", "fabricante", "3b0" + i, "token");
			// Slots 10 and 20 show the slot survives the round trip.
			l_dev.setSlotId(i * 10);
			l_map.getCollOfDevices().add(l_dev);
		}
		String l_file = new File(dir, "CollOfDevices.xml").getPath();
		l_map.save(l_file);
		MapOfDevices l_loaded = new MapOfDevices();
		l_loaded.load(l_file);
		StringBuilder l_read = new StringBuilder();
		for (DeviceInfo l_dev : l_loaded.getCollOfDevices().getListOfDeviceInfo())
		{
			// Each device appends name/slot/library; with the library found again by ATR, e.g.
			// "token1/10//usr/lib/lib1.so;", where the double slash comes from the absolute path.
			l_read.append(l_dev.getName()).append('/').append(l_dev.getSlotId()).append('/').append(l_loaded.getCollOfDevices().findByATR(l_dev.getAtr()).getLibFileName()).append(';');
		}
		// On failure the message is the saved XML.
		assertEquals("token1/10//usr/lib/lib1.so;token2/20//usr/lib/lib2.so;", l_read.toString(), Files.readString(new File(l_file).toPath()));
	}

	/** Each run is a new JVM in the same working directory; the first finds an empty ObjIdSeqNumber.dat. */
	@Test
	void objIdSeqNumberContinuesAcrossRuns(@TempDir File dir) throws Exception
	{
		// Empty file up front; the runs then print "1 2" and "3 4", so the second JVM continues
		// from what the first saved.
		Files.createFile(dir.toPath().resolve("ObjIdSeqNumber.dat"));
		assertEquals("1 2", run(dir));
		assertEquals("3 4", run(dir));
	}

	/** FileHandler.update replaces the record last read, also after an update that wrote two lines for one. */
	@Test
	void fileRecordsAreUpdatedInPlace(@TempDir File dir) throws Exception
	{
		File l_file = new File(dir, "records.txt");
		Files.writeString(l_file.toPath(), "a\nb\nc\n");
		FileBufferByRecord l_buffer = new FileBufferByRecord(new CSVFormat());
		FileHandler l_handler = new FileHandler();
		l_handler.setFileName(l_file.getPath());
		l_handler.setBuffer(l_buffer);
		assertTrue(l_handler.open() && l_handler.readLine());
		// Two lines in the buffer replace the single record "a"; update writes both.
		l_buffer.addLine("a1".getBytes());
		l_buffer.addLine("a2".getBytes());
		assertTrue(l_handler.update());
		assertTrue(l_handler.readLine());
		// clear drops what readLine loaded, so only "B" replaces "b".
		l_buffer.clear();
		l_buffer.addLine("B".getBytes());
		assertTrue(l_handler.update());
		l_handler.close();
		// "a" became two lines, "b" became "B", and "c" is untouched.
		assertEquals("a1\na2\nB\nc\n", Files.readString(l_file.toPath()));
	}

	/** A CSR template copied from another keeps its own attributes: one added to the copy is not added to the source. */
	@Test
	void csrCopyKeepsItsOwnAttributes()
	{
		CSRDto l_source = new CSRDto();
		l_source.addAttribute(new AttributeDto("1 2 840 113549 1 9 7"));
		CSRDto l_copy = new CSRDto();
		l_copy.copy(l_source);
		l_copy.addAttribute(new AttributeDto("1 2 840 113549 1 9 14"));
		assertEquals(1, l_source.getAttributes().size());
		assertEquals(2, l_copy.getAttributes().size());
	}

	/** A CSR template saved as XML (POXMLDOMMechanism) and loaded back keeps its attributes and their values. */
	@Test
	void csrAttributesAreSavedAndLoadedBack()
	{
		CSRDto l_csr = new CSRDto();
		AttributeDto l_attribute = new AttributeDto("1 2 840 113549 1 9 7");
		ValueDto l_value = new ValueDto();
		// Sets the value as hex text; the comparison below uses the attributes' toString.
		l_value.setValueInHex("0c0573656e6861");
		l_attribute.getValues().addValue(l_value);
		l_csr.addAttribute(l_attribute);
		ByteArrayOutputStream l_out = new ByteArrayOutputStream();
		// Saving takes a mechanism with only an output stream, and loading one with only an input
		// stream.
		l_csr.save(new POXMLDOMMechanism(null, l_out));
		CSRDto l_loaded = new CSRDto();
		l_loaded.load(new POXMLDOMMechanism(new ByteArrayInputStream(l_out.toByteArray()), null));
		assertEquals(l_csr.getAttributes().toString(), l_loaded.getAttributes().toString());
	}

	static String run(File in_dir) throws Exception
	{
		// Same java binary and classpath as this JVM, with in_dir as the working directory; stderr
		// is discarded so only stdout is read.
		Process l_proc = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), PersistenceMechanismTest.class.getName())
				.directory(in_dir).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// Output is read to the end before waitFor, so a full pipe cannot block the child.
		String l_out = new String(l_proc.getInputStream().readAllBytes()).trim();
		assertEquals(0, l_proc.waitFor());
		return l_out;
	}

	public static void main(String[] args)
	{
		// Two calls on the singleton in one JVM give consecutive ids.
		System.out.println(ObjIdSeqNumber.getInstance().getNewObjId() + " " + ObjIdSeqNumber.getInstance().getNewObjId());
	}
}
