package com.cs.asn1.crmf;

import com.cs.asn1.CSASN1Integer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * INTEGER type whose identifier name is "Action".
 */
public class CSASN1Action extends CSASN1Integer {
/**
* Instantiate a NEW Action Object.
* Set the Identifier with Action members.
*/
    public CSASN1Action() {
        super();
        this.nameOfIdentifier = "Action";
    }

    /**
     * Create a new CSASN1Action from another CSASN1Action.
     * @param in_copy
     */
    public CSASN1Action(CSASN1Action in_copy) {
        // Unlike the no-argument constructor, this does not assign nameOfIdentifier itself.
        super(in_copy);
    }

    /**
     * Copies the value of another Action.
     * @param in_copy an Action
     */
    public void copy(CSASN1Action in_copy) {
        Logger.getLogger(this.getClass()).log(Level.DEBUG, "copy()");
        super.copy(in_copy);
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
