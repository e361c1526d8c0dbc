package com.cs.sdk.security.attribcert;

import com.cs.security.entity.icpbrasil.ACOAForICPStudentIE;
import com.cs.security.entity.icpbrasil.ACOAForICPStudentPf;
import com.cs.security.x509.IX509AttributeHandler;
import com.cs.util.error.IErrorList;

/**
 * Class representing implementation for a X509 certificates Attribute of the type ICP-Brasil Student (Pf).
 * <p>                             
 */
public class ICPBrasilStudentPfX509AttributeCertificate extends ICPBrasilX509AttributeCertificate
{
    /**
     * This error code is added to the caller's error list when isStudent fails. The sibling
     * student class uses the same value 0.
     */
    private static final long IS_NOT_STUDENT = 0L;
    /**
     * Both info objects start non-null, so isStudent and setAttributesForStudent work before any
     * setter runs. setStudentInfo later stores whatever it is given.
     */
    protected ACOAForICPStudentPf studentInfoPf = new ACOAForICPStudentPf();   
    protected ACOAForICPStudentIE studentInfoIE = new ACOAForICPStudentIE();   
    
    /**
     * Constructor in order to get the states of input.
     * <p>
     * Initializes class by coping states from instance.
     * 
     *
     * @throws AttributeCertificateException
     */
    public ICPBrasilStudentPfX509AttributeCertificate(
                                    ICPBrasilStudentPfX509AttributeCertificate in_attribute) throws AttributeCertificateException 
    {
        super(in_attribute);
        
        // References are shared, not copied. Later calls to setAttributesForStudent on either
        // instance change the info seen by both.
        this.studentInfoPf = in_attribute.studentInfoPf;
        this.studentInfoIE = in_attribute.studentInfoIE;
    }    
    
    
    /**
     * Constructor in order to get the states of input.
     * <p>
     * Initializes class by coping states from instance.
     * 
     *
     * @throws AttributeCertificateException
     */
    public ICPBrasilStudentPfX509AttributeCertificate(
                                    ICPBrasilX509AttributeCertificate in_attribute) throws AttributeCertificateException 
    {
        // Nothing student-specific is taken from in_attribute. The two info objects keep the fresh
        // instances created by the field initializers.
        super(in_attribute);
    }
    
    
    /**
     * Create an instance of class from an attribute handler.
     * <p>
     * Initializes class with a object of implementation of the certificate attribute handler.
      * 
     * @throws AttributeCertificateException
     */
    public ICPBrasilStudentPfX509AttributeCertificate(IX509AttributeHandler in_attribute) throws AttributeCertificateException 
    {
        // Only the handler is stored; dcType stays null until setType is called.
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
        // At most one error is added, and false is returned exactly when it is.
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
     * @param in_pf Array Bytes sequence of attributes student (Pf).
     * @param in_ie Array Bytes sequence of attributes student (IE).
     */
    public void setAttributesForStudent(byte[] in_pf, byte[] in_ie){ 
        // This mutates the existing info objects instead of replacing them, so a copy made through
        // the copy constructor sees the new bytes too.
        this.studentInfoPf.setAttributes(in_pf);               
        this.studentInfoIE.setAttributes(in_ie);    
    }    
    
     
    /**
     * Checks the certificate is of the Student.
     * <p>
     * This method is able to verify that the certificate has a birth date and an institute.
     * <p>
     * 
     * @return True case has Information Student, False otherwise.
     */
    public boolean isStudent(){
        // Both a birth date and a non-empty institute are required. The null test must come before
        // isEmpty so that a missing institute returns false instead of throwing.
        if(studentInfoPf.getDataDeNascimento() == null || studentInfoIE.getInstitute() == null || studentInfoIE.getInstitute().isEmpty()){
            return false;
        }
        return true;
    }

    /**
     * @return the studentInfoPf
     */
    public ACOAForICPStudentPf getStudentInfoPf() {
        return this.studentInfoPf;
    }
    
    /**
     * @return the studentInfoIE
     */
    public ACOAForICPStudentIE getStudentInfoIE() {
        return this.studentInfoIE;
    }
    
    
    /**
     * Set the StudentInfo for set information for student.
     * <p>
     * 
     * @param in_pf ACOAForICPStudentPf student information.
     * @param in_ie ACOAForICPStudentIE student information.
     */
    public void setStudentInfo(ACOAForICPStudentPf in_pf, ACOAForICPStudentIE in_ie) {
        // The references are stored as given, with no copy and no null check. isStudent
        // dereferences both.
        studentInfoPf = in_pf;
        studentInfoIE = in_ie;
    }
    
}
