/*
 * Describes one slot and the token in it: slot id, firmware and hardware versions as doubles, a
 * flags word, manufacturer and description text, whether a token is present, and the token's
 * label, serial number and model. Each constructor fills a different subset and leaves the rest at
 * field defaults. PKCS11Wrapper's callbackAddSlotInfo overloads create one instance per call, and
 * its findFirstSlotActive picks the first whose token-present flag is true.
 */
package com.cs.pkcs11.wrapper;

public class P11SlotInfo
{
    /**
     * All fields keep their defaults; the three token strings are null rather than empty.
     */
    public P11SlotInfo()
    {
        
    }
    /**
     * Token serial number and model are not supplied and remain null.
     */
    public P11SlotInfo(long in_slotId, double in_firmwareVersion, long in_flags, double in_hardwareVersion, String in_manufacturerID, String in_slotDescription, boolean in_isTokenPresent, String in_tokenLabel)
    {
        slotId = in_slotId;
        firmwareVersion = in_firmwareVersion;
        flags = in_flags;
        hardwareVersion = in_hardwareVersion;
        manufacturerID = in_manufacturerID;
        slotDescription = in_slotDescription;
        isTokenPresent = in_isTokenPresent;
        tokenLabel = in_tokenLabel;
    }
    /**
     * Sets every field the class declares.
     */
    public P11SlotInfo(long in_slotId, double in_firmwareVersion, long in_flags, double in_hardwareVersion, String in_manufacturerID, String in_slotDescription, boolean in_isTokenPresent, String in_tokenLabel, String in_tokenSerialNumber, String in_tokenModel)
    {
        slotId = in_slotId;
        firmwareVersion = in_firmwareVersion;
        flags = in_flags;
        hardwareVersion = in_hardwareVersion;
        manufacturerID = in_manufacturerID;
        slotDescription = in_slotDescription;
        isTokenPresent = in_isTokenPresent;
        tokenLabel = in_tokenLabel;
        tokenSerialNumber = in_tokenSerialNumber;
        tokenModel = in_tokenModel;
    }
    /**
     * Versions stay 0.0 and flags stay zero; serial number and model remain null.
     */
    public P11SlotInfo(long in_slotId, String in_manufacturerID, String in_slotDescription, boolean in_isTokenPresent, String in_tokenLabel)
    {
        slotId = in_slotId;
        manufacturerID = in_manufacturerID;
        slotDescription = in_slotDescription;
        isTokenPresent = in_isTokenPresent;
        tokenLabel = in_tokenLabel;
    }
    /**
     * Like the five-argument form but also records serial number and model; versions and flags
     * keep their defaults.
     */
    public P11SlotInfo(long in_slotId, String in_manufacturerID, String in_slotDescription, boolean in_isTokenPresent, String in_tokenLabel, String in_tokenSerialNumber, String in_tokenModel)
    {
        slotId = in_slotId;
        manufacturerID = in_manufacturerID;
        slotDescription = in_slotDescription;
        isTokenPresent = in_isTokenPresent;
        tokenLabel = in_tokenLabel;
        tokenSerialNumber = in_tokenSerialNumber;
        tokenModel = in_tokenModel;
    }    
    /**
     * Only id and description are set: manufacturer stays "", the token is reported absent and its
     * label is null.
     */
    public P11SlotInfo(long in_slotId, String in_slotDescription)
    {
        slotId = in_slotId;
        slotDescription = in_slotDescription;
    }
    /**
     * @return the firmwareVersion
     */
    public double getFirmwareVersion()
    {
        return firmwareVersion;
    }

    /**
     * @param in_firmwareVersion the firmwareVersion to set
     */
    public void setFirmwareVersion(double in_firmwareVersion)
    {
        firmwareVersion = in_firmwareVersion;
    }

    /**
     * @return the flags
     */
    public long getFlags()
    {
        return flags;
    }

    /**
     * @param in_flags the flags to set
     */
    public void setFlags(long in_flags)
    {
        flags = in_flags;
    }

    /**
     * @return the hardwareVersion
     */
    public double getHardwareVersion()
    {
        return hardwareVersion;
    }

    /**
     * @param in_hardwareVersion the hardwareVersion to set
     */
    public void setHardwareVersion(double in_hardwareVersion)
    {
        hardwareVersion = in_hardwareVersion;
    }

    /**
     * @return the manufacturerID
     */
    public String getManufacturerID()
    {
        return manufacturerID;
    }

    /**
     * @param in_manufacturerID the manufacturerID to set
     */
    public void setManufacturerID(String in_manufacturerID)
    {
        manufacturerID = in_manufacturerID;
    }

    /**
     * @return the slotDescription
     */
    public String getSlotDescription()
    {
        return slotDescription;
    }

    /**
     * @param in_slotDescription the slotDescription to set
     */
    public void setSlotDescription(String in_slotDescription)
    {
        slotDescription = in_slotDescription;
    }

    /**
     * @return the slotId
     */
    public long getSlotId()
    {
        return slotId;
    }

    /**
     * @param in_slotId the slotId to set
     */
    public void setSlotId(long in_slotId)
    {
        slotId = in_slotId;
    }

    /**
     * @return the isTokenPresent
     */
    public boolean isIsTokenPresent()
    {
        // PKCS11Wrapper.findFirstSlotActive tests this value to choose a slot.
        return isTokenPresent;
    }

    /**
     * @param in_isTokenPresent the isTokenPresent to set
     */
    public void setIsTokenPresent(boolean in_isTokenPresent)
    {
        isTokenPresent = in_isTokenPresent;
    }

    /**
     * @return the tokenLabel
     */
    public String getTokenLabel()
    {
        // May return null, or "" for slots built through the four-argument callbackAddSlotInfo in
        // PKCS11Wrapper.
        return tokenLabel;
    }

    /**
     * @param in_tokenLabel the tokenLabel to set
     */
    public void setTokenLabel(String in_tokenLabel)
    {
        tokenLabel = in_tokenLabel;
    }
    
    /**
     * @return the tokenModel
     */
    public String getTokenModel()
    {
        return tokenModel;
    }

    /**
     * @param in_tokenModel the tokenModel to set
     */
    public void setTokenModel(String in_tokenModel)
    {
        tokenModel = in_tokenModel;
    }

    /**
     * @return the tokenSerialNumber
     */
    public String getTokenSerialNumber()
    {
        return tokenSerialNumber;
    }

    /**
     * @param in_tokenSerialNumber the tokenSerialNumber to set
     */
    public void setTokenSerialNumber(String in_tokenSerialNumber)
    {
        tokenSerialNumber = in_tokenSerialNumber;
    }

    
    protected long slotId = 0;
    /**
     * Versions are doubles, defaulting to 0.0 when a constructor without them is used.
     */
    protected double firmwareVersion = 0.0;
    /**
     * flags is a raw bit word copied from the constructor or setter; this class never interprets
     * its bits.
     */
    protected long flags = 0x00000000;
    protected double hardwareVersion = 0.0;
    protected String manufacturerID = "";
    protected String slotDescription = "";
    protected boolean isTokenPresent = false;
    /**
     * Unlike the other strings these have no initializer, so their getters return null unless a
     * constructor or setter assigned them.
     */
    protected String tokenLabel;
    protected String tokenSerialNumber;
    protected String tokenModel;
}
