package com.cs.sdk.security.attribcert;

import com.cs.security.attributes.ICPStudentAttributeCSImpl;
import com.cs.security.entity.icpbrasil.ACOAForStudent;
import com.cs.security.x509.IX509AttributeHandler;
import com.cs.util.error.IErrorList;
import com.cs.util.io.Buffer;

/**
 * Class representing implementation for a X509 certificates Attribute of the type ICP-Brasil Student.
 * <p>                             
 */
public class ICPBrasilStudentX509AttributeCertificate extends ICPBrasilX509AttributeCertificate
{
    /**
     * This error code is added to the caller's error list when isStudent fails.
     */
    private static final long IS_NOT_STUDENT = 0L;
    protected ACOAForStudent studentInfo = new ACOAForStudent();   
    
    /**
     * Constructor in order to get the states of input.
     * <p>
     * Initializes class by coping states from instance.
     * 
     *
     * @throws AttributeCertificateException
     */
    public ICPBrasilStudentX509AttributeCertificate(
                                    ICPBrasilStudentX509AttributeCertificate in_attribute) throws AttributeCertificateException 
    {
        super(in_attribute);
        
        // The same ACOAForStudent object is shared with in_attribute. Calling setAttributes on it
        // affects both, while setStudentInfo on one does not affect the other.
        this.studentInfo = in_attribute.studentInfo;        
    }    
    
    
    /**
     * Constructor in order to get the states of input.
     * <p>
     * Initializes class by coping states from instance.
     * 
     *
     * @throws AttributeCertificateException
     */
    public ICPBrasilStudentX509AttributeCertificate(
                                    ICPBrasilX509AttributeCertificate in_attribute) throws AttributeCertificateException 
    {
        // studentInfo keeps the empty ACOAForStudent from the field initializer.
        super(in_attribute);
    }
    
    
    /**
     * Create an instance of class from an attribute handler.
     * <p>
     * Initializes class with a object of implementation of the certificate attribute handler.
      * 
     * @throws AttributeCertificateException
     */
    public ICPBrasilStudentX509AttributeCertificate(IX509AttributeHandler in_attribute) throws AttributeCertificateException 
    {
        super(in_attribute);
    }
    
    
    /**
     * Checks the compliancy the attribute certificate with ICPBrasil.
     * <p>
     * This method is able to verify that Attribute Certificate has Information Student.
     * <p>
     * The identification that generates main error is: IS_NOT_STUDENT.
     * <p>
     * 
     * @param out Error list into which may generate errors compliancy with ICPBrasil Student.
     * @return True case has Information Student, False otherwise.
     */
    public boolean hasCompliancyWithICPBrasilRules(IErrorList out)
    {
        boolean ok  = true;
        if(!isStudent()){
           out.addError(IS_NOT_STUDENT, "The Attribute has no compliancy with ICP Brasil Student", "Check the field", getClass().getCanonicalName());
           ok = false;
       }
        
        return ok;
    }
    
    
    /**
     * Set attributes for student, in case is a student information.
     * <p>
     * 
     * @param in Array Bytes sequence of attributes student.
     */
    public void setAttributesForStudent(byte[] in){        
        // The raw bytes are stored first so that they remain if decoding fails. On success,
        // studentInfo is replaced by the decoded object, and later reads such as
        // getAttributesFromStudent go to that object.
        studentInfo.setAttributes(in);
        try {
            ICPStudentAttributeCSImpl cs = new ICPStudentAttributeCSImpl();
            // Only the decoder's AttributeCertificateException from com.cs.security.attribcert is
            // caught, not this package's class of the same name. Any other exception propagates.
            cs.decode(new Buffer(in));
            studentInfo = cs.getStudent();
        } catch (com.cs.security.attribcert.AttributeCertificateException ex) {
            // on decoding failure the raw attributes stay set
        }
    }
    
    
    /**
     * Get Attributes for student, in case is a student information.
     * <p>
     * 
     * @return Array Bytes sequence set of attributes student.
     */
    public byte[] getAttributesFromStudent(){
        return studentInfo.getAttributes();        
    }
     
    
    /**
     * Checks the certificate is of the Student.
     * <p>
     * This method is able to verify that the certificate has a student number.
     * <p>
     * 
     * @return True case has Information Student, False otherwise.
     */
    public boolean isStudent(){
        // The null test must precede isEmpty. A student number is the only requirement here.
        if(studentInfo.getNumber() == null || studentInfo.getNumber().isEmpty()){
            return false;
        }
        return true;
    }


    /**
     * @return the studentInfo
     */
    public ACOAForStudent getStudentInfo() {
        return this.studentInfo;
    }
    
    
    /**
     * Set the StudentInfo for set information for student.
     * <p>
     * 
     * @param in ACOAForStudent type student.
     */
    public void setStudentInfo(ACOAForStudent in) {
        studentInfo = in;
    }
    
}
