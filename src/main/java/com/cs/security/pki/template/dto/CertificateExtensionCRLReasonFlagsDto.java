package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;

/**
 * Holds one boolean per CRL revocation reason, all false at first. Each flag has a boolean
 * accessor pair and a String pair that reads and writes "TRUE" or "FALSE".
 */
public class CertificateExtensionCRLReasonFlagsDto extends PersistenceObject{
	protected boolean unused = false;
	protected boolean keyCompromise = false;
	protected boolean cACompromise = false;
	protected boolean affiliationChanged = false;
	protected boolean superseded = false;
	protected boolean cessationOfOperation = false;
	protected boolean certificateHold = false;
	protected boolean privilegeWithdrawn = false;
	protected boolean aACompromise = false;
	/**
	 * Constructor.
	 */
	public CertificateExtensionCRLReasonFlagsDto() {
		super("CertificateExtensionCRLReasonFlags");		
	}
	/**
	 * Copy method copies values of oject passed as parameter to internal state of this object.
	 * 
	 * @param 
	 *            in_copy : Object to copy.
	 */
	public void copy(Object in_copy) {
		// in_copy must be this type. Otherwise the first cast throws ClassCastException before any
		// flag is changed.
		this.unused = ((CertificateExtensionCRLReasonFlagsDto)in_copy).unused;
		this.keyCompromise= ((CertificateExtensionCRLReasonFlagsDto)in_copy).keyCompromise;
		this.cACompromise= ((CertificateExtensionCRLReasonFlagsDto)in_copy).cACompromise;
		this.affiliationChanged= ((CertificateExtensionCRLReasonFlagsDto)in_copy).affiliationChanged;
		this.superseded= ((CertificateExtensionCRLReasonFlagsDto)in_copy).superseded;
		this.cessationOfOperation= ((CertificateExtensionCRLReasonFlagsDto)in_copy).cessationOfOperation;
		this.certificateHold= ((CertificateExtensionCRLReasonFlagsDto)in_copy).certificateHold;
		this.privilegeWithdrawn= ((CertificateExtensionCRLReasonFlagsDto)in_copy).privilegeWithdrawn;
		this.aACompromise= ((CertificateExtensionCRLReasonFlagsDto)in_copy).aACompromise;
	}
	/**
	 * Returns the unused.
	 * 
	 * @return the unused
	 */
	public boolean isUnused() {
		return unused;
	}
	/**
	 * Sets the unused.
	 * 
	 * @param unused
	 *            the unused to set
	 */
	public void setUnused(boolean unused) {
		this.unused = unused;
	}
	
	/**
	 * Only a case-insensitive "TRUE" sets the flag. Any other text, including "", "1" or "yes",
	 * clears it, and a null flag throws NullPointerException. Every String setter below follows
	 * the same rule.
	 */
	public void setUnused(String flag) {
		if(flag.equalsIgnoreCase("TRUE")){
			this.unused=true;
		}else{
    		this.unused=false;
    	}   
    }
    
    /**
     * Returns upper-case text so the value round-trips through the String setter. toString writes
     * the same flag in lower case instead.
     */
    public String getUnused() {
    	if(this.unused){
    		return "TRUE";
    	}else{
    		return "FALSE";
    	}       
    }
	/**
	 * Returns the keyCompromise.
	 * 
	 * @return the keyCompromise
	 */
	public boolean isKeyCompromise() {
		return keyCompromise;
	}
	/**
	 * Sets the keyCompromise.
	 * 
	 * @param keyCompromise
	 *            the keyCompromise to set
	 */
	public void setKeyCompromise(boolean keyCompromise) {
		this.keyCompromise = keyCompromise;
	}
	
	/**
     * Sets the keyCompromise.
     * 
     * @param flag
     *            the keyCompromise to set
     */
    public void setKeyCompromise(String flag) {
    	if(flag.equalsIgnoreCase("TRUE")){
			this.keyCompromise=true;
		}else{
    		this.keyCompromise=false;
    	}
        
    }
    
    /**
     * Returns the keyCompromise.
     * 
     * @return the keyCompromise
     */
    public String getKeyCompromise() {
    	if(this.keyCompromise){
    		return "TRUE";
    	}else{
    		return "FALSE";
    	}        
    }
    
	/**
	 * Returns the cACompromise.
	 * 
	 * @return the cACompromise
	 */
	public boolean iscACompromise() {
		return cACompromise;
	}
	/**
	 * Sets the cACompromise.
	 * 
	 * @param cACompromise
	 *            the cACompromise to set
	 */
	public void setcACompromise(boolean cACompromise) {
		this.cACompromise = cACompromise;
	}
	
	/**
     * Sets the cACompromise.
     * 
     * @param flag
     *            the cACompromise to set
     */
    public void setcACompromise(String flag) {
    	if(flag.equalsIgnoreCase("TRUE")){
			this.cACompromise=true;
		}else{
    		this.cACompromise=false;
    	}
        
    }
	
	/**
	 * Returns the cACompromise.
	 * 
	 * @return the cACompromise
	 */
	public String getcACompromise() {
		if(this.cACompromise){
    		return "TRUE";
    	}else{
    		return "FALSE";
    	}       
	}
	/**
	 * Returns the affiliationChanged.
	 * 
	 * @return the affiliationChanged
	 */
	public boolean isAffiliationChanged() {
		return affiliationChanged;
	}
	/**
	 * Sets the affiliationChanged.
	 * 
	 * @param affiliationChanged
	 *            the affiliationChanged to set
	 */
	public void setAffiliationChanged(boolean affiliationChanged) {
		this.affiliationChanged = affiliationChanged;
	}
	
	/**
     * Sets the affiliationChanged.
     * 
     * @param flag
     *            the affiliationChanged to set
     */
    public void setAffiliationChanged(String flag) {
    	if(flag.equalsIgnoreCase("TRUE")){
			this.affiliationChanged=true;
		}else{
    		this.affiliationChanged=false;
    	}
        
    }
	
	/**
	 * Returns the affiliationChanged.
	 * 
	 * @return the affiliationChanged
	 */
	public String getAffiliationChanged() {
		if(this.affiliationChanged){
    		return "TRUE";
    	}else{
    		return "FALSE";
    	}       
	}
	/**
	 * Returns the superseded.
	 * 
	 * @return the superseded
	 */
	public boolean isSuperseded() {
		return superseded;
	}
	/**
	 * Sets the superseded.
	 * 
	 * @param superseded
	 *            the superseded to set
	 */
	public void setSuperseded(boolean superseded) {
		this.superseded = superseded;
	}
	
	/**
     * Sets the superseded.
     * 
     * @param flag
     *            the superseded to set
     */
    public void setSuperseded(String flag) {
    	if(flag.equalsIgnoreCase("TRUE")){
			this.superseded=true;
		}else{
    		this.superseded=false;
    	}
        
    }
	
	/**
	 * Returns the superseded.
	 * 
	 * @return the superseded
	 */
	public String getSuperseded() {
		if(this.superseded){
    		return "TRUE";
    	}else{
    		return "FALSE";
    	}       
	}
	/**
	 * Returns the cessationOfOperation.
	 * 
	 * @return the cessationOfOperation
	 */
	public boolean isCessationOfOperation() {
		return cessationOfOperation;
	}
	/**
	 * Sets the cessationOfOperation.
	 * 
	 * @param cessationOfOperation
	 *            the cessationOfOperation to set
	 */
	public void setCessationOfOperation(boolean cessationOfOperation) {
		this.cessationOfOperation = cessationOfOperation;
	}
	
	/**
     * Sets the cessationOfOperation.
     * 
     * @param flag
     *            the cessationOfOperation to set
     */
    public void setCessationOfOperation(String flag) {
    	if(flag.equalsIgnoreCase("TRUE")){
			this.cessationOfOperation=true;
		}else{
    		this.cessationOfOperation=false;
    	}
        
    }
	
	/**
	 * Returns the cessationOfOperation.
	 * 
	 * @return the cessationOfOperation
	 */
	public String getCessationOfOperation() {
		if(this.cessationOfOperation){
    		return "TRUE";
    	}else{
    		return "FALSE";
    	}       
	}
	/**
	 * Returns the certificateHold.
	 * 
	 * @return the certificateHold
	 */
	public boolean isCertificateHold() {
		return certificateHold;
	}
	/**
	 * Sets the certificateHold.
	 * 
	 * @param certificateHold
	 *            the certificateHold to set
	 */
	public void setCertificateHold(boolean certificateHold) {
		this.certificateHold = certificateHold;
	}
	
	/**
     * Sets the certificateHold.
     * 
     * @param flag
     *            the certificateHold to set
     */
    public void setCertificateHold(String flag) {
    	if(flag.equalsIgnoreCase("TRUE")){
			this.certificateHold=true;
		}else{
    		this.certificateHold=false;
    	}
        
    }
	
	/**
	 * Returns the certificateHold.
	 * 
	 * @return the certificateHold
	 */
	public String getCertificateHold() {
		if(this.certificateHold){
    		return "TRUE";
    	}else{
    		return "FALSE";
    	}       
	}
	/**
	 * Returns the privilegeWithdrawn.
	 * 
	 * @return the privilegeWithdrawn
	 */
	public boolean isPrivilegeWithdrawn() {
		return privilegeWithdrawn;
	}
	/**
	 * Sets the privilegeWithdrawn.
	 * 
	 * @param privilegeWithdrawn
	 *            the privilegeWithdrawn to set
	 */
	public void setPrivilegeWithdrawn(boolean privilegeWithdrawn) {
		this.privilegeWithdrawn = privilegeWithdrawn;
	}
	
	/**
     * Sets the privilegeWithdrawn.
     * 
     * @param flag
     *            the privilegeWithdrawn to set
     */
    public void setPrivilegeWithdrawn(String flag) {
    	if(flag.equalsIgnoreCase("TRUE")){
			this.privilegeWithdrawn=true;
		}else{
    		this.privilegeWithdrawn=false;
    	}
        
    }
	
	/**
	 * Returns the privilegeWithdrawn.
	 * 
	 * @return the privilegeWithdrawn
	 */
	public String getPrivilegeWithdrawn() {
		if(this.privilegeWithdrawn){
    		return "TRUE";
    	}else{
    		return "FALSE";
    	}       
	}
	/**
	 * Returns the aACompromise.
	 * 
	 * @return the aACompromise
	 */
	public boolean isaACompromise() {
		return aACompromise;
	}
	/**
	 * Sets the aACompromise.
	 * 
	 * @param aACompromise
	 *            the aACompromise to set
	 */
	public void setaACompromise(boolean aACompromise) {
		this.aACompromise = aACompromise;
	}
	
	/**
     * Sets the aACompromise.
     * 
     * @param flag
     *            the aACompromise to set
     */
    public void setaACompromise(String flag) {
    	if(flag.equalsIgnoreCase("TRUE")){
			this.aACompromise=true;
		}else{
    		this.aACompromise=false;
    	}
        
    }
	
	/**
	 * Returns the aACompromise.
	 * 
	 * @return the aACompromise
	 */
	public String getaACompromise() {
		if(this.aACompromise){
    		return "TRUE";
    	}else{
    		return "FALSE";
    	}       
	}
	/**
     * {@inheritDoc} Method sets current DTO attributes from provided one.
     */
    public void set( com.cs.util.encode.EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech ) {
    	// oMech is not used. All nine flags come from the encoded data alone.
    	super.setDataToAttributes(io_oEncoded);    	
    }

    /**
     * {@inheritDoc} Method gets current DTO attributes into provided one.
     */
    public void get( com.cs.util.encode.EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech ) {
    	// oMech is not used. All nine flags go only into the encoded data.
    	super.getDataFromAttributes(io_oEncoded);
    }
    public void load(POMechanism oMech) {
        oMech.load(this.getClass(), this);
    }

    /**
     * {@inheritDoc} 
     */
    public void save(POMechanism oMech) {
        oMech.save(this.getClass(), this);
    }
    /**
     * Each flag is written as name:true; or name:false;. The entries follow the header line with
     * no separator between them.
     */
    public String toString() {
        StringBuilder tmp = new StringBuilder();
        tmp.append("CertificateExtensionCRLReasonFlags:\n");
        tmp.append("unused:");
        tmp.append( unused ? "true;" : "false;" );
        tmp.append("keyCompromise:");
        tmp.append( keyCompromise ? "true;" : "false;" );
        tmp.append("cACompromise:");
        tmp.append( cACompromise ? "true;" : "false;" );
        tmp.append("affiliationChanged:");
        tmp.append( affiliationChanged ? "true;" : "false;" );
        tmp.append("superseded:");
        tmp.append( superseded ? "true;" : "false;" );
        tmp.append("cessationOfOperation:");
        tmp.append( cessationOfOperation ? "true;" : "false;" );
        tmp.append("certificateHold:");
        tmp.append( certificateHold ? "true;" : "false;" );
        tmp.append("privilegeWithdrawn:");
        tmp.append( privilegeWithdrawn ? "true;" : "false;" );
        tmp.append("aACompromise:");
        tmp.append( aACompromise ? "true;" : "false;" );
        
        return tmp.toString();
    }
    
    /**
     * Index i sets the i-th field in declaration order, which matches the ReasonFlags bit
     * positions. A shorter array leaves the remaining flags unchanged, entries past index 8 are
     * ignored, and a null array throws NullPointerException. Example: {false, true, true} clears
     * unused, sets keyCompromise and cACompromise, and keeps the other six as they were.
     */
    public void setReasonFlags(boolean[] reasonFlags){
    	if(reasonFlags.length > 0){
    		this.unused = reasonFlags[0];
    	}
    	if(reasonFlags.length > 1){
    		this.keyCompromise = reasonFlags[1];
    	}
    	if(reasonFlags.length > 2){
    		this.cACompromise = reasonFlags[2];
    	}
    	if(reasonFlags.length > 3){
    		this.affiliationChanged = reasonFlags[3];
    	}
    	if(reasonFlags.length > 4){
    		this.superseded = reasonFlags[4];
    	}
    	if(reasonFlags.length > 5){
    		this.cessationOfOperation = reasonFlags[5];
    	}
    	if(reasonFlags.length > 6){
    		this.certificateHold = reasonFlags[6];
    	}
    	if(reasonFlags.length > 7){
    		this.privilegeWithdrawn = reasonFlags[7];
    	}
    	if(reasonFlags.length > 8){
    		this.aACompromise = reasonFlags[8];
    	}    	   	
    	    	
    }
}
