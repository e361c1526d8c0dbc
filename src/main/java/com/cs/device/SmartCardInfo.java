package com.cs.device;

public class SmartCardInfo {

    protected String name = "";
    protected String atr = "";
    protected TerminalInfo terminalInfo = null;
    protected DeviceInfo deviceInfo = null;

    /**
     * @return the atr
     */
    public String getAtr() {
        return atr;
    }

    /**
     * @param atr the atr to set
     */
    public void setAtr(String atr) {
        this.atr = atr;
    }

    /**
     * @return the terminalInfo
     */
    public TerminalInfo getTerminalInfo() {
        return terminalInfo;
    }

    /**
     * @param terminalInfo the terminalInfo to set
     */
    public void setTerminalInfo(TerminalInfo terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the deviceInfo
     */
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * @param deviceInfo the deviceInfo to set
     */
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Creates a new instance of SmartCardInfo
     */
    public SmartCardInfo() {
    }

    /**
     * Creates a new instance of SmartCardInfo
     *
     * @param in_atr The ATR of the smart card.
     */
    public SmartCardInfo(String in_atr) {
        atr = in_atr;
    }

    public SmartCardInfo(String in_name, String in_atr, TerminalInfo in_terminalInfo) {
        name = in_name;
        atr = in_atr;
        terminalInfo = in_terminalInfo;
    }

    /**
     * Returns the "name" and "atr" fields of the object as string.
     *
     * @return the "name" and "atr" fields of the object as string.
     */
    @Override
    public String toString() {
        return "name: " + name + ", atr: " + atr;
    }
}
