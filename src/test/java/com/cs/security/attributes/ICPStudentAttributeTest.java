/*
 * Checks ICPStudentAttributeCSImpl three ways. First, the output printed by its main method must
 * contain every value of its sample student. Second, a student with CPF, RG and CNH documents goes
 * through encode and decode, and the CNH is compared field by field. Third, an attribute built
 * from encoded bytes must keep those exact bytes until decode() parses them. Students are
 * assembled from the ACOAFor* entities and set on the attribute before encode().
 */
package com.cs.security.attributes;

import static org.junit.jupiter.api.Assertions.*;

import com.cs.security.entity.icpbrasil.ACOAForBiometricData;
import com.cs.security.entity.icpbrasil.ACOAForPersonalDoc;
import com.cs.security.entity.icpbrasil.ACOAForPersonalDocCNH;
import com.cs.security.entity.icpbrasil.ACOAForPersonalDocCPF;
import com.cs.security.entity.icpbrasil.ACOAForPersonalDocRG;
import com.cs.security.entity.icpbrasil.ACOAForStudent;
import com.cs.util.io.Buffer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/** ICPStudentAttributeCSImpl encodes and decodes a student with CPF, RG and CNH documents. */
class ICPStudentAttributeTest {

    @Test
    void mainRoundTripsTheSampleStudent() throws Exception {
        // System.out is swapped for a UTF-8 stream over a byte array so that main's output can be
        // searched. The finally restores it even if main throws.
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            ICPStudentAttributeCSImpl.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        String printed = out.toString("UTF-8");
        // Each expected string only has to appear somewhere in the output, and the whole output is
        // the failure message.
        for (String expected : new String[] {"12345", "JOAO S EXEMPLO", "1234A", "12345678900", "123456789", "SSP", "SP",
                "http://photos.example/photo/sample.jpg"}) {
            assertTrue(printed.contains(expected), printed);
        }
    }

    @Test
    void roundTripsACnh() throws Exception {
        ACOAForStudent student = new ACOAForStudent();
        student.setNumber("777");
        student.setEmbossingName("JOAO");
        student.setRegistration("1A");
        student.setInstitute("Escola");
        // Date(0), the epoch, gives a fixed date of birth.
        student.setDateOfBirth(new Date(0));
        List<ACOAForBiometricData> biometrics = new ArrayList<>();
        biometrics.add(new ACOAForBiometricData(0, "SHA256", "01b1a2c3d4", "http://photos.example/photo/1.jpg"));
        student.setBiometricDatas(biometrics);
        List<ACOAForPersonalDoc> docs = new ArrayList<>();
        // The documents are added in the order CPF, RG, CNH, and decoding must keep that order,
        // because the CNH is read back at index 2 with a cast.
        docs.add(new ACOAForPersonalDocCPF("12345678900"));
        docs.add(new ACOAForPersonalDocRG("123456789", "SSP", "SP"));
        ACOAForPersonalDocCNH cnh = new ACOAForPersonalDocCNH();
        cnh.setNumber("01234567890");
        cnh.setLocality("Campinas");
        cnh.setState("SP");
        cnh.setIssuer("DETRAN");
        // 1600000000000 ms is a fixed instant with no millisecond part.
        Date issued = new Date(1600000000000L);
        cnh.setIssueDate(issued);
        cnh.setMother("MARIA");
        docs.add(cnh);
        student.setPersonalDocs(docs);
        ICPStudentAttributeCSImpl attribute = new ICPStudentAttributeCSImpl();
        attribute.setStudent(student);

        ICPStudentAttributeCSImpl decoded = new ICPStudentAttributeCSImpl();
        // The bytes from encode() go straight into a second, empty attribute through a Buffer.
        decoded.decode(new Buffer(attribute.encode()));
        List<ACOAForPersonalDoc> got = decoded.getStudent().getPersonalDocs();
        assertEquals(3, got.size());
        ACOAForPersonalDocCNH gotCnh = (ACOAForPersonalDocCNH) got.get(2);
        assertEquals("01234567890", gotCnh.getNumber());
        assertEquals("Campinas", gotCnh.getLocality());
        assertEquals("DETRAN", gotCnh.getIssuer());
        assertEquals("MARIA", gotCnh.getMother());
        // Comparing whole seconds ignores any millisecond loss in the encoded date; for this
        // instant both sides are 1600000000.
        assertEquals(issued.getTime() / 1000, gotCnh.getIssueDate().getTime() / 1000);
    }

    @Test
    void keepsTheBytesItIsBuiltFrom() throws Exception {
        ACOAForStudent student = new ACOAForStudent();
        student.setNumber("777");
        student.setEmbossingName("JOAO");
        student.setRegistration("1A");
        student.setInstitute("Escola");
        student.setDateOfBirth(new Date(0));
        ICPStudentAttributeCSImpl attribute = new ICPStudentAttributeCSImpl();
        attribute.setStudent(student);
        byte[] encoded = attribute.encode();

        // The byte-array constructor must keep the bytes unchanged. getStudent is read only after
        // the no-argument decode() has parsed them.
        ICPStudentAttributeCSImpl fromBytes = new ICPStudentAttributeCSImpl(encoded);
        assertArrayEquals(encoded, fromBytes.getEncoded());
        fromBytes.decode();
        assertEquals("777", fromBytes.getStudent().getNumber());
    }
}
