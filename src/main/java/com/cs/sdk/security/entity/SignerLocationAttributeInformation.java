/*
 * Carries the location and country of an ETSI SignerLocation attribute under its fixed OID and
 * label, and copies both values when it is constructed.
 */
package com.cs.sdk.security.entity;

import com.cs.security.cms.entity.SignerLocation;

/**
 * Holds General Information about a SignerLocation 1 2 840 113549 1 9 16 2 17
 * ETSI::SignerLocation
 */
public class SignerLocationAttributeInformation extends AttributeInformation
{
  protected String                  location         = "";
  protected String                  locationCountry  = "";

  public SignerLocationAttributeInformation(SignerLocation signerLocation)
  {
    // Later setter calls on the SignerLocation do not change these fields.
    super("1 2 840 113549 1 9 16 2 17", "ETSI::SignerLocation");
    // signerLocation must not be null.
    this.location        = signerLocation.getLocation();
    this.locationCountry = signerLocation.getLocationCountry();
  }

  public String getLocation()
  {
    return location;
  }

  public String getLocationCountry()
  {
    return locationCountry;
  }
}
