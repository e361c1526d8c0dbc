/*
 * Carries capture and check settings: camera resolution limits, liveness and spoof options,
 * quality thresholds, picture and error counts, a profile id and a map from each face check to its
 * severity. It is a plain Serializable bean rather than a Result subclass, so it has no success
 * flag or error list. equals and hashCode both cover all 17 fields and must be kept in step; a
 * field added to one but not the other breaks hash-based collections.
 */
package br.com.zenrovan.cd.acbio.services.entities.request.output;

import br.com.zenrovan.cd.acbio.services.entities.enums.output.EnumParametersKey;
import br.com.zenrovan.cd.acbio.services.entities.enums.output.EnumParametersType;

import java.io.Serializable;
import java.util.Map;

public class ParametersResponseVo implements Serializable {

	/**
	 * Fixed, so Java serialization does not derive an id from the class shape. Adding or removing
	 * fields keeps older streams readable, but changing a field's type does not.
	 */
	private static final long serialVersionUID = 5481191656686890651L;
	
	private int maxCamWidthResolution;
	private int maxCamHeightResolution;
	private boolean doCountCameras;
	private boolean lfdActive;
	private boolean icao;
	private boolean spoof;
	private double spoofValue;
	private int timeToShowButton;
	private boolean showCaptureButton;
	private int nfiqValue;
	private int qualityValue;
	private int contrastValue;
	private double cropOutOfOriginalPictureValue;
	private int numberOfPictures;
	private int numberOfErros;
	private int idBioProfile; 
	/**
	 * Each key maps to one severity. It stays null until set, and the getter hands out this same
	 * map object, so changing its entries changes this bean's hashCode while it sits in a
	 * hash-based collection.
	 */
	private Map<EnumParametersKey, EnumParametersType> mapParameters;
	
	public int getMaxCamWidthResolution() {
		return maxCamWidthResolution;
	}

	public void setMaxCamWidthResolution(int maxCamWidthResolution) {
		this.maxCamWidthResolution = maxCamWidthResolution;
	}

	public int getMaxCamHeightResolution() {
		return maxCamHeightResolution;
	}

	public void setMaxCamHeightResolution(int maxCamHeightResolution) {
		this.maxCamHeightResolution = maxCamHeightResolution;
	}

	public boolean isDoCountCameras() {
		return doCountCameras;
	}

	public void setDoCountCameras(boolean doCountCameras) {
		this.doCountCameras = doCountCameras;
	}

	public boolean isLfdActive() {
		return lfdActive;
	}

	public void setLfdActive(boolean lfdActive) {
		this.lfdActive = lfdActive;
	}

	public boolean isIcao() {
		return icao;
	}

	public void setIcao(boolean icao) {
		this.icao = icao;
	}

	public boolean isSpoof() {
		return spoof;
	}

	public void setSpoof(boolean spoof) {
		this.spoof = spoof;
	}

	public double getSpoofValue() {
		return spoofValue;
	}

	public void setSpoofValue(double spoofValue) {
		this.spoofValue = spoofValue;
	}

	public int getTimeToShowButton() {
		return timeToShowButton;
	}

	public void setTimeToShowButton(int timeToShowButton) {
		this.timeToShowButton = timeToShowButton;
	}

	public boolean isShowCaptureButton() {
		return showCaptureButton;
	}

	public void setShowCaptureButton(boolean showCaptureButton) {
		this.showCaptureButton = showCaptureButton;
	}

	public int getNfiqValue() {
		return nfiqValue;
	}

	public void setNfiqValue(int nfiqValue) {
		this.nfiqValue = nfiqValue;
	}

	public int getQualityValue() {
		return qualityValue;
	}

	public void setQualityValue(int qualityValue) {
		this.qualityValue = qualityValue;
	}

	public int getContrastValue() {
		return contrastValue;
	}

	public void setContrastValue(int contrastValue) {
		this.contrastValue = contrastValue;
	}

	public double getCropOutOfOriginalPictureValue() {
		return cropOutOfOriginalPictureValue;
	}

	public void setCropOutOfOriginalPictureValue(
			double cropOutOfOriginalPictureValue) {
		this.cropOutOfOriginalPictureValue = cropOutOfOriginalPictureValue;
	}

	public int getNumberOfPictures() {
		return numberOfPictures;
	}

	public void setNumberOfPictures(int numberOfPictures) {
		this.numberOfPictures = numberOfPictures;
	}

	public int getNumberOfErros() {
		return numberOfErros;
	}

	public void setNumberOfErros(int numberOfErros) {
		this.numberOfErros = numberOfErros;
	}

	public Map<EnumParametersKey, EnumParametersType> getMapParameters() {
		return mapParameters;
	}

	public void setMapParameters(
			Map<EnumParametersKey, EnumParametersType> mapParameters) {
		this.mapParameters = mapParameters;
	}
	
	public int getIdBioProfile() {
		return idBioProfile;
	}

	public void setIdBioProfile(int idBioProfile) {
		this.idBioProfile = idBioProfile;
	}

	@Override
	public int hashCode() {
		// Uses the usual fold: multiply by 31, then add, over the same fields equals compares, in
		// a fixed order.
		final int prime = 31;
		int result = 1;
		result = prime * result + contrastValue;
		long temp;
		// Folds the 64-bit pattern into an int by XORing its two halves, as Double.hashCode does.
		// For example, bits 0x0000000100000002 XOR (those bits >>> 32, which is 1) give
		// 0x0000000100000003, which casts to 3.
		temp = Double.doubleToLongBits(cropOutOfOriginalPictureValue);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (doCountCameras ? 1231 : 1237);
		result = prime * result + (icao ? 1231 : 1237);
		result = prime * result + idBioProfile;
		result = prime * result + (lfdActive ? 1231 : 1237);
		// A null map contributes 0, which matches equals treating two null maps as equal.
		result = prime * result + ((mapParameters == null) ? 0 : mapParameters.hashCode());
		result = prime * result + maxCamHeightResolution;
		result = prime * result + maxCamWidthResolution;
		result = prime * result + nfiqValue;
		result = prime * result + numberOfErros;
		result = prime * result + numberOfPictures;
		result = prime * result + qualityValue;
		result = prime * result + (showCaptureButton ? 1231 : 1237);
		result = prime * result + (spoof ? 1231 : 1237);
		temp = Double.doubleToLongBits(spoofValue);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + timeToShowButton;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
		// plain ParametersResponseVo. This keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		// The cast cannot fail, because the two classes were just found equal.
		ParametersResponseVo other = (ParametersResponseVo) obj;
		if (contrastValue != other.contrastValue)
			return false;
		// Comparing bit patterns instead of using == makes NaN equal to NaN and makes 0.0 differ
		// from -0.0. This agrees with the hash built from the same bits.
		if (Double.doubleToLongBits(cropOutOfOriginalPictureValue) != Double
				.doubleToLongBits(other.cropOutOfOriginalPictureValue))
			return false;
		if (doCountCameras != other.doCountCameras)
			return false;
		if (icao != other.icao)
			return false;
		if (idBioProfile != other.idBioProfile)
			return false;
		if (lfdActive != other.lfdActive)
			return false;
		// Map.equals compares contents, so two beans with separately built but equal maps are
		// equal.
		if (mapParameters == null) {
			if (other.mapParameters != null)
				return false;
		} else if (!mapParameters.equals(other.mapParameters))
			return false;
		if (maxCamHeightResolution != other.maxCamHeightResolution)
			return false;
		if (maxCamWidthResolution != other.maxCamWidthResolution)
			return false;
		if (nfiqValue != other.nfiqValue)
			return false;
		if (numberOfErros != other.numberOfErros)
			return false;
		if (numberOfPictures != other.numberOfPictures)
			return false;
		if (qualityValue != other.qualityValue)
			return false;
		if (showCaptureButton != other.showCaptureButton)
			return false;
		if (spoof != other.spoof)
			return false;
		if (Double.doubleToLongBits(spoofValue) != Double
				.doubleToLongBits(other.spoofValue))
			return false;
		if (timeToShowButton != other.timeToShowButton)
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Prints every field, including the map, whose keys and values print as enum constant
		// names.
		return "ParametersResponseVo [maxCamWidthResolution="
				+ maxCamWidthResolution + ", maxCamHeightResolution="
				+ maxCamHeightResolution + ", doCountCameras=" + doCountCameras
				+ ", lfdActive=" + lfdActive + ", icao=" + icao + ", spoof="
				+ spoof + ", spoofValue=" + spoofValue + ", timeToShowButton="
				+ timeToShowButton + ", showCaptureButton=" + showCaptureButton
				+ ", nfiqValue=" + nfiqValue + ", qualityValue=" + qualityValue
				+ ", contrastValue=" + contrastValue
				+ ", cropOutOfOriginalPictureValue="
				+ cropOutOfOriginalPictureValue + ", numberOfPictures="
				+ numberOfPictures + ", numberOfErros=" + numberOfErros
				+ ", idBioProfile=" + idBioProfile + ", mapParameters="
				+ mapParameters + "]";
	}

	
}
