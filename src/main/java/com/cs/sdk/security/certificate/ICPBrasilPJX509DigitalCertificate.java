package com.cs.sdk.security.certificate;

import com.cs.security.entity.icpbrasil.DCOAForPJ;
import com.cs.security.entity.icpbrasil.DCOAForPJCEI;
import com.cs.security.entity.icpbrasil.DCOAForPJCNPJ;
import com.cs.security.entity.icpbrasil.DCOAForPJResp;
import com.cs.security.entity.icpbrasil.DigitalCertificateOwnerAttributes;
import com.cs.security.x509.EnumCertificateFields;
import com.cs.security.x509.IX509CertificateHandler;
import com.cs.security.x509.X509CertificateHandlerException;
import com.cs.util.error.IErrorList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * ICPBrasil Corporate Digital Certificate.
 * <p>
 * For accessing the Corporate (PJ) information of the Certificate, there are
 * two different options: Default API (Class Methods) and Generic API (X509
 * certificate Handler).
 * <p>
 * Default API:
 * 
 * <pre>
 *   ICPBrasilPJX509DigitalCertificate pjDC = new ICPBrasilPJX509DigitalCertificate( ... x509Handler ...);
 *   String cpf = pjDC.getCpf();
 *   
 *   or
 *   
 *   ICPBrasilX509DigitalCertificate x509DC = new ICPBrasilX509DigitalCertificate( ... x509Handler ...);
 *   ICPBrasilPJX509DigitalCertificate pjDC = new ICPBrasilPJX509DigitalCertificate( ... x509DC or x509Handler  ...);
 *   String cpf = pjDC.getCpf();
 * </pre>
 * 
 * <p>
 * Generic API:
 * 
 * <pre>
 * ICPBrasilPJX509DigitalCertificate pjDC = new ICPBrasilPJX509DigitalCertificate( ... or x509Handler  ...);
 * String cpf = (String) pjDC.getX509CertificateHandler().extractValue( EnumCertificateFields.SubjectAlternativeNames_otherName_pj.name() );
 *
 * or
 *
 * ICPBrasilX509DigitalCertificate x509DC = new ICPBrasilX509DigitalCertificate(  ... or x509Handler  ...);
 * ICPBrasilPJX509DigitalCertificate pjDC = new ICPBrasilPJX509DigitalCertificate( ... x509DC  ...);
 * String cpf = (String) pjDC.getX509CertificateHandler().extractValue( EnumCertificateFields.SubjectAlternativeNames_otherName_pj.name() );
 * </pre>
 * 
 */
public class ICPBrasilPJX509DigitalCertificate extends ICPBrasilX509DigitalCertificate {

	/**
	 * Codes 1 to 8 reuse values the PF class also uses. The T3T4 subclass codes start at 11 to
	 * stay clear of these.
	 */
	public static final long                        PJ_INFO_IS_NOT_OK                               = 1L;
	public static final long                        PJ_IS_NOT_PRESENT                               = 2L;
	public static final long                        PJ_RESP_INFO_IS_NOT_OK                          = 3L;
	public static final long                        PJ_RESP_IS_NOT_PRESENT                          = 4L;
	public static final long                        PJ_CNPJ_INFO_IS_NOT_OK                          = 5L;
	public static final long                        PJ_CNPJ_IS_NOT_PRESENT                          = 6L;
	public static final long                        PJ_CEI_INFO_IS_NOT_OK                           = 7L;
	public static final long                        PJ_CEI_IS_NOT_PRESENT                           = 8L;

	protected List<DigitalCertificateOwnerAttributes> listOfDCOAs             = new ArrayList<DigitalCertificateOwnerAttributes>();

	// PJ
	protected boolean                               PJ = false;
	/**
	 * Four separate holders, one per otherName field. pjInfo backs getCpf and the other
	 * Individual-style getters; pjRespInfo, pjCNPJInfo and pjCEIInfo hold the rest. Each instance
	 * starts with fresh ones.
	 */
	protected DCOAForPJ                             pjInfo             = new DCOAForPJ();
	protected DCOAForPJResp                         pjRespInfo         = new DCOAForPJResp();
	protected DCOAForPJCNPJ                         pjCNPJInfo         = new DCOAForPJCNPJ();
	protected DCOAForPJCEI                          pjCEIInfo          = new DCOAForPJCEI();



    /**
     * Constructor method with a X509 Certificate Handler copy as a parameter
     * 
     * @param copy
     * @throws DigitalCertificateException
     */
    public ICPBrasilPJX509DigitalCertificate( ICPBrasilX509DigitalCertificate copy ) throws DigitalCertificateException {
        // Only dcType and the handler reference come from copy. Run the compliancy check to fill
        // the four holders.
        super( copy );
    }
    
    /**
     * Constructor method with a X509 certificate Handler as a parameter
     * 
     * @param x509Handler
     *          the X509 certificate Handler
     * @throws DigitalCertificateException
     */
    public ICPBrasilPJX509DigitalCertificate( IX509CertificateHandler x509Handler ) throws DigitalCertificateException {
        super( x509Handler );
    }

    /**
     * ICPBrasil Compliancy Check
     */
    public boolean hasCompliancyWithICPBrasilRules( IErrorList out_errorList ) {

    	// Checks the PJ, PJ Resp, PJ CNPJ and PJ CEI otherName fields in that order. Each missing
    	// or failing field adds its own error and checking goes on, so the result is true only
    	// when all four are present and pass isOK.
    	try {

    		// out_errorList must not be null; every failure path except a handler exception writes
    		// to it.
    		boolean ret = true;

    		// VALIDANDO AS INFORMACOES DO PJ
    		String lpj = x509Handler.extractValue(EnumCertificateFields.SubjectAlternativeNames_otherName_pj.name());

    		if (lpj != null) {
    			// Must come before isOK, which validates the holder's current contents. Afterwards
    			// the getters reflect the certificate.
    			setAttributesForPJ(lpj);
    			// isOK is handed the same list, so any detail it adds comes before this summary
    			// entry.
    			if (pjInfo.isOK(out_errorList) == false) {
    				out_errorList.addError(PJ_INFO_IS_NOT_OK, "The PJ info is not OK", "Check the field", this.getClass().getCanonicalName());
    				ret = false;
    			}

    		} else {

    			// A missing PJ field is reported, but the Resp, CNPJ and CEI fields are still
    			// checked.
    			out_errorList.addError(PJ_IS_NOT_PRESENT, "The PJ info is not present in the Certificate", "Certificate is incorrect", this.getClass().getCanonicalName());
    			ret = false;
    		}
    		
    		// VALIDANDO AS INFORMACOES DO PJ RESP
    		String lpjResp = x509Handler.extractValue(EnumCertificateFields.SubjectAlternativeNames_otherName_pj_resp.name());

    		if (lpjResp != null) {
    			setAttributesForPJResp(lpjResp);
    			if (pjRespInfo.isOK(out_errorList) == false) {
    				out_errorList.addError(PJ_RESP_INFO_IS_NOT_OK, "The PJ Responsavel info is not OK", "Check the field", this.getClass().getCanonicalName());
    				ret = false;
    			}

    		} else {

    			out_errorList.addError(PJ_RESP_IS_NOT_PRESENT, "The PJ Responsavel info is not present in the Certificate", "Certificate is incorrect", this.getClass().getCanonicalName());
    			ret = false;
    		}

    		// VALIDANDO AS INFORMACOES DO PJ CNPJ
    		String lpjCNPJ = x509Handler.extractValue(EnumCertificateFields.SubjectAlternativeNames_otherName_pj_cnpj.name());

    		if (lpjCNPJ != null) {
    			setAttributesForPJCNPJ(lpjCNPJ);
    			if (pjCNPJInfo.isOK(out_errorList) == false) {
    				out_errorList.addError(PJ_CNPJ_INFO_IS_NOT_OK, "The PJ CNPJ info is not OK", "Check the field", this.getClass().getCanonicalName());
    				ret = false;
    			}

    		} else {

    			out_errorList.addError(PJ_CNPJ_IS_NOT_PRESENT, "The PJ CNPJ info is not present in the Certificate", "Certificate is incorrect", this.getClass().getCanonicalName());
    			ret = false;
    		}

    		// VALIDANDO AS INFORMACOES DO PJ CEI
    		String lpjCEI = x509Handler.extractValue(EnumCertificateFields.SubjectAlternativeNames_otherName_pj_cei.name());

    		if (lpjCEI != null) {
    			setAttributesForPJCEI(lpjCEI);
    			if (pjCEIInfo.isOK(out_errorList) == false) {
    				out_errorList.addError(PJ_CEI_INFO_IS_NOT_OK, "The PJ CEI info is not OK", "Check the field", this.getClass().getCanonicalName());
    				ret = false;
    			}

    		} else {
    			out_errorList.addError(PJ_CEI_IS_NOT_PRESENT, "The PJ CEI info is not present in the Certificate", "Certificate is incorrect", this.getClass().getCanonicalName());
    			ret = false;
    		}

    		return ret;
    		
    	} catch (X509CertificateHandlerException ex) {
    		// A handler exception skips the remaining fields, adds no entry and returns false.
    		// Entries and holders from fields already handled stay.
    		// ICPBrasilT3T4X509DigitalCertificate still runs its own checks after this false.
    		Logger.getLogger(ICPBrasilPJX509DigitalCertificate.class.getName()).log(Level.WARN, null, ex);
    		return false;
    	}

    }

    /**
     * Returns the Cpf of the Individual
     * 
     * @return String containing the Cpf
     */
    public String getCpf() {
        // CPF and the other Individual-style values here come from pjInfo, not from the CNPJ
        // holder.
        return pjInfo.getCpf();
    }

    /**
     * Set a new Cpf for an Individual Certificate
     * 
     * @param cpf
     *          representing the CPF to be set
     */
    public void setCpf( String cpf ) {
        pjInfo.setCpf( cpf );
    }

    /**
     * Returns the DataDeNascimento of the Individual
     * 
     * @return Date containing the DataDeNascimento
     */
    public java.util.Date getDataDeNascimento() {
        return pjInfo.getDataDeNascimento();
    }

    /**
     * Set a new DataDeNascimento for an Individual Certificate
     * 
     * @param dataDeNascimento
     *          the DataDeNascimento to be set
     */
    public void setDataDeNascimento( Date dataDeNascimento ) {
        pjInfo.setDataDeNascimento( dataDeNascimento );
    }

    /**
     * Returns the Pispasep of the Individual
     * 
     * @return String containing the Pispasep
     */
    public String getPispasep() {
        return pjInfo.getPispasep();
    }

    /**
     * Set a new Pispasep for an Individual Certificate
     * 
     * @param pispasep
     *          the Pispasep to be set
     */
    public void setPispasep( String pispasep ) {
        pjInfo.setPispasep( pispasep );
    }

    /**
     * Returns the RG of the Individual
     * 
     * @return String containing the RG
     */
    public String getRg() {
        return pjInfo.getRg();
    }

    /**
     * Set a new RG for an Individual Certificate
     * 
     * @param rg representing the RG to be set
     */
    public void setRg( String rg ) {
        pjInfo.setRg( rg );
    }

    /**
     * Returns the RGOrgaoExpedidor of the Individual
     * 
     * @return String containing the RGOrgaoExpedidor
     */
    public String getRgOrgaoExpedidor() {
        return pjInfo.getRgOrgaoExpedidor();
    }

    /**
     * Set a new RGOrgaoExpedidor for an Individual Certificate
     * 
     * @param rgOrgaoExpedidor representing the RGOrgaoExpedidor to be set
     */
    public void setRgOrgaoExpedidor( String rgOrgaoExpedidor ) {
        pjInfo.setRgOrgaoExpedidor( rgOrgaoExpedidor );
    }

    /**
     * Returns the RGUF of the Individual
     * 
     * @return String containing the RGUF
     */
    public String getRgUF() {
        return pjInfo.getRgUF();
    }

    /**
     * Set a new RGUF for an Individual Certificate
     * 
     * @param rgUF representing the RGUF to be set
     */
    public void setRgUF( String rgUF ) {
        pjInfo.setRgUF( rgUF );
    }

    /**
     * Returns the Responsavel of the Corporate Certificate
     * 
     * @return String containing the Responsavel
     */
    public String getResp() {
        // Responsavel is stored apart from pjInfo, in pjRespInfo.
        return pjRespInfo.getResp();
    }

    /**
     * Set a new Responsavel for a Corporate Certificate
     * 
     * @param _Resp the Responsavel to be set
     */
    public void setResp( String _Resp ) {
    	pjRespInfo.setResp( _Resp );
    }

    /**
     * Returns the Cnpj of the Corporate Certificate
     * 
     * @return String containing the Cnpj
     */
    public String getCnpj() {
        return pjCNPJInfo.getCnpj();
    }

    /**
     * Set a new Cnpj for a Corporate Certificate
     * 
     * @param _cnpj the Cnpj to be set
     */
    public void setCnpj( String _cnpj ) {
    	pjCNPJInfo.setCnpj( _cnpj );
    }
    
    /**
     * Returns the Cei of the Corporate Certificate
     * 
     * @return String containing the Cei
     */
    public String getCei() {
        // CEI is kept in pjCEIInfo, separate from the other PJ holders.
        return pjCEIInfo.getCei();
    }

    /**
     * Set a new Cei for a Corporate Certificate
     * 
     * @param cei the Cei to be set
     */
    public void setCei( String cei ) {
        pjCEIInfo.setCei( cei );
    }

    /**
     * Set a new attributes for a Corporate Certificate
     * 
     * @param attr
     *          representing the attributes to be set
     */
    public void setAttributesForPJ( String attr ) {
        // The compliancy check calls this with the raw extracted PJ value on every run.
        pjInfo.setAttributes( attr );
    }

    /**
     * Returns the attributes from the PJ field
     * 
     * @return String containing the attributes
     */
    public String getAttributesFromPJ() {
        return pjInfo.getAttributes();
    }

    /**
     * Set a new attributes for a Corporate Certificate
     * 
     * @param attr
     *          representing the attributes to be set
     */
    public void setAttributesForPJResp( String attr ) {
    	pjRespInfo.setAttributes( attr );
    }

    /**
     * Returns the attributes from the PJ Responsavel field
     * 
     * @return String containing the attributes
     */
    public String getAttributesFromPJResp() {
        return pjRespInfo.getAttributes();
    }

    /**
     * Set a new attributes for a Corporate Certificate
     * 
     * @param attr
     *          representing the attributes to be set
     */
    public void setAttributesForPJCNPJ( String attr ) {
    	// getCnpj, and so isPJ, read what this stores.
    	pjCNPJInfo.setAttributes( attr );
    }

    /**
     * Returns the attributes from the PJ CNPJ field
     * 
     * @return String containing the attributes
     */
    public String getAttributesFromPJCNPJ() {
        return pjCNPJInfo.getAttributes();
    }

    /**
     * Set a new attributes for a Corporate Certificate
     * 
     * @param attr
     *          representing the attributes to be set
     */
    public void setAttributesForPJCEI( String attr ) {
        pjCEIInfo.setAttributes( attr );
    }

    /**
     * Returns the attributes from the PJ CEI field
     * 
     * @return String containing the attributes
     */
    public String getAttributesFromPJCEI() {
        return pjCEIInfo.getAttributes();
    }

    /**
     * Returns if the Certificate is a Corporate one
     * 
     * @return true if the Certificate has a CNPJ
     */
    public boolean isPJ() {
		// Recomputed on each call from the CNPJ length and written back to PJ. An empty CNPJ gives
		// false, any non-empty one true. getCnpj() must not return null here.
		if (pjCNPJInfo.getCnpj().length() > 0){
			PJ = true;
		}else{
			PJ = false;
		}
		return PJ;
    }
}
