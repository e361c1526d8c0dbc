/*
 * Base persistable record for authentication policy settings: it defines the shared three-state
 * and comparison-mode constants and routes encoding and persistence through the inherited
 * PersistenceObject helpers, handing its runtime class to the mechanism.
 */
package com.cs.sdk.security.policy;

import com.cs.persistence.pobject.POMechanism;
import com.cs.persistence.pobject.PersistenceObject;
import com.cs.util.encode.EncodedFormat;

public class AuthenticationPolicyInfo extends PersistenceObject 
{

    public static final int FALSE = 0;
    public static final int TRUE = 1;
    public static final int OPTIONAL = 2;

    /**
     * The certificate settings store one of these per compared field, and apply acts only on
     * EXACTLY and CONTAINS.
     */
    public static final int NONE = 0;
    public static final int EXACTLY = 1;
    public static final int CONTAINS = 2;

    public AuthenticationPolicyInfo()
    {
        super("AuthenticationPolicyInfo");
    }

    public AuthenticationPolicyInfo(String tagName)
    {
        super(tagName);
    }
    
    @Override
    public void get(EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
        super.getDataFromAttributes(io_oEncoded);
    }

    @Override
    public void set(EncodedFormat io_oEncoded, com.cs.persistence.pobject.POMechanism oMech) {
        super.setDataToAttributes(io_oEncoded);
    }

    /**
     * Does nothing because this class has no fields of its own; AuthenticationPolicyDCInfo copies
     * its fields without calling this.
     */
    @Override
    public void copy(Object in_copy) {

    }

    @Override
    public void load(POMechanism oMech) {
        oMech.load(this.getClass(), this);
    }

    @Override
    public void save(POMechanism oMech) {
        oMech.save(this.getClass(), this);
    }
}
