package com.cs.security.cms.entity;

/**
 * The ETSI SignerLocation signed attribute: the locality and the country where the signer says
 * the signature was made. Both start as empty strings.
 */
public class SignerLocation {

	protected String location = "";

	protected String locationCountry = "";

	public SignerLocation() {
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocationCountry() {
		return locationCountry;
	}

	public void setLocationCountry(String locationCountry) {
		this.locationCountry = locationCountry;
	}
}
