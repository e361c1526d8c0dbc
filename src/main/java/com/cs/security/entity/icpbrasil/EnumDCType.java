/*
 * Lists twelve certificate types and maps each one to an OID string and a short label. The
 * instance methods switch on the constant itself. The static getOid(int) switches on hard-coded
 * numbers 0 to 11, while getDescription(int) compares against ordinal(). So getOid(t.ordinal())
 * matches t.getOid() only while the declaration order stays as shown.
 */
package com.cs.security.entity.icpbrasil;

public enum EnumDCType {
    a1,
    a2,
    a3,
    a4,
    s1,
    s2,
    s3,
    s4,
    
    caRoot,
    
    ca,
    
    t3,
    t4;
    
    
    /**
     * Every constant is declared without arguments, so each one uses the no-argument constructor,
     * which sets id to 0. value() therefore returns 0 for all twelve.
     */
    protected int id = 0;
    
    private EnumDCType() 
    {
        id = 0;
    }
    private EnumDCType(int val)
    {
        this.id = val;
    }
    private EnumDCType(EnumDCType instance)
    {
        this.id = instance.value();
    }
    /**
     * Return the id of the enum.
     */
    public final int value()
    {
        return id;
    } 
    
    /**
     * Get the OID in the format; "2.16.76.1.x.x" like {@code String}.
     *
     * @return oid.
     */
    public String getOid() {
        // Every constant has a case here. The empty string after the switch is reached only by a
        // constant added without one.
        switch(this)
        {
            case a1:
                return "2.16.76.1.2.1";
            case a2:
                return "2.16.76.1.2.2";
            case a3:
                return "2.16.76.1.2.3";
            case a4:
                return "2.16.76.1.2.4";
            case s1:
                return "2.16.76.1.2.101";
            case s2:
                return "2.16.76.1.2.102";
            case s3:
                return "2.16.76.1.2.103";
            case s4:
                return "2.16.76.1.2.104";
            case caRoot:
                return "2.16.76.1.1";
            case ca:
                return "2.16.76.1.1.0";
            case t3:
                return "2.16.76.1.2.303";
            case t4:
                return "2.16.76.1.2.304";
        }
        return "";
    }
    /**
     * Get the OID in the format; "2.16.76.1.x.x" like {@code String}.
     * @param i the ordinal of the type
     * @return oid.
     */
    public static String getOid(int i) {
        // The numbers follow the declaration order. For example, 8 is caRoot's ordinal and returns
        // caRoot's OID. Anything outside 0 to 11, negatives included, returns the empty string.
        switch(i)
        {
            case 0:
                return "2.16.76.1.2.1";
            case 1:
                return "2.16.76.1.2.2";
            case 2:
                return "2.16.76.1.2.3";
            case 3:
                return "2.16.76.1.2.4";
            case 4:
                return "2.16.76.1.2.101";
            case 5:
                return "2.16.76.1.2.102";
            case 6:
                return "2.16.76.1.2.103";
            case 7:
                return "2.16.76.1.2.104";
            case 8:
                return "2.16.76.1.1";
            case 9:
                return "2.16.76.1.1.0";
            case 10:
                return "2.16.76.1.2.303";
            case 11:
                return "2.16.76.1.2.304";
        }
        return "";
    }
    /**
     * Get the description of the type.
     *
     * @return description.
     */
    public String getDescription() {
        // The labels are the constant names in upper case, except caRoot and ca, which get "AC
        // Raiz" and "AC".
        switch(this)
        {
            case a1:
                return "A1";
            case a2:
                return "A2";
            case a3:
                return "A3";
            case a4:
                return "A4";
            case s1:
                return "S1";
            case s2:
                return "S2";
            case s3:
                return "S3";
            case s4:
                return "S4";
            case caRoot:
                return "AC Raiz";
            case ca:
                return "AC";
            case t3:
                return "T3";
            case t4:
                return "T4";
        }
        return "";
    }
    /**
     * Get the description of the type with the given ordinal.
     * @param i the ordinal of the type
     * @return description.
     */
    public static String getDescription(int i) {
        // Each constant's ordinal() is tested in turn, so a label stays with its constant even if
        // the declaration order changes. Any i outside 0 to 11 returns the empty string.
        if(i == a1.ordinal()) return "A1";
        if(i == a2.ordinal()) return "A2";
        if(i == a3.ordinal()) return "A3";
        if(i == a4.ordinal()) return "A4";
        if(i == s1.ordinal()) return "S1";
        if(i == s2.ordinal()) return "S2";
        if(i == s3.ordinal()) return "S3";
        if(i == s4.ordinal()) return "S4";
        if(i == caRoot.ordinal()) return "AC Raiz";
        if(i == ca.ordinal()) return "AC";
        if(i == t3.ordinal()) return "T3";
        if(i == t4.ordinal()) return "T4";
        return "";
    }

    
}
