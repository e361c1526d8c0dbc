/*
 * Holds a student's institution attributes (institute, course year, course, municipio, uf) and
 * converts them to and from a DER OCTET STRING whose content is fixed-width text. setAttributes
 * decodes the bytes and cuts the text at fixed offsets. get fills each field to a set width,
 * concatenates them, encodes the result and caches it in the inherited attributes field. isOK
 * checks only that institute is non-empty.
 */
package com.cs.security.entity.icpbrasil;

import com.cs.asn1.CSASN1OctetString;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;
import com.cs.util.string.StringUtils;

public class ACOAForICPStudentIE extends AttributeCertificateOwnerAttributes {

    public static final String oid = "2.16.76.1.10.2";

    public static final long INSTITUTE_IS_NOT_OK = 1;

    protected String institute = "";
    protected String courseYear = "";
    protected String course = "";
    protected String municipio = "";
    protected String uf = "";

    public ACOAForICPStudentIE() {

    }

    public ACOAForICPStudentIE(byte[] attributes) {
        setAttributes(attributes);
    }

    public void setAttributes(byte[] attributes) {
        // The raw bytes are stored before decoding, so they remain even when decoding fails.
        this.attributes = attributes;
        try {
            // Decoding.
            CSASN1OctetString asn1OctetString = new CSASN1OctetString();
            Buffer encoded = new Buffer(this.attributes);
            CSDER der = new CSDER(asn1OctetString);
            // On a failed decode the method returns with every text field unchanged. A
            // CSEncodeRulesException is swallowed in the same way, since it can only arise before
            // any field is assigned.
            if (!der.decode(encoded, encoded.size())) {
                return;
            }
            String icp = asn1OctetString.getValue().getAsString();
            // Fields.
            int pos = 0;
            // The offsets are institute 0-40, courseYear 40-55 and course 55-85. The text must
            // hold at least 85 characters, or substring throws StringIndexOutOfBoundsException,
            // which is not caught here.
            institute = icp.substring(pos, pos + 40);
            pos += 40;
            courseYear = icp.substring(pos, pos + 15);
            pos += 15;
            course = icp.substring(pos, pos + 30);
            pos += 30;
            if (icp.length() > pos) {
                // Everything after offset 85 except the last two characters is municipio, and
                // those two characters are uf. For example, a 107-character text gives municipio =
                // chars 85-105 and uf = chars 105-107. An 87-character text gives an empty
                // municipio and a two-character uf.
                municipio = icp.substring(pos, icp.length() - 2);
                pos += municipio.length();
                if (icp.length() > pos) {
                    uf = icp.substring(pos, icp.length());
                }
            }
        } catch (CSEncodeRulesException e) {
        }
    }

    public byte[] getAttributes() {
        return this.attributes;
    }

    public boolean isOK(IErrorList errorList) {
        boolean flag = true;

        if (institute == null || institute.isEmpty()) {
            errorList.addError(INSTITUTE_IS_NOT_OK,"The Institute field is not OK", "Check the field", getClass().getCanonicalName());
            flag = false;
        }

        return flag;
    }

    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public String getCourseYear() {
        return courseYear;
    }

    public void setCourseYear(String courseYear) {
        this.courseYear = courseYear;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public static String getOid() {
        return oid;
    }

    public byte[] get() {
        try {
            // The getMask widths are 40, 15, 30, 20 and 2, all with a space filler. The first
            // three match the offsets setAttributes reads, and setAttributes takes the final two
            // characters as uf.
            String icp = "";
            // Fields.
            icp += StringUtils.getMask(institute, " ", 40, (short) 1);
            icp += StringUtils.getMask(courseYear, " ", 15, (short) 1);
            icp += StringUtils.getMask(course, " ", 30, (short) 1);
            icp += StringUtils.getMask(municipio, " ", 20, (short) 1);
            icp += StringUtils.getMask(uf, " ", 2, (short) 1);
            // Encoding.
            CSASN1OctetString asn1OctetString = new CSASN1OctetString();
            asn1OctetString.setValue(new Buffer(icp.getBytes()));
            CSDER der = new CSDER(asn1OctetString);
            // If encode returns false, the previously cached attributes are returned unchanged. On
            // an instance that was never given bytes, that value is null.
            if (der.encode()) {
                this.attributes = der.getEncoded().get();
            }
        } catch (CSEncodeRulesException e) {
            // An encoding exception yields null rather than the old cached bytes.
            return null;
        }
        return this.attributes;
    }
}
