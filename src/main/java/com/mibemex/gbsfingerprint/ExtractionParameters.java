package com.mibemex.gbsfingerprint;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID. Renaming or retyping fields breaks reading instances
 * serialized earlier.
 */
public class ExtractionParameters implements Serializable {
	
	private static final long serialVersionUID = -3456859181350617075L;
	private boolean singularities;
	private boolean processedImages;
	private boolean fft;
	
	/**
	 * Leaves all three flags false, so no optional data is requested.
	 */
	public ExtractionParameters() {
	}
	
	/**
	 * Instantiates a new ExtractionParameters.
	 * The extraction parameters specify what kind of information is supposed 
	 * to be present in the template. 
	 * 
	 * @param singularities Extracts the singularity points if true
	 * @param processedImages Extracts the processed images if true
	 * @param fft Extracts the FFT property map if true
	 */
	public ExtractionParameters(boolean singularities, boolean processedImages, boolean fft) {
		this.singularities = singularities;
		this.processedImages = processedImages;
		this.fft = fft;
	}
	
	/**
	 * Singularities should or were extracted
	 * 
	 * @return the singularities. 
	 */
	public boolean isExtractingSingularities() {
		return singularities;
	}
	
	/**
	 * Processed images should or were extracted
	 * 
	 * @return the processedImages. 
	 */
	public boolean isExtractingProcessedImages() {
		return processedImages;
	}
	
	/**
	 * FFT should or was extracted
	 * 
	 * @return the fft. 
	 */
	public boolean isExtractingFFT() {
		return fft;
	}
	
	/**
	 * Defines if singularities should be extracted
	 * 
	 * @param singularities the singularities to set
	 */
	public void setExtractSingularities(boolean singularities) {
		this.singularities = singularities;
	}
	
	/**
	 * Defines if processed images should be extracted
	 * 
	 * @param processedImages the processedImages to set
	 */
	public void setExtractProcessedImages(boolean processedImages) {
		this.processedImages = processedImages;
	}
	
	/**
	 * Defines if FFT should be extracted
	 * 
	 * @param fft the fft to set
	 */
	public void setExtractFFT(boolean fft) {
		this.fft = fft;
	}
}
