package com.cs.pkcs11.wrapper;

/**
 * Plain holder for one mechanism reported for a slot. PKCS11Wrapper.callbackAddMechanismInfo
 * builds one for each entry the native side reports.
 */
public class P11MechanismInfo
{
    public P11MechanismInfo()
    {
        
    }
    
    /**
     * Package-private, so only code in this package, such as the wrapper callback, can use the
     * full form. Values are stored unchecked, with no range test on the key sizes and no check
     * that minKeySize is at most maxKeySize.
     */
    P11MechanismInfo(long in_slotId, long in_mechanismType, String in_mechanismInfo, long in_flags, long in_maxKeySize, long in_minKeySize)
    {
        slotId = in_slotId;
        mechanismType = in_mechanismType;
        mechanismInfo = in_mechanismInfo;
        flags = in_flags;
        maxKeySize = in_maxKeySize;
        minKeySize = in_minKeySize;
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
     * @return the maxKeySize
     */
    public long getMaxKeySize()
    {
        return maxKeySize;
    }

    /**
     * @param in_maxKeySize the maxKeySize to set
     */
    public void setMaxKeySize(long in_maxKeySize)
    {
        maxKeySize = in_maxKeySize;
    }

    /**
     * @return the mechanismInfo
     */
    public String getMechanismInfo()
    {
        return mechanismInfo;
    }

    /**
     * @param in_mechanismInfo the mechanismInfo to set
     */
    public void setMechanismInfo(String in_mechanismInfo)
    {
        mechanismInfo = in_mechanismInfo;
    }

    /**
     * @return the mechanismType
     */
    public long getMechanismType()
    {
        return mechanismType;
    }

    /**
     * @param in_mechanismType the mechanismType to set
     */
    public void setMechanismType(long in_mechanismType)
    {
        mechanismType = in_mechanismType;
    }

    /**
     * @return the minKeySize
     */
    public long getMinKeySize()
    {
        return minKeySize;
    }

    /**
     * @param in_minKeySize the minKeySize to set
     */
    public void setMinKeySize(long in_minKeySize)
    {
        minKeySize = in_minKeySize;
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
     * The no-argument constructor leaves every numeric field at zero and mechanismInfo empty.
     */
    protected long slotId = 0;
    protected long mechanismType = 0x00000000;
    protected String mechanismInfo = "";
    protected long flags = 0x00000000;
    protected long maxKeySize = 0;
    protected long minKeySize = 0;
    
    
}
