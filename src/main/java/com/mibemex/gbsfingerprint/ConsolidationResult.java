package com.mibemex.gbsfingerprint;

/**
 * Groups the result of the template consolidation process.
 * 
 */
public class ConsolidationResult {
	
	/**
	 * The no-arg and status-only constructors leave template null and quality 0, not the -1
	 * documented for "not available".
	 */
	private Template template;
	private int quality;
	private ConsolidationStatus status;
	
	/**
	 * Instantiates a new ConsolidationResult.
	 */
	public ConsolidationResult() {
	}
	
	/**
	 * Instantiates a new ConsolidationResult.
	 * 
	 * @param template the consolidated template. null if consolidation not ready 
	 * @param quality the consolidation quality. -1 if not available
	 * @param status the current consolidation status. 
	 */
	public ConsolidationResult(Template template, int quality, ConsolidationStatus status) {
		// Values are stored as given, with no check that a null template goes with NOT_READY.
		this.template = template;
		this.quality = quality;
		this.status = status;
	}
	
	/**
	 * Instantiates a new ConsolidationResult.
	 * 
	 * @param status the current consolidation status.
	 */
	public ConsolidationResult(ConsolidationStatus status) {
		// Template stays null and quality stays 0 here.
		this.status = status;
	}

	/**
	 * Gets the consolidated template.
	 * 
	 * @return the consolidated template. null if consolidation not ready
	 */
	public Template getTemplate() {
		return template;
	}

	/**
	 * Sets the consolidated template.
	 * 
	 * @param template the consolidated template. null if consolidation not ready
	 */
	public void setTemplate(Template template) {
		this.template = template;
	}

	/**
	 * Gets the consolidation quality.
	 * 
	 * @return the consolidation quality. -1 if not available
	 */
	public int getQuality() {
		return quality;
	}

	/**
	 * Sets the consolidation quality,
	 * 
	 * @param quality the consolidation quality. -1 if not available
	 */
	public void setQuality(int quality) {
		this.quality = quality;
	}

	/**
	 * Gets the current consolidation status.
	 * 
	 * @return the current consolidation status.
	 */
	public ConsolidationStatus getStatus() {
		return status;
	}

	/**
	 * Sets the current consolidation status.
	 * 
	 * @param status the current consolidation status.
	 */
	public void setStatus(ConsolidationStatus status) {
		this.status = status;
	}
}
