package com.cs.sdk.security.certificate;

import com.cs.security.entity.icpbrasil.DCOAForPF;
import com.cs.security.entity.icpbrasil.DCOAForPFCEI;
import com.cs.security.entity.icpbrasil.DCOAForPFTE;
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
 * ICPBrasil Individual Digital Certificate.
 * <p>
 * For accessing the Individual (PF) information of the Certificate, there are
 * two different options: Default API (Class Methods) and Generic API (X509
 * certificate Handler).
 * <p>
 * Default API:
 * 
 * <pre>
 *   ICPBrasilPFX509DigitalCertificate pfDC = new ICPBrasilPFX509DigitalCertificate( ... x509Handler ...);
 *   String cpf = pfDC.getCpf();
 *   
 *   or
 *   
 *   ICPBrasilX509DigitalCertificate x509DC = new ICPBrasilX509DigitalCertificate( ... x509Handler ...);
 *   ICPBrasilPFX509DigitalCertificate pfDC = new ICPBrasilPFX509DigitalCertificate( ... x509DC or x509Handler  ...);
 *   String cpf = pfDC.getCpf();
 * </pre>
 * 
 * <p>
 * Generic API:
 * 
 * <pre>
 *   ICPBrasilPFX509DigitalCertificate pfDC = new ICPBrasilPFX509DigitalCertificate( ... or x509Handler  ...);
 *   String cpf = (String) pfDC.getX509CertificateHandler().extractValue( EnumCertificateFields.SubjectAlternativeNames_otherName_pf.name() );
 *
 *   or
 *
 *   ICPBrasilX509DigitalCertificate x509DC = new ICPBrasilX509DigitalCertificate(  ... or x509Handler  ...);
 *   ICPBrasilPFX509DigitalCertificate pfDC = new ICPBrasilPFX509DigitalCertificate( ... x509DC  ...);
 *   String cpf = (String) pfDC.getX509CertificateHandler().extractValue( EnumCertificateFields.SubjectAlternativeNames_otherName_pf.name() );
 * </pre>
 * 
 */

public class ICPBrasilPFX509DigitalCertificate extends ICPBrasilX509DigitalCertificate {


    /**
     * These codes start at 1 and overlap the codes in ICPBrasilPJX509DigitalCertificate. Entries
     * are told apart by the canonical class name passed with each error.
     */
    public static final long                        PF_INFO_IS_NOT_OK                               = 1L;
    public static final long                        PF_INFO_IS_NOT_PRESENT                          = 2L;
    public static final long                        PF_TE_INFO_IS_NOT_OK                            = 3L;
    public static final long                        PF_TE_IS_NOT_PRESENT                            = 4L;
    public static final long                        PF_CEI_INFO_IS_NOT_OK                           = 5L;
    public static final long                        PF_CEI_IS_NOT_PRESENT                           = 6L;

    protected List<DigitalCertificateOwnerAttributes> listOfDCOAs             = new ArrayList<DigitalCertificateOwnerAttributes>();

    // PF
    protected boolean                               PF = false;
    /**
     * Each instance gets fresh holders, and the copy constructor does not carry them over. The
     * getters return whatever a new holder holds until hasCompliancyWithICPBrasilRules or a setter
     * fills them.
     */
    protected DCOAForPF                             pfInfo             = new DCOAForPF();
    protected DCOAForPFTE                           pfTEInfo           = new DCOAForPFTE();
    protected DCOAForPFCEI                          pfCEIInfo          = new DCOAForPFCEI();



    /**
     * Constructor method with a X509 Certificate Handler copy as a parameter
     * 
     * @param copy
     * @throws DigitalCertificateException
     */
    public ICPBrasilPFX509DigitalCertificate( ICPBrasilX509DigitalCertificate copy ) throws DigitalCertificateException {
        // Only dcType and the x509Handler reference come from copy. Run the compliancy check to
        // read the PF attributes again.
        super( copy );
    }
    
    /**
     * Constructor method with a X509 certificate Handler as a parameter
     * 
     * @param x509Handler
     *          the X509 certificate Handler
     * @throws DigitalCertificateException
     */
    public ICPBrasilPFX509DigitalCertificate( IX509CertificateHandler x509Handler ) throws DigitalCertificateException {
        super( x509Handler );
    }

    /**
     * ICPBrasil Compliancy Check
     */
    public boolean hasCompliancyWithICPBrasilRules( IErrorList out_errorList ) {

        // Reads the PF, PF TE and PF CEI otherName fields in turn. A missing field adds a
        // NOT_PRESENT error, a field that fails its own isOK adds a NOT_OK error, and checking
        // goes on, so one call reports every problem. The result is true only if all three pass.
        try {

            // out_errorList must not be null; every failure path except a handler exception writes
            // to it.
            boolean ret = true;

            // VALIDANDO AS INFORMACOES DO PF
            String lpf = x509Handler.extractValue(EnumCertificateFields.SubjectAlternativeNames_otherName_pf.name());

            if (lpf != null) {
                // Parsing must come before isOK, which judges the holder's current contents. As a
                // side effect, the PF getters now reflect the certificate.
                setAttributesForPF(lpf);
                // isOK is handed the same list, so any entries it adds land before this summary
                // entry.
                if (pfInfo.isOK(out_errorList) == false) {
                    out_errorList.addError(PF_INFO_IS_NOT_OK, "The PF info is not OK", "Check the field", this.getClass().getCanonicalName());
                    ret = false;
                }

            } else {

                out_errorList.addError(PF_INFO_IS_NOT_PRESENT, "The PF info is not present in the Certificate", "Certificate is incorrect", this.getClass().getCanonicalName());
                ret = false;
            }

            // VALIDANDO AS INFORMACOES DO PF TE
            String lpfTE = x509Handler.extractValue(EnumCertificateFields.SubjectAlternativeNames_otherName_pf_te.name());

            if (lpfTE != null) {
                setAttributesForPFTE(lpfTE);
                if (pfTEInfo.isOK(out_errorList) == false) {
                    out_errorList.addError(PF_TE_INFO_IS_NOT_OK, "The PF Titulo de Eleitor info is not OK", "Check the field", this.getClass().getCanonicalName());
                    ret = false;
                }

            } else {
                // A missing PF TE field counts as an error, just like a missing main PF field.
                out_errorList.addError(PF_TE_IS_NOT_PRESENT, "The PF Titulo de Eleitor info is not present in the Certificate", "Certificate is incorrect", this.getClass().getCanonicalName());
                ret = false;
            }

            // VALIDANDO AS INFORMACOES DO PF CEI
            String lpfCEI = x509Handler.extractValue(EnumCertificateFields.SubjectAlternativeNames_otherName_pf_cei.name());

            if (lpfCEI != null) {
                setAttributesForPFCEI(lpfCEI);
                if (pfCEIInfo.isOK(out_errorList) == false) {
                    out_errorList.addError(PF_CEI_INFO_IS_NOT_OK, "The PF CEI info is not OK", "Check the field", this.getClass().getCanonicalName());
                    ret = false;
                }

            } else {
                out_errorList.addError(PF_CEI_IS_NOT_PRESENT, "The PF CEI info is not present in the Certificate", "Certificate is incorrect", this.getClass().getCanonicalName());
                ret = false;
            }

             return ret;
             
        } catch (X509CertificateHandlerException ex) {
            // A handler exception skips the remaining fields, adds no entry and returns false.
            // Entries and holders filled by fields already handled stay as they are.
            Logger.getLogger(ICPBrasilPFX509DigitalCertificate.class.getName()).log(Level.WARN, null, ex);
            return false;
        }
    }

    /**
     * Returns the Cpf of the Individual
     * 
     * @return String containing the Cpf
     */
    public String getCpf() {
        return pfInfo.getCpf();
    }

    /**
     * Set a new Cpf for an Individual Certificate
     * 
     * @param cpf
     *          representing the CPF to be set
     */
    public void setCpf( String cpf ) {
        pfInfo.setCpf( cpf );
    }

    /**
     * Returns the DataDeNascimento of the Individual
     * 
     * @return Date containing the DataDeNascimento
     */
    public java.util.Date getDataDeNascimento() {
        return pfInfo.getDataDeNascimento();
    }

    /**
     * Set a new DataDeNascimento for an Individual Certificate
     * 
     * @param dataDeNascimento
     *          the DataDeNascimento to be set
     */
    public void setDataDeNascimento( Date dataDeNascimento ) {
        pfInfo.setDataDeNascimento( dataDeNascimento );
    }

    /**
     * Returns the Pispasep of the Individual
     * 
     * @return String containing the Pispasep
     */
    public String getPispasep() {
        return pfInfo.getPispasep();
    }

    /**
     * Set a new Pispasep for an Individual Certificate
     * 
     * @param pispasep
     *          the Pispasep to be set
     */
    public void setPispasep( String pispasep ) {
        pfInfo.setPispasep( pispasep );
    }

    /**
     * Returns the RG of the Individual
     * 
     * @return String containing the RG
     */
    public String getRg() {
        return pfInfo.getRg();
    }

    /**
     * Set a new RG for an Individual Certificate
     * 
     * @param rg representing the RG to be set
     */
    public void setRg( String rg ) {
        pfInfo.setRg( rg );
    }

    /**
     * Returns the RGOrgaoExpedidor of the Individual
     * 
     * @return String containing the RGOrgaoExpedidor
     */
    public String getRgOrgaoExpedidor() {
        return pfInfo.getRgOrgaoExpedidor();
    }

    /**
     * Set a new RGOrgaoExpedidor for an Individual Certificate
     * 
     * @param rgOrgaoExpedidor representing the RGOrgaoExpedidor to be set
     */
    public void setRgOrgaoExpedidor( String rgOrgaoExpedidor ) {
        pfInfo.setRgOrgaoExpedidor( rgOrgaoExpedidor );
    }

    /**
     * Returns the RGUF of the Individual
     * 
     * @return String containing the RGUF
     */
    public String getRgUF() {
        return pfInfo.getRgUF();
    }

    /**
     * Set a new RGUF for an Individual Certificate
     * 
     * @param rgUF representing the RGUF to be set
     */
    public void setRgUF( String rgUF ) {
        pfInfo.setRgUF( rgUF );
    }

    /**
     * Returns the Municipio of the Individual
     * 
     * @return String containing the Municipio
     */
    public String getMunicipio() {
        // The voter title values (Municipio, NumeroDoTitulo, Secao, Uf, Zona) come from the PF TE
        // holder, not from pfInfo.
        return pfTEInfo.getMunicipio();
    }

    /**
     * Set a new Municipio for an Individual Certificate
     * 
     * @param municipio the Municipio to be set
     */
    public void setMunicipio( String municipio ) {
        pfTEInfo.setMunicipio( municipio );
    }

    /**
     * Returns the NumeroDoTitulo of the Individual
     * 
     * @return String containing the NumeroDoTitulo
     */
    public String getNumeroDoTitulo() {
        return pfTEInfo.getNumero();
    }

    /**
     * Set a new NumeroDoTitulo for an Individual Certificate
     * 
     * @param numero the NumeroDoTitulo to be set
     */
    public void setNumeroDoTitulo( String numero ) {
        pfTEInfo.setNumero( numero );
    }

    /**
     * Returns the Secao of the Individual
     * 
     * @return String containing the Secao
     */
    public String getSecao() {
        return pfTEInfo.getSecao();
    }

    /**
     * Set a new Secao for an Individual Certificate
     * 
     * @param secao the Secao to be set
     */
    public void setSecao( String secao ) {
        pfTEInfo.setSecao( secao );
    }

    /**
     * Returns the Uf of the Individual
     * 
     * @return String containing the Uf
     */
    public String getUf() {
        return pfTEInfo.getUf();
    }

    /**
     * Set a new Uf for an Individual Certificate
     * 
     * @param uf the Uf to be set
     */
    public void setUf( String uf ) {
        pfTEInfo.setUf( uf );
    }

    /**
     * Returns the Zona of the Individual
     * 
     * @return String containing the Zona
     */
    public String getZona() {
        return pfTEInfo.getZona();
    }

    /**
     * Set a new Zona for an Individual Certificate
     * 
     * @param zona the Zona to be set
     */
    public void setZona( String zona ) {
        pfTEInfo.setZona( zona );
    }

    /**
     * Returns the Cei of the Individual
     * 
     * @return String containing the Cei
     */
    public String getCei() {
        // Cei lives in the separate PF CEI holder.
        return pfCEIInfo.getCei();
    }

    /**
     * Set a new Cei for an Individual Certificate
     * 
     * @param cei the Cei to be set
     */
    public void setCei( String cei ) {
        pfCEIInfo.setCei( cei );
    }

    /**
     * Set a new attributes for an Individual Certificate
     * 
     * @param attr
     *          representing the attributes to be set
     */
    public void setAttributesForPF( String attr ) {
        // The compliancy check calls this with the raw extracted PF value on every run.
        pfInfo.setAttributes( attr );
    }

    /**
     * Returns the attributes from Individual
     * 
     * @return String containing the attributes
     */
    public String getAttributesFromPF() {
        return pfInfo.getAttributes();
    }

    /**
     * Set a new attributes for an Individual Certificate
     * 
     * @param attr
     *          representing the attributes to be set
     */
    public void setAttributesForPFTE( String attr ) {
        // The compliancy check calls this with the PF TE value; the voter title getters read what
        // this stores.
        pfTEInfo.setAttributes( attr );
    }

    /**
     * Returns the attributes from Individual
     * 
     * @return String containing the attributes
     */
    public String getAttributesFromPFTE() {
        return pfTEInfo.getAttributes();
    }

    /**
     * Set a new attributes for an Individual Certificate
     * 
     * @param attr
     *          representing the attributes to be set
     */
    public void setAttributesForPFCEI( String attr ) {
        pfCEIInfo.setAttributes( attr );
    }

    /**
     * Returns the attributes from Individual
     * 
     * @return String containing the attributes
     */
    public String getAttributesFromPFCEI() {
        return pfCEIInfo.getAttributes();
    }

    /**
     * Returns if the Certificate is an Individual one
     * 
     * @return true if the Certificate has a CPF
     */
    public boolean isPF() {
		// Recomputed on every call from the CPF length and written back to PF. An empty CPF gives
		// false, any non-empty one true. getCpf() must not return null here.
		if (pfInfo.getCpf().length() > 0){
			PF = true;
		}else{
			PF = false;
		}
		return PF;
    }
}
