package com.cs.device;

public class TerminalInfo {

    protected String name = "";
    protected int slotId = -1;
    protected boolean cardPresent = false;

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
        discoverTheSlotId();
    }

    /**
     * @return the slotId
     */
    public int getSlotId() {
        return slotId;
    }

    /**
     * @param slotId the slotId to set
     */
    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    /**
     * @return the cardPresent
     */
    public boolean isCardPresent() {
        return cardPresent;
    }

    /**
     * @param cardPresent the cardPresent to set
     */
    public void setCardPresent(boolean cardPresent) {
        this.cardPresent = cardPresent;
    }

    /**
     * Creates a new instance of TerminalInfo
     *
     */
    public TerminalInfo() {
    }

    /**
     * Creates a new instance of TerminalInfo
     *
     * @param in_name
     * @param in_slotId
     */
    public TerminalInfo(int in_slotId, String in_name) {
        name = in_name;
        slotId = in_slotId;
    }

    /**
     * Creates a new instance of TerminalInfo
     *
     * @param in_name
     * @param in_cardPresent
     */
    public TerminalInfo(String in_name, boolean in_cardPresent) {
        name = in_name;
        cardPresent = in_cardPresent;
        discoverTheSlotId();
    }

    protected void discoverTheSlotId() {
        String slot = name.substring(Math.max(0, this.name.length() - 2), this.name.length());
        if (slot.trim().matches("[0-9]+")) {
            this.slotId = Integer.parseInt(slot.trim());
        }
    }
}
