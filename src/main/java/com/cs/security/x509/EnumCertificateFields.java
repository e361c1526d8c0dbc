/*
 * Tags each certificate field with a fixed integer id, read through value(), and gives a text
 * label through description(). Ids are spread so that 0 to 65 are each used once, but they do not
 * follow declaration order.
 */
package com.cs.security.x509;

public enum EnumCertificateFields {
    Version(0),
    SerialNumber(1),
    SubjectDN(2),
    SubjectDNCN(3),
    SubjectDNO(4),
    SubjectDNOUs(5),
    SubjectDNL(6),
    SubjectDNST(7),
    SubjectDNC(8),
    SubjectDNE(9),
    IssuerDN(10),
    IssuerDNCN(11),
    IssuerDNO(12),
    IssuerDNOUs(13),
    IssuerDNL(14),
    IssuerDNST(15),
    IssuerDNC(16),
    IssuerDNE(17),
    NotBefore(18),
    NotAfter(19),
    Signature(20),
    SigAlgName(21),
    SigAlgOID(22),
    SigAlgParams(23),
    IssuerUniqueID(24),
    SubjectUniqueID(25),
    KeyUsage(26),
    ExtendedKeyUsage(27),
    BasicConstraints(28),
    SubjectAlternativeNames(29),
    SubjectAlternativeNames_otherName(30),
    /**
     * The subject otherName sub-fields take ids 50 to 57, which come after
     * AuthorityKeyIdentifier's 49. Because of this, ordinal() and value() differ from here on, so
     * code that needs the field id must call value().
     */
    SubjectAlternativeNames_otherName_pf(50),
    SubjectAlternativeNames_otherName_pf_te(51),
    SubjectAlternativeNames_otherName_pf_cei(52),
    SubjectAlternativeNames_otherName_pj(53),
    SubjectAlternativeNames_otherName_pj_cnpj(54),
    SubjectAlternativeNames_otherName_pj_cei(55),
    SubjectAlternativeNames_otherName_pj_resp(56),
    SubjectAlternativeNames_otherName_equip(57),
    SubjectAlternativeNames_rfc822Name(31),
    SubjectAlternativeNames_dNSName(32),
    SubjectAlternativeNames_x400Address(33),
    SubjectAlternativeNames_directoryName(34),
    SubjectAlternativeNames_ediPartyName(35),
    SubjectAlternativeNames_uniformResourceIdentifier(36),
    SubjectAlternativeNames_iPAddress(37),
    SubjectAlternativeNames_registeredID(38),
    IssuerAlternativeNames(39),
    IssuerAlternativeNames_otherName(40),
    /**
     * The issuer otherName sub-fields likewise jump to ids 58 to 65, while the issuer entries
     * around them keep ids 40 to 48.
     */
    IssuerAlternativeNames_otherName_pf(58),
    IssuerAlternativeNames_otherName_pf_te(59),
    IssuerAlternativeNames_otherName_pf_cei(60),
    IssuerAlternativeNames_otherName_pj(61),
    IssuerAlternativeNames_otherName_pj_cnpj(62),
    IssuerAlternativeNames_otherName_pj_cei(63),
    IssuerAlternativeNames_otherName_pj_resp(64),
    IssuerAlternativeNames_otherName_equip(65),
    IssuerAlternativeNames_rfc822Name(41),
    IssuerAlternativeNames_dNSName(42),
    IssuerAlternativeNames_x400Address(43),
    IssuerAlternativeNames_directoryName(44),
    IssuerAlternativeNames_ediPartyName(45),
    IssuerAlternativeNames_uniformResourceIdentifier(46),
    IssuerAlternativeNames_iPAddress(47),
    IssuerAlternativeNames_registeredID(48),
    AuthorityKeyIdentifier(49);
    
    
    
    /**
     * The field type of the certificate
     */
    protected int id = 0;
    
    EnumCertificateFields(int id) {
        this.id = id;
    }
    
    /**
     * Takes the id of another constant, so a constant built this way returns the same value() as
     * the one it was given.
     */
    EnumCertificateFields(EnumCertificateFields instance){
        this.id = instance.value();
    }
    
    public final int value(){
        return(this.id);
    }
    
    public final String description(){
        // Only id 0 (Version) has a label; every other field falls through and gets an empty
        // string.
        switch( this.id){
            case 0:
                return("Version");
        }
        return("");
    }
}
