/*
 * Stores one CRL distribution point, a URL plus an integer position, as a PersistenceObject with
 * the tag "DistributionPointOfCRL". set and get move its attributes to and from an EncodedFormat
 * through the inherited helpers and ignore the mechanism argument. load and save hand the object
 * to the POMechanism.
 */
package com.cs.security.pki.template.dto;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class DistributionPointOfCRLDto extends PersistenceObject {

    protected int position = 0;
    protected String url = "";

    public DistributionPointOfCRLDto() {
        super("DistributionPointOfCRL");

        // Registers the attribute names POSITION and URL with their Java types in the inherited
        // key table.
        this.oVectorOfKeys.put("POSITION", int.class);
        this.oVectorOfKeys.put("URL", String.class);
    }

    public DistributionPointOfCRLDto(int index, String url) {
        // Chaining to this() gives objects built with values the same tag and key registrations.
        this();
        this.position = index;
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void set(EncodedFormat io_oEncoded, POMechanism oMech) {
        super.setDataToAttributes(io_oEncoded);
    }

    @Override
    public void get(EncodedFormat io_oEncoded, POMechanism oMech) {
        super.getDataFromAttributes(io_oEncoded);
    }

    @Override
    public void copy(Object in_copy) {
        this.position = ((DistributionPointOfCRLDto) in_copy).position;
        this.url = ((DistributionPointOfCRLDto) in_copy).url;
    }

    @Override
    public void load(POMechanism oMech) {
        oMech.load(this.getClass(), this);
    }

    @Override
    public void save(POMechanism oMech) {
        oMech.save(this.getClass(), this);
    }

    @Override
    public String toString() {
        StringBuffer tmp = new StringBuffer();
        tmp.append("DistributionPointOfCRL:\n");
        tmp.append("position: ");
        tmp.append(position);
        tmp.append("\nurl:\n");
        tmp.append(url);
        tmp.append("\n");
        return tmp.toString();
    }

}
