/*
 * Converts a student attribute between an entity object (ACOAForStudent) and its DER encoding,
 * using the ASN.1 type CSASN1ICPAttributeStudent as the step in between. encode() copies the
 * entity's scalar fields, personal documents and biometric entries into a fresh ASN.1 object and
 * serializes it with CSDER. The decode paths parse bytes back into that ASN.1 object, and
 * setContents then builds a new entity from it. Every path shares two fields: encoded, which holds
 * the DER bytes, and student, which holds the entity. The plain setters change only one of the
 * two, so after setStudent a caller must run encode() to refresh encoded, and after setEncoded a
 * caller must run decode() to refresh student.
 */
package com.cs.security.attributes;

import com.cs.asn1.CSASN1Any;
import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1Null;
import com.cs.asn1.CSASN1ObjectIdentifier;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.CSERType;
import com.cs.asn1.icp.CSASN1ICPPersonalDoc;
import com.cs.asn1.icp.CSASN1ICPPersonalDocCNH;
import com.cs.asn1.icp.CSASN1ICPPersonalDocCPF;
import com.cs.asn1.icp.CSASN1ICPPersonalDocPassport;
import com.cs.asn1.icp.CSASN1ICPPersonalDocRG;
import com.cs.asn1.icp.CSASN1ICPPersonalDocRNE;
import com.cs.asn1.icp.CSASN1ICPPersonalDocs;
import com.cs.asn1.icpattributes.CSASN1ICPAttributeStudent;
import com.cs.asn1.pkix.CSASN1AlgorithmIdentifier;
import com.cs.asn1.qc.CSASN1BiometricData;
import com.cs.asn1.qc.CSASN1BiometricSyntax;
import com.cs.asn1.qc.CSASN1PredefinedBiometricType;
import com.cs.asn1.qc.CSASN1TypeOfBiometricData;
import com.cs.security.attribcert.AttributeCertificateException;
import com.cs.security.entity.icpbrasil.ACOAForBiometricData;
import com.cs.security.entity.icpbrasil.ACOAForPersonalDoc;
import com.cs.security.entity.icpbrasil.ACOAForPersonalDocCNH;
import com.cs.security.entity.icpbrasil.ACOAForPersonalDocCPF;
import com.cs.security.entity.icpbrasil.ACOAForPersonalDocPassport;
import com.cs.security.entity.icpbrasil.ACOAForPersonalDocRG;
import com.cs.security.entity.icpbrasil.ACOAForPersonalDocRNE;
import com.cs.security.entity.icpbrasil.ACOAForStudent;
import com.cs.security.factory.PublicKeyFactoryException;
import com.cs.security.util.AlgorithmUtil;
import com.cs.security.util.SecurityUtilException;
import com.cs.util.date.DateTime;
import com.cs.util.encode.Hex;
import com.cs.util.encode.HexException;
import com.cs.util.io.Buffer;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Provide the CSASN1 implementation decode, encode and manipulate the Student
 * Attribute.
 */
public class ICPStudentAttributeCSImpl {

    /**
     * Error code: the Attribute could not be decoded.
     */
    public static final long BER_DECODING_EXCEPTION = 1L;
    /**
     * Error code: unknown error while decoding.
     */
    public static final long BER_GENERIC_DECODING_EXCEPTION = 2L;
    /**
     * Error code: the Attribute could not be encoded.
     */
    public static final long CAN_NOT_ENCODE_EXCEPTION = 3L;
    /**
     * Error code: the Attribute could not be decoded.
     */
    public static final long CAN_NOT_DECODE_EXCEPTION = 4L;

    /**
     * Stores the whole object encoded as a DER.<br>
     */
    public byte[] encoded;
    /**
     * Student.
     */
    protected ACOAForStudent student;

    /**
     * Default Constructor.
     */
    public ICPStudentAttributeCSImpl() {
        // Starts with no bytes and an empty entity. main uses the object this way: it calls
        // setStudent and then encode(). decode() without arguments needs encoded to be filled
        // first, through setEncoded or one of the decode overloads.
        this.encoded = null;
        this.student = new ACOAForStudent();
    }

    /**
     * Constructor of Student Attribute using ICP-Student Attribute object.
     * 
     * @param student Student object.
     * @throws AttributeCertificateException If an error has occurred during the
     *                                       operation.
     */
    public ICPStudentAttributeCSImpl(ACOAForStudent student) throws AttributeCertificateException {
        // Uses only the bytes returned by student.getAttributes(). decode(Buffer) stores those
        // bytes in encoded and has setContents build a brand-new entity into the student field, so
        // the argument object itself is never kept. Entity fields that differ from its encoded
        // attributes are not reflected in the result.
        decode(new Buffer(student.getAttributes()));
    }

    /**
     * Constructor to set the encoded value of the object i.e. the entire Attribute
     * DER contents, during the object creation.
     * 
     * @param encoded Student-Attribute encoded.
     * @throws AttributeCertificateException If an error has occurred during the
     *                                       operation.
     */
    public ICPStudentAttributeCSImpl(byte[] encoded) throws AttributeCertificateException {
        // Unlike decode(Buffer), this constructor hands the bytes directly to the ASN.1 object
        // through setContents and decode(CSER_DER), without a CSDER wrapper.
        CSASN1ICPAttributeStudent asn1ICPAttributeStudent = new CSASN1ICPAttributeStudent();

        try {
            asn1ICPAttributeStudent.setContents(new Buffer(encoded));

            // If the DER decode returns false, the input is rejected with BER_DECODING_EXCEPTION
            // before any entity field is touched.
            if (!asn1ICPAttributeStudent.decode(CSERType.CSER_DER)) {
                throw new AttributeCertificateException(BER_DECODING_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Attribute.");
            }

            // A decode that succeeds but yields a value with zero elements is also rejected with
            // BER_DECODING_EXCEPTION, so an empty sequence never reaches setContents.
            if (asn1ICPAttributeStudent.getValue().size() == 0) {
                throw new AttributeCertificateException(BER_DECODING_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Attribute.");
            }

            // The student is filled first, and then the encoded field keeps the input bytes.
            setContents(asn1ICPAttributeStudent);
            // If setContents throws, execution never reaches this line and encoded stays null. An
            // object that failed here therefore never holds bytes alongside a half-built student.
            this.encoded = encoded;
        } catch (CSASN1Exception ex) {
            // The checked exceptions from the ASN.1 layer and those declared by setContents all
            // map to BER_GENERIC_DECODING_EXCEPTION here. An AttributeCertificateException that
            // setContents throws itself carries CAN_NOT_DECODE_EXCEPTION, is not caught by these
            // clauses, and reaches the caller unchanged.
            throw new AttributeCertificateException(BER_GENERIC_DECODING_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Attribute Certificate. Unknown error.", ex);
        } catch (InvalidKeyException ex) {
            throw new AttributeCertificateException(BER_GENERIC_DECODING_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Attribute Certificate. Unknown error.", ex);
        } catch (SecurityUtilException ex) {
            throw new AttributeCertificateException(BER_GENERIC_DECODING_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Attribute Certificate. Unknown error.", ex);
        } catch (PublicKeyFactoryException ex) {
            throw new AttributeCertificateException(BER_GENERIC_DECODING_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Attribute Certificate. Unknown error.", ex);
        }
    }

    /**
     * Encodes a CSASN1 object in the DER rules.
     * 
     * @param asn1ICPAttributeStudent Student Attribute.
     * @return Encoded Object.
     * @throws AttributeCertificateException If an error has occurred during the
     *                                       operation.
     */
    private byte[] encode(CSASN1ICPAttributeStudent asn1ICPAttributeStudent) throws AttributeCertificateException {
        // Serializes with DER rules. On success the bytes are written into the encoded field and
        // that same array is returned, so the field and the return value are one array. If
        // encode() returns false or the rules throw CSEncodeRulesException, the field keeps its
        // previous bytes and CAN_NOT_ENCODE_EXCEPTION is thrown.
        try {
            CSDER csder = new CSDER(asn1ICPAttributeStudent);
            if (csder.encode()) {
                encoded = csder.getEncoded().get();
            } else {
                throw new AttributeCertificateException(CAN_NOT_ENCODE_EXCEPTION, this.getClass().getCanonicalName(), "Can not encode");
            }

            return encoded;
        } catch (CSEncodeRulesException ex) {
            throw new AttributeCertificateException(CAN_NOT_ENCODE_EXCEPTION, this.getClass().getCanonicalName(), "Can not encode", ex);
        }
    }

    /**
     * Encodes a ICP Student-Attribute object in the DER rules.
     * 
     * @return Encoded Student-Attribute.
     * @throws AttributeCertificateException If an error has occurred during the
     *                                       operation.
     */
    public byte[] encode() throws AttributeCertificateException {
        try {
            // Each call builds a new ASN.1 object, so nothing from an earlier encode or decode
            // carries into the output. Only the current student field is read.
            CSASN1ICPAttributeStudent asn1ICPAttributeStudent = new CSASN1ICPAttributeStudent();

            // The number, embossing name, registration and institute are written with no null
            // check. The three course fields below are written only when non-null, and each goes
            // through one more getASN1Type() level.
            asn1ICPAttributeStudent.number.getASN1Type().setFromString(student.getNumber());
            asn1ICPAttributeStudent.embossingName.getASN1Type().setFromString(student.getEmbossingName());
            asn1ICPAttributeStudent.registration.getASN1Type().setFromString(student.getRegistration());
            asn1ICPAttributeStudent.institute.getASN1Type().setFromString(student.getInstitute());

            if (student.getCourse() != null) {
                asn1ICPAttributeStudent.course.getASN1Type().getASN1Type().setFromString(student.getCourse());
            }

            if (student.getCourseClass() != null) {
                asn1ICPAttributeStudent.courseClass.getASN1Type().getASN1Type().setFromString(student.getCourseClass());
            }

            if (student.getCourseYear() != null) {
                asn1ICPAttributeStudent.courseYear.getASN1Type().getASN1Type().setFromString(student.getCourseYear());
            }

            // Documents are appended in the entity list's order. A null list is skipped, which
            // leaves the personalDocs sequence without elements instead of failing.
            CSASN1ICPPersonalDocs asn1PersonalDocs = asn1ICPAttributeStudent.personalDocs.getASN1Type();
            List<ACOAForPersonalDoc> personalDocs = student.getPersonalDocs();
            if (personalDocs != null) {
                for (ACOAForPersonalDoc personalDoc : personalDocs) {
                    // Each document becomes one CSASN1ICPPersonalDoc with a single alternative
                    // filled, chosen by the entity's runtime class. An entity matching none of the
                    // five classes is still added with no alternative filled. setContents skips
                    // such an element, so it is absent after a round trip.
                    CSASN1ICPPersonalDoc asn1PersonalDoc = new CSASN1ICPPersonalDoc();

                    if (personalDoc instanceof ACOAForPersonalDocCPF) {
                        CSASN1ICPPersonalDocCPF asn1PersonalDocCPF = asn1PersonalDoc.personalDocCPF.getASN1Type().getASN1Type();
                        // For CPF only the number is written, and it is set on docnumber directly.
                        // The other document types reach their docnumber through getASN1Type().
                        asn1PersonalDocCPF.docnumber.setFromString(personalDoc.getNumber());
                    } else if (personalDoc instanceof ACOAForPersonalDocRG) {
                        CSASN1ICPPersonalDocRG asn1PersonalDocRG = asn1PersonalDoc.personalDocRG.getASN1Type().getASN1Type();
                        // The RG issuer, issuer state and issue date are optional and written only
                        // when non-null. The issue date is a timestamp wrapped in a DateTime
                        // before it is stored.
                        asn1PersonalDocRG.docnumber.getASN1Type().setFromString(personalDoc.getNumber());

                        if (((ACOAForPersonalDocRG) personalDoc).getIssuer() != null) {
                            asn1PersonalDocRG.issuer.getASN1Type().getASN1Type().setFromString(((ACOAForPersonalDocRG) personalDoc).getIssuer());
                        }

                        if (((ACOAForPersonalDocRG) personalDoc).getIssuerUf() != null) {
                            asn1PersonalDocRG.issuerUf.getASN1Type().getASN1Type().setFromString(((ACOAForPersonalDocRG) personalDoc).getIssuerUf());
                        }

                        if (((ACOAForPersonalDocRG) personalDoc).getIssueDate() != null) {
                            asn1PersonalDocRG.issueDate.getASN1Type().getASN1Type().setValueAsDateTime(new DateTime(((ACOAForPersonalDocRG) personalDoc).getIssueDate()));
                        }
                    } else if (personalDoc instanceof ACOAForPersonalDocCNH) {
                        // CNH carries the most fields. Every field except the number is optional
                        // and skipped when null, and the issue date and first issue date are
                        // converted from timestamps through DateTime.
                        CSASN1ICPPersonalDocCNH asn1PersonalDocCNH = asn1PersonalDoc.personalDocCNH.getASN1Type().getASN1Type();

                        asn1PersonalDocCNH.docnumber.getASN1Type().setFromString(personalDoc.getNumber());

                        if (((ACOAForPersonalDocCNH) personalDoc).getLocality() != null) {
                            asn1PersonalDocCNH.locality.getASN1Type().getASN1Type().setFromString(((ACOAForPersonalDocCNH) personalDoc).getLocality());
                        }

                        if (((ACOAForPersonalDocCNH) personalDoc).getState() != null) {
                            asn1PersonalDocCNH.state.getASN1Type().getASN1Type().setFromString(((ACOAForPersonalDocCNH) personalDoc).getState());
                        }

                        if (((ACOAForPersonalDocCNH) personalDoc).getIssuer() != null) {
                            asn1PersonalDocCNH.issuer.getASN1Type().getASN1Type().setFromString(((ACOAForPersonalDocCNH) personalDoc).getIssuer());
                        }

                        if (((ACOAForPersonalDocCNH) personalDoc).getIssueDate() != null) {
                            asn1PersonalDocCNH.issueDate.getASN1Type().getASN1Type().setValueAsDateTime(new DateTime(((ACOAForPersonalDocCNH) personalDoc).getIssueDate()));
                        }

                        if (((ACOAForPersonalDocCNH) personalDoc).getFirstIssueDate() != null) {
                            asn1PersonalDocCNH.firstIssueDate.getASN1Type().getASN1Type().setValueAsDateTime(new DateTime(((ACOAForPersonalDocCNH) personalDoc).getFirstIssueDate()));
                        }

                        if (((ACOAForPersonalDocCNH) personalDoc).getFather() != null) {
                            asn1PersonalDocCNH.father.getASN1Type().getASN1Type().setFromString(((ACOAForPersonalDocCNH) personalDoc).getFather());
                        }

                        if (((ACOAForPersonalDocCNH) personalDoc).getMother() != null) {
                            asn1PersonalDocCNH.mother.getASN1Type().getASN1Type().setFromString(((ACOAForPersonalDocCNH) personalDoc).getMother());
                        }
                    } else if (personalDoc instanceof ACOAForPersonalDocRNE) {
                        CSASN1ICPPersonalDocRNE asn1PersonalDocRNE = asn1PersonalDoc.personalDocRNE.getASN1Type().getASN1Type();
                        // RNE documents write both a number and a country with no null check.
                        // setContents reads both back unconditionally as well.
                        asn1PersonalDocRNE.docnumber.getASN1Type().setFromString(personalDoc.getNumber());
                        asn1PersonalDocRNE.country.getASN1Type().setFromString(((ACOAForPersonalDocRNE) personalDoc).getCountry());
                    } else if (personalDoc instanceof ACOAForPersonalDocPassport) {
                        CSASN1ICPPersonalDocPassport asn1PersonalDocPassport = asn1PersonalDoc.personalDocPassport.getASN1Type().getASN1Type();
                        // Passport documents follow the same two-field shape as RNE, with the
                        // number and country always written.
                        asn1PersonalDocPassport.docnumber.getASN1Type().setFromString(personalDoc.getNumber());
                        asn1PersonalDocPassport.country.getASN1Type().setFromString(((ACOAForPersonalDocPassport) personalDoc).getCountry());
                    }

                    // The element is appended after its alternative is filled, so the output
                    // sequence keeps one element per entity in the input list.
                    asn1PersonalDocs.add(asn1PersonalDoc);
                }
            }

            // Date of birth is optional. When present, the entity's timestamp is wrapped in
            // DateTime and stored as the ASN.1 date value.
            if (student.getDateOfBirth() != null) {
                asn1ICPAttributeStudent.dateOfBirth.getASN1Type().setValueAsDateTime(new DateTime(student.getDateOfBirth()));
            }

            // Each biometric entry becomes one CSASN1BiometricData with four parts: the predefined
            // type number, the hash algorithm identifier, the hash bytes and the source URI.
            CSASN1BiometricSyntax asn1BiometricSyntax = asn1ICPAttributeStudent.biometricInfo.getASN1Type();
            List<ACOAForBiometricData> biometricDatas = student.getBiometricDatas();
            if (biometricDatas != null) {
                for (ACOAForBiometricData biometricData : biometricDatas) {
                    CSASN1BiometricData asn1BiometricData = new CSASN1BiometricData();

                    CSASN1TypeOfBiometricData asn1TypeOfBiometricData = asn1BiometricData.typeOfBiometricData.getASN1Type();
                    CSASN1PredefinedBiometricType asn1PredefinedType = asn1TypeOfBiometricData.predefinedBiometricType.getASN1Type();

                    // The integer type from the entity is stored through setValueAsLong.
                    // setContents reads it back as a long and narrows it to int.
                    asn1PredefinedType.setValueAsLong(biometricData.getTypeOfBiometricData());

                    CSASN1AlgorithmIdentifier asn1AlgorithmIdentifier = asn1BiometricData.hashAlgorithm.getASN1Type();
                    CSASN1ObjectIdentifier asn1ObjectId = asn1AlgorithmIdentifier.algorithm.getASN1Type();
                    // The entity holds a Java hash algorithm name, such as "SHA256" in main.
                    // AlgorithmUtil converts that name to the string form the object identifier
                    // accepts, and setContents runs the reverse conversion through
                    // convertToJavaHashAlgorithm.
                    asn1ObjectId.setValueAsString(AlgorithmUtil.convertFromJavaHashAlgorithm(biometricData.getHashAlgorithm()));

                    CSASN1Any asn1Any = asn1AlgorithmIdentifier.parameters.getASN1Type();
                    CSASN1Null asn1Null = new CSASN1Null();
                    // Copying a fresh ASN.1 NULL into the Any field writes the algorithm
                    // identifier with an explicit NULL parameter. setContents does not read the
                    // parameters back.
                    asn1Any.copy(asn1Null);

                    // The hash is kept in the entity as hex text and decoded to raw bytes here.
                    // For example, the ten hex digits in main give five bytes. A string that is
                    // not valid hex raises HexException, which is logged and wrapped below.
                    asn1BiometricData.biometricDataHash.getASN1Type().setValue(new Buffer(Hex.decode(biometricData.getBiometricDataHash())));
                    // The source URI is written unconditionally, like the hash, and is read back
                    // unconditionally in setContents.
                    asn1BiometricData.sourceDataUri.getASN1Type().setFromString(biometricData.getSourceDataUri());
                    asn1BiometricSyntax.add(asn1BiometricData);
                }
            }

            // Serialization is delegated to the private encode, which also updates the encoded
            // field. Its AttributeCertificateException passes through as thrown, without the
            // logging applied to the two exceptions below.
            return encode(asn1ICPAttributeStudent);
        } catch (CSASN1Exception ex) {
            // CSASN1Exception and HexException are logged at FATAL and rethrown wrapped, using the
            // cause-only constructor rather than one of this class's error codes.
            Logger.getLogger(ICPStudentAttributeCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(ex);
        } catch (HexException ex) {
            Logger.getLogger(ICPStudentAttributeCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(ex);
        }
    }

    /**
     * Decodes a CSASN1 object in the DER rules.
     * 
     * @throws AttributeCertificateException If an error has occurred during the
     *                                       operation.
     */
    public void decode() throws AttributeCertificateException {
        // Parses whatever encoded holds, for example bytes stored by setEncoded. On success the
        // student field is replaced by a new entity built from those bytes.
        decode(new Buffer(encoded));
    }

    /**
     * Decodes a CSASN1 object in the DER rules.
     * 
     * @param encoded Student Attribute Encoded Object as Buffer.
     * @throws AttributeCertificateException If an error has occurred during the
     *                                       operation.
     */
    public void decode(Buffer encoded) throws AttributeCertificateException {
        try {
            // The field takes the new bytes before parsing. If CSDER rejects them, encoded already
            // holds the rejected bytes while student keeps its previous value. If setContents
            // fails partway, student holds a partly filled new entity.
            this.encoded = encoded.get();

            CSASN1ICPAttributeStudent asn1ICPAttributeStudent = new CSASN1ICPAttributeStudent();
            CSDER csder = new CSDER(asn1ICPAttributeStudent);

            // The whole buffer, all size() bytes, is decoded into the empty ASN.1 object. Only a
            // true return leads to setContents; a false return raises CAN_NOT_DECODE_EXCEPTION.
            if (csder.decode(encoded, encoded.size())) {
                setContents(asn1ICPAttributeStudent);
            } else {
                throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode the Attribute");
            }
        } catch (InvalidKeyException ex) {
            Logger.getLogger(ICPStudentAttributeCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode", ex);
        } catch (PublicKeyFactoryException ex) {
            Logger.getLogger(ICPStudentAttributeCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode", ex);
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(ICPStudentAttributeCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode", ex);
        } catch (SecurityUtilException ex) {
            Logger.getLogger(ICPStudentAttributeCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode", ex);
        }
    }

    /**
     * Decodes a CSASN1 object.
     * 
     * @param asn1ICPAttributeStudent Student Attribute CSASN1 Object.
     * @throws AttributeCertificateException If an error has occurred during the
     *                                       operation.
     */
    public void decode(CSASN1ICPAttributeStudent asn1ICPAttributeStudent) throws AttributeCertificateException {
        try {
            // Builds the entity from an ASN.1 object that was parsed elsewhere. encoded is left
            // untouched, so it can still hold bytes of an earlier attribute; call encode()
            // afterwards if the two must match.
            setContents(asn1ICPAttributeStudent);
        } catch (InvalidKeyException ex) {
            Logger.getLogger(ICPStudentAttributeCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode", ex);
        } catch (PublicKeyFactoryException ex) {
            Logger.getLogger(ICPStudentAttributeCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode", ex);
        } catch (SecurityUtilException ex) {
            Logger.getLogger(ICPStudentAttributeCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode", ex);
        }
    }

    /**
     * Does the necessary conversions between CSASN1 and entity objects and set the
     * entity with this values.
     * 
     * @param asn1ICPAttributeStudent Student Attribute CSASN1 Object.
     * @throws SecurityUtilException         If an error has occurred during the
     *                                       operation.
     * @throws InvalidKeyException           If an error has occurred during the
     *                                       operation.
     * @throws PublicKeyFactoryException     If an error has occurred during the
     *                                       operation.
     * @throws AttributeCertificateException If an error has occurred during the
     *                                       operation.
     */
    private void setContents(CSASN1ICPAttributeStudent asn1ICPAttributeStudent) throws SecurityUtilException, InvalidKeyException, PublicKeyFactoryException, AttributeCertificateException {
        try {
            // The entity is replaced, not updated. Any field absent from the ASN.1 object is
            // therefore null in the result instead of being carried over from the previous entity.
            this.student = new ACOAForStudent();

            // The number, embossing name and registration are read with no presence check. The
            // remaining scalar fields are copied only when their value is non-null and non-empty,
            // so an absent optional field leaves the entity's field null.
            this.student.setNumber(asn1ICPAttributeStudent.number.getASN1Type().getAsString());
            this.student.setEmbossingName(asn1ICPAttributeStudent.embossingName.getASN1Type().getAsString());
            this.student.setRegistration(asn1ICPAttributeStudent.registration.getASN1Type().getAsString());

            if (asn1ICPAttributeStudent.institute.getASN1Type().getValue() != null && !asn1ICPAttributeStudent.institute.getASN1Type().getValue().isEmpty()) {
                this.student.setInstitute(asn1ICPAttributeStudent.institute.getASN1Type().getAsString());
            }

            if (asn1ICPAttributeStudent.course.getASN1Type().getASN1Type().getValue() != null && !asn1ICPAttributeStudent.course.getASN1Type().getASN1Type().getValue().isEmpty()) {
                this.student.setCourse(asn1ICPAttributeStudent.course.getASN1Type().getASN1Type().getAsString());
            }

            if (asn1ICPAttributeStudent.courseClass.getASN1Type().getValue() != null && !asn1ICPAttributeStudent.courseClass.getASN1Type().getValue().isEmpty()) {
                this.student.setCourseClass(asn1ICPAttributeStudent.courseClass.getASN1Type().getASN1Type().getAsString());
            }

            if (asn1ICPAttributeStudent.courseYear.getASN1Type().getValue() != null && !asn1ICPAttributeStudent.courseYear.getASN1Type().getValue().isEmpty()) {
                this.student.setCourseYear(asn1ICPAttributeStudent.courseYear.getASN1Type().getASN1Type().getAsString());
            }

            // The list is always created, so after decoding getPersonalDocs() returns a list,
            // never null. The list is empty when the attribute carries no documents.
            List<ACOAForPersonalDoc> personalDocs = new ArrayList<ACOAForPersonalDoc>();
            CSASN1ICPPersonalDocs asn1PersonalDocs = asn1ICPAttributeStudent.personalDocs.getASN1Type();
            ACOAForPersonalDoc personalDoc;

            if (asn1PersonalDocs != null) {
                for (int i = 0; i < asn1PersonalDocs.size(); i++) {
                    CSASN1ICPPersonalDoc asn1PersonalDoc = (CSASN1ICPPersonalDoc) asn1PersonalDocs.get(i);

                    // All five alternatives are fetched for every element and tested in a fixed
                    // order: CPF, RG, CNH, RNE, then passport. The first alternative with
                    // non-empty contents decides the entity class. An element with none filled is
                    // skipped, so the decoded list can be shorter than the sequence; for example,
                    // two elements where the second is empty yield one document.
                    CSASN1ICPPersonalDocCPF asn1PersonalDocCPF = asn1PersonalDoc.personalDocCPF.getASN1Type().getASN1Type();
                    CSASN1ICPPersonalDocRG asn1PersonalDocRG = asn1PersonalDoc.personalDocRG.getASN1Type().getASN1Type();
                    CSASN1ICPPersonalDocCNH asn1PersonalDocCNH = asn1PersonalDoc.personalDocCNH.getASN1Type().getASN1Type();
                    CSASN1ICPPersonalDocRNE asn1PersonalDocRNE = asn1PersonalDoc.personalDocRNE.getASN1Type().getASN1Type();
                    CSASN1ICPPersonalDocPassport asn1PersonalDocPassport = asn1PersonalDoc.personalDocPassport.getASN1Type().getASN1Type();

                    if (asn1PersonalDocCPF.getContents() != null && !asn1PersonalDocCPF.getContents().isEmpty()) {
                        personalDoc = new ACOAForPersonalDocCPF();
                        personalDoc.setNumber(asn1PersonalDocCPF.docnumber.getASN1Type().getAsString());
                        personalDocs.add(personalDoc);
                    } else if (asn1PersonalDocRG.getContents() != null && !asn1PersonalDocRG.getContents().isEmpty()) {
                        personalDoc = new ACOAForPersonalDocRG();
                        personalDoc.setNumber(asn1PersonalDocRG.docnumber.getASN1Type().getAsString());

                        // Each optional RG field is copied only when its inner value is non-null
                        // and non-empty. The issue date is turned back into a timestamp through
                        // getValueAsDateTime().getTimestamp(), the reverse of the DateTime
                        // wrapping in encode().
                        if (asn1PersonalDocRG.issuer.getASN1Type().getASN1Type().getValue() != null && !asn1PersonalDocRG.issuer.getASN1Type().getASN1Type().getValue().isEmpty()) {
                            ((ACOAForPersonalDocRG) personalDoc).setIssuer(asn1PersonalDocRG.issuer.getASN1Type().getASN1Type().getAsString());
                        }

                        if (asn1PersonalDocRG.issuerUf.getASN1Type().getASN1Type().getValue() != null && !asn1PersonalDocRG.issuerUf.getASN1Type().getASN1Type().getValue().isEmpty()) {
                            ((ACOAForPersonalDocRG) personalDoc).setIssuerUf(asn1PersonalDocRG.issuerUf.getASN1Type().getASN1Type().getAsString());
                        }

                        if (asn1PersonalDocRG.issueDate.getASN1Type().getASN1Type().getValue() != null && !asn1PersonalDocRG.issueDate.getASN1Type().getASN1Type().getValue().isEmpty()) {
                            ((ACOAForPersonalDocRG) personalDoc).setIssueDate(asn1PersonalDocRG.issueDate.getASN1Type().getASN1Type().getValueAsDateTime().getTimestamp());
                        }

                        personalDocs.add(personalDoc);
                    } else if (asn1PersonalDocCNH.getContents() != null && !asn1PersonalDocCNH.getContents().isEmpty()) {
                        personalDoc = new ACOAForPersonalDocCNH();

                        personalDoc.setNumber(asn1PersonalDocCNH.docnumber.getASN1Type().getAsString());

                        // Optional CNH fields use the same non-empty test. A field that encode()
                        // skipped because it was null therefore stays null after decoding.
                        if (asn1PersonalDocCNH.locality.getASN1Type().getASN1Type().getValue() != null && !asn1PersonalDocCNH.locality.getASN1Type().getASN1Type().getValue().isEmpty()) {
                            ((ACOAForPersonalDocCNH) personalDoc).setLocality(asn1PersonalDocCNH.locality.getASN1Type().getASN1Type().getAsString());
                        }

                        if (asn1PersonalDocCNH.state.getASN1Type().getASN1Type().getValue() != null && !asn1PersonalDocCNH.state.getASN1Type().getASN1Type().getValue().isEmpty()) {
                            ((ACOAForPersonalDocCNH) personalDoc).setState(asn1PersonalDocCNH.state.getASN1Type().getASN1Type().getAsString());
                        }

                        if (asn1PersonalDocCNH.issuer.getASN1Type().getASN1Type().getValue() != null && !asn1PersonalDocCNH.issuer.getASN1Type().getASN1Type().getValue().isEmpty()) {
                            ((ACOAForPersonalDocCNH) personalDoc).setIssuer(asn1PersonalDocCNH.issuer.getASN1Type().getASN1Type().getAsString());
                        }

                        if (asn1PersonalDocCNH.issueDate.getASN1Type().getASN1Type().getValue() != null && !asn1PersonalDocCNH.issueDate.getASN1Type().getASN1Type().getValue().isEmpty()) {
                            ((ACOAForPersonalDocCNH) personalDoc).setIssueDate(asn1PersonalDocCNH.issueDate.getASN1Type().getASN1Type().getValueAsDateTime().getTimestamp());
                        }

                        if (asn1PersonalDocCNH.firstIssueDate.getASN1Type().getASN1Type().getValue() != null && !asn1PersonalDocCNH.firstIssueDate.getASN1Type().getASN1Type().getValue().isEmpty()) {
                            ((ACOAForPersonalDocCNH) personalDoc).setFirstIssueDate(asn1PersonalDocCNH.firstIssueDate.getASN1Type().getASN1Type().getValueAsDateTime().getTimestamp());
                        }

                        if (asn1PersonalDocCNH.father.getASN1Type().getASN1Type().getValue() != null && !asn1PersonalDocCNH.father.getASN1Type().getASN1Type().getValue().isEmpty()) {
                            ((ACOAForPersonalDocCNH) personalDoc).setFather(asn1PersonalDocCNH.father.getASN1Type().getASN1Type().getAsString());
                        }

                        if (asn1PersonalDocCNH.mother.getASN1Type().getASN1Type().getValue() != null && !asn1PersonalDocCNH.mother.getASN1Type().getASN1Type().getValue().isEmpty()) {
                            ((ACOAForPersonalDocCNH) personalDoc).setMother(asn1PersonalDocCNH.mother.getASN1Type().getASN1Type().getAsString());
                        }
                        personalDocs.add(personalDoc);
                    } else if (asn1PersonalDocRNE.getContents() != null && !asn1PersonalDocRNE.getContents().isEmpty()) {
                        personalDoc = new ACOAForPersonalDocRNE();

                        // The RNE number and country are read with no presence check, matching
                        // encode(), which always writes both.
                        personalDoc.setNumber(asn1PersonalDocRNE.docnumber.getASN1Type().getAsString());
                        ((ACOAForPersonalDocRNE) personalDoc).setCountry(asn1PersonalDocRNE.country.getASN1Type().getAsString());

                        personalDocs.add(personalDoc);
                    } else if (asn1PersonalDocPassport.getContents() != null && !asn1PersonalDocPassport.getContents().isEmpty()) {
                        personalDoc = new ACOAForPersonalDocPassport();

                        // The passport number and country are likewise read unconditionally.
                        personalDoc.setNumber(asn1PersonalDocPassport.docnumber.getASN1Type().getAsString());
                        ((ACOAForPersonalDocPassport) personalDoc).setCountry(asn1PersonalDocPassport.country.getASN1Type().getAsString());

                        personalDocs.add(personalDoc);
                    }
                }
            }

            // The document list is set even when empty, which replaces any list the entity held
            // before.
            this.student.setPersonalDocs(personalDocs);

            // Date of birth is optional, as in encode(), and is converted back to a timestamp only
            // when the value is present.
            if (asn1ICPAttributeStudent.dateOfBirth.getASN1Type().getValue() != null && !asn1ICPAttributeStudent.dateOfBirth.getASN1Type().getValue().isEmpty()) {
                this.student.setDateOfBirth(asn1ICPAttributeStudent.dateOfBirth.getASN1Type().getValueAsDateTime().getTimestamp());
            }

            // The biometric list, like the document list, is always non-null. One entry is added
            // per element of the biometric sequence, in order, with no element skipped.
            List<ACOAForBiometricData> biometricDatas = new ArrayList<ACOAForBiometricData>();
            CSASN1BiometricSyntax asn1BiometricSyntax = asn1ICPAttributeStudent.biometricInfo.getASN1Type();
            if (asn1BiometricSyntax != null) {
                for (int i = 0; i < asn1BiometricSyntax.size(); i++) {
                    ACOAForBiometricData biometricData = new ACOAForBiometricData();
                    CSASN1BiometricData asn1BiometricData = (CSASN1BiometricData) asn1BiometricSyntax.get(i);
                    CSASN1TypeOfBiometricData asn1TypeOfBiometricData = asn1BiometricData.typeOfBiometricData.getASN1Type();

                    CSASN1PredefinedBiometricType asn1PredefinedType = asn1TypeOfBiometricData.predefinedBiometricType.getASN1Type();
                    // The predefined type is read as a long and narrowed to int, the type the
                    // entity stores. encode() writes it back with setValueAsLong.
                    biometricData.setTypeOfBiometricData((int) asn1PredefinedType.getValueAsLong());

                    CSASN1AlgorithmIdentifier asn1AlgorithmIdentifier = asn1BiometricData.hashAlgorithm.getASN1Type();
                    CSASN1ObjectIdentifier asn1ObjectId = asn1AlgorithmIdentifier.algorithm.getASN1Type();

                    // Converts the object identifier back to a Java hash name, the reverse of the
                    // conversion in encode(). The parameters field is not read, so encoded
                    // parameters have no effect on the result.
                    biometricData.setHashAlgorithm(AlgorithmUtil.convertToJavaHashAlgorithm(asn1ObjectId.decToObjId()));

                    // The raw hash bytes become hex text. For example, the five bytes from main's
                    // sample come back as ten hex digits.
                    biometricData.setBiometricDataHash(Hex.encode(asn1BiometricData.biometricDataHash.getASN1Type().getValue().get()));
                    biometricData.setSourceDataUri(asn1BiometricData.sourceDataUri.getASN1Type().getAsString());

                    biometricDatas.add(biometricData);
                }
            }
            // Replaces the entity's biometric list, even when it is empty.
            this.student.setBiometricDatas(biometricDatas);
        } catch (CSASN1Exception ex) {
            Logger.getLogger(ICPStudentAttributeCSImpl.class.getName()).log(Level.FATAL, null, ex);
            // CSASN1Exception and HexException become AttributeCertificateException with
            // CAN_NOT_DECODE_EXCEPTION. The other three declared exceptions are left to the
            // caller, and each caller shown catches and wraps them.
            throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode", ex);
        } catch (HexException ex) {
            Logger.getLogger(ICPStudentAttributeCSImpl.class.getName()).log(Level.FATAL, null, ex);
            throw new AttributeCertificateException(CAN_NOT_DECODE_EXCEPTION, this.getClass().getCanonicalName(), "Can not decode", ex);
        }
    }

    /**
     * Get the Attribute DER encoded.
     * 
     * @return The Attribute DER encoded.
     */
    public byte[] getEncoded() {
        // Returns the field itself: the bytes from the last encode() or decode(Buffer), or null
        // after the default constructor.
        return encoded;
    }

    /**
     * Set the Attribute DER encoded.
     * 
     * @param encoded The Attribute DER encoded.
     */
    public void setEncoded(byte[] encoded) {
        // Only stores the bytes. student is not refreshed until decode() is called.
        this.encoded = encoded;
    }

    /**
     * Get the Student.
     * 
     * @return The Student.
     */
    public ACOAForStudent getStudent() {
        // Returns the entity itself. After a decode this is the new object built by setContents,
        // not any object passed in earlier.
        return student;
    }

    /**
     * Set the Student.
     * 
     * @param student The Student.
     */
    public void setStudent(ACOAForStudent student) {
        // Only stores the entity. encoded keeps its old bytes until encode() is called.
        this.student = student;
    }

    /**
     * This method is only for tests pourposes.
     * 
     * @param args Arguments of line command.
     */
    public static void main(String[] args) throws ParseException {
        // Runs a round trip. It builds a sample student with a CPF document, an RG document and
        // one biometric entry, encodes it, writes the DER to a file, decodes the bytes into a
        // second instance and prints the decoded fields.
        ICPStudentAttributeCSImpl icpStudentAttributeCSImpl = new ICPStudentAttributeCSImpl();
        ACOAForStudent student = new ACOAForStudent();

        student.setNumber("12345");
        student.setRegistration("1234A");
        student.setInstitute("União dos Estudantes");
        student.setCourse("Faculdade de Processamento de Dados");

        DateTime dateOfBirth = new DateTime();
        // The birth date is parsed with the ddMMyyyy pattern and stored as a timestamp, which
        // encode() wraps back in a DateTime.
        dateOfBirth.setDateTime("30091969", "ddMMyyyy");
        student.setDateOfBirth(dateOfBirth.getTimestamp());
        student.setEmbossingName("JOAO S EXEMPLO");

        List<ACOAForPersonalDoc> personalDocs = new ArrayList<ACOAForPersonalDoc>();

        personalDocs.add(new ACOAForPersonalDocCPF("12345678900"));
        personalDocs.add(new ACOAForPersonalDocRG("123456789", "SSP", "SP"));

        student.setPersonalDocs(personalDocs);

        List<ACOAForBiometricData> biometricDatas = new ArrayList<ACOAForBiometricData>();

        biometricDatas.add(new ACOAForBiometricData(0, "SHA256", "01b1a2c3d4", "http://photos.example/photo/sample.jpg"));

        student.setBiometricDatas(biometricDatas);
        icpStudentAttributeCSImpl.setStudent(student);

        try {
            byte[] encoded = icpStudentAttributeCSImpl.encode();

            // Failures while opening or writing the file are caught with no action. The decode and
            // printout below therefore still run on the encoded bytes when the file cannot be
            // written.
            FileOutputStream fileOut = null;
            try {
                fileOut = new FileOutputStream("c:\\temp\\attributeStudent.der");
                fileOut.write(encoded);
            } catch (FileNotFoundException ex) {

            } catch (IOException ex) {

            } finally {
                if (fileOut != null) {
                    try {
                        // The close sits in finally so the stream is closed whether or not the
                        // write succeeded. A close failure is also caught with no action.
                        fileOut.close();
                    } catch (IOException ex) {

                    }
                }
            }

            // A separate instance does the decoding, so the printed values come only from the
            // bytes and not from the entity built above.
            ICPStudentAttributeCSImpl icpStudentAttributeCSImplDec = new ICPStudentAttributeCSImpl();
            icpStudentAttributeCSImplDec.decode(new Buffer(encoded));
            ACOAForStudent studentDec = icpStudentAttributeCSImplDec.getStudent();

            System.out.println(studentDec.getNumber());
            System.out.println(studentDec.getEmbossingName());
            System.out.println(studentDec.getRegistration());
            System.out.println(studentDec.getInstitute());

            // Documents come back in encoded order. Only the CPF and RG branches print anything,
            // and those are the two classes the sample contains.
            for (ACOAForPersonalDoc personalDoc : studentDec.getPersonalDocs()) {
                if (personalDoc instanceof ACOAForPersonalDocCPF) {
                    System.out.println(((ACOAForPersonalDocCPF) personalDoc).getNumber());
                }

                if (personalDoc instanceof ACOAForPersonalDocRG) {
                    System.out.println(((ACOAForPersonalDocRG) personalDoc).getNumber());
                    System.out.println(((ACOAForPersonalDocRG) personalDoc).getIssuer());
                    System.out.println(((ACOAForPersonalDocRG) personalDoc).getIssuerUf());
                }
            }

            // Prints the hash name after the conversion back from the object identifier, then the
            // hash as hex text, then the source URI.
            for (ACOAForBiometricData biometricdata : studentDec.getBiometricDatas()) {
                System.out.println(biometricdata.getHashAlgorithm());
                System.out.println(biometricdata.getBiometricDataHash());
                System.out.println(biometricdata.getSourceDataUri());
            }
        } catch (AttributeCertificateException ex) {
            // Any encode or decode failure in the round trip ends the test with a stack trace.
            ex.printStackTrace();
        }
    }
}
