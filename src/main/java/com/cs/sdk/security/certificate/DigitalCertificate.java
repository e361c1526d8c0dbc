package com.cs.sdk.security.certificate;

/**
 * To add a specific digital certificate with specific fields, a new class
 * having the following code structure is required:
 * <p>
 * 
 * <pre>
 * public class ICPBrasilX509DigitalCertificate extends X509DigitalCertificate{
 *
 * public static final long ICPBRASIL_PRIVATE_ERROR_CODE1 = 1000L;
 *
 * private String otherName = null;
 * ...
 *
 * public ICPBrasilX509DigitalCertificate( IX509CertificateHandler x509Handler ) throws DigitalCertificateException{
 *
 *     super( x509Handler );
 *
 *     try{
 *
 *          otherName = ( String )x509Handler.extractValue( EnumCertificateFields.SubjectAlternativeNames_otherName.name() );
 *           ...
 *
 *          <code to process the otherName and other fields>
 *
 *     }catch (X509CertificateHandlerException ex) {
 *          when some error occurs while retrieving/processing the X509 Certificate information.
 *          throw new DigitalCertificateException( X509DigitalCertificateException.ERROR_WHILE_RETRIEVING_ICPBRASIL_DC_FIELD, "", "", ex);
 *     }
 * }
 *
 * // implementing specific checks of ICPBrasil
 * public boolean hasCompliancyWithICPBrasilRules( ...list of validation errors ){
 * ...
 * }
 * </pre>
 * 
 */

public abstract class DigitalCertificate {

}
