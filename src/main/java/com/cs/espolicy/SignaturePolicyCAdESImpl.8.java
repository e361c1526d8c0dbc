package com.cs.espolicy;
import com.cs.asn1.CSDER;
import com.cs.asn1.CSEncodeRulesException;
import com.cs.asn1.espolicies.CSASN1GeneralSubtree;
import com.cs.asn1.espolicies.CSASN1GeneralSubtrees;
import com.cs.asn1.espolicies.CSASN1NameConstraints;
import com.cs.espolicy.entity.GeneralSubTreeType;
import com.cs.espolicy.entity.NameConstraintsType;
import com.cs.util.error.IErrorList;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Builds DER-encoded NameConstraints from the internal policy model, in two ASN.1 flavours that
 * share the same flow and error codes.
 */
public class SignaturePolicyCAdESImpl extends SignaturePolicyCAdES implements ISignaturePolicy
{
    /**
         * Converts the internal name constraints for signature policies extension
         * @param nameConstraintsType the name constraints to convert
         * @param oErrorList error list to populate in case of error
         * @return DER encoded ASN1 type of name constraints
         * @throws SignaturePolicyException thrown in case of general error
         */
   public static byte[] convertInternalToASN1NameConstraints(NameConstraintsType nameConstraintsType,IErrorList oErrorList)
        throws SignaturePolicyException
    {
        // nameConstraintsType must not be null. A null permitted or excluded wrapper just skips
        // that side.
        CSASN1NameConstraints oCSASN1NameConstraints = new CSASN1NameConstraints();


        // permittedsubtrees
        if(nameConstraintsType.getPermittedSubtrees() != null)
        {
            // The container is fetched before the size check, so it is touched even when the list
            // is empty.
            CSASN1GeneralSubtrees oCSASN1GeneralSubtrees =  oCSASN1NameConstraints.permittedsubtrees.getASN1Type().getASN1Type();
            // When the wrapper is set, getGeneralSubTree() must not return null, or this throws a
            // NullPointerException.
            if(nameConstraintsType.getPermittedSubtrees().getGeneralSubTree().size() > 0)
            {

                for (GeneralSubTreeType generalSubTreeType : nameConstraintsType.getPermittedSubtrees().getGeneralSubTree()) {

                    // Each entry gets a fresh subtree object. Subtrees are added in list order.
                    CSASN1GeneralSubtree oCSASN1GeneralSubtree = new CSASN1GeneralSubtree();

                    // The first subtree that fails to convert aborts the whole call with code 109
                    // and nothing is returned. Details are expected in oErrorList.
                    if(!convertInternalToASN1GeneralSubtree(generalSubTreeType, oCSASN1GeneralSubtree,oErrorList))
                        throw new SignaturePolicyException(109L, SignaturePolicyCAdESImpl.class.getCanonicalName(), "Exception while encoding the ASN1 GeneralSubTree");
                    
                    oCSASN1GeneralSubtrees.add(oCSASN1GeneralSubtree);
                }

            }
        }

        // excludedsubtrees
        if(nameConstraintsType.getExcludedSubtrees() != null)
        {
            CSASN1GeneralSubtrees oCSASN1GeneralSubtrees =  oCSASN1NameConstraints.excludedsubtrees.getASN1Type().getASN1Type();
            if(nameConstraintsType.getExcludedSubtrees().getGeneralSubTree().size() > 0)
            {

                for (GeneralSubTreeType generalSubTreeType : nameConstraintsType.getExcludedSubtrees().getGeneralSubTree()) {

                    CSASN1GeneralSubtree oCSASN1GeneralSubtree = new CSASN1GeneralSubtree();

                    // Same rule as for permitted subtrees: one failing entry aborts with code 109.
                    if(!convertInternalToASN1GeneralSubtree(generalSubTreeType, oCSASN1GeneralSubtree,oErrorList))
                        throw new SignaturePolicyException(109L, SignaturePolicyCAdESImpl.class.getCanonicalName(), "Exception while encoding the ASN1 GeneralSubTree");

                    oCSASN1GeneralSubtrees.add(oCSASN1GeneralSubtree);
                }

            }
        }


        CSDER oDERNameConstraints = new CSDER(oCSASN1NameConstraints);
        try {
            // Encode the name constraints to DER
            oDERNameConstraints.encode();
        } catch (CSEncodeRulesException ex) {
            // Encoding failures are logged at FATAL before being wrapped, so they appear in the
            // log even if the caller swallows the exception.
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            // Code 111 keeps the encoder exception as its cause.
            throw  new SignaturePolicyException(111L, SignaturePolicyCAdESImpl.class.getCanonicalName(), "Can not encode the NameConstraints to DER.", ex);
        }

        // Reached only after encode() succeeded.
        return  oDERNameConstraints.getEncoded().get();
    }

        /**
         * Converts the internal name constraints for signature policies extension to RFC 3280 implicit
         * @param nameConstraintsType the name constraints to convert
         * @param oErrorList error list to populate in case of error
         * @return DER encoded ASN1 type of name constraints implicit for RFC 3280
         * @throws SignaturePolicyException thrown in case of general error
         */
    public static byte[] convertInternalToASN1NameConstraintsRFC3280Implicit(NameConstraintsType nameConstraintsType,IErrorList oErrorList)
        throws SignaturePolicyException
    {
        // This differs from convertInternalToASN1NameConstraints only in using the
        // com.cs.asn1.pkix types and the RFC3280Implicit subtree converter. Keep the two methods
        // in step.
        com.cs.asn1.pkix.CSASN1NameConstraints oCSASN1NameConstraints = new com.cs.asn1.pkix.CSASN1NameConstraints();


        // permittedsubtrees
        if(nameConstraintsType.getPermittedSubtrees() != null)
        {
            com.cs.asn1.pkix.CSASN1GeneralSubtrees oCSASN1GeneralSubtrees =  oCSASN1NameConstraints.permittedsubtrees.getASN1Type().getASN1Type();
            if(nameConstraintsType.getPermittedSubtrees().getGeneralSubTree().size() > 0)
            {

                for (GeneralSubTreeType generalSubTreeType : nameConstraintsType.getPermittedSubtrees().getGeneralSubTree()) {

                    com.cs.asn1.pkix.CSASN1GeneralSubtree oCSASN1GeneralSubtree = new com.cs.asn1.pkix.CSASN1GeneralSubtree();

                    // It uses the same code 109 as the other variant, so the code alone does not
                    // show which variant failed.
                    if(!convertInternalToASN1GeneralSubtreeRFC3280Implicit(generalSubTreeType, oCSASN1GeneralSubtree,oErrorList))
                        throw new SignaturePolicyException(109L, SignaturePolicyCAdESImpl.class.getCanonicalName(), "Exception while encoding the ASN1 GeneralSubTree");

                    oCSASN1GeneralSubtrees.add(oCSASN1GeneralSubtree);
                }

            }
        }

        // excludedsubtrees
        if(nameConstraintsType.getExcludedSubtrees() != null)
        {
            com.cs.asn1.pkix.CSASN1GeneralSubtrees oCSASN1GeneralSubtrees =  oCSASN1NameConstraints.excludedsubtrees.getASN1Type().getASN1Type();
            if(nameConstraintsType.getExcludedSubtrees().getGeneralSubTree().size() > 0)
            {

                for (GeneralSubTreeType generalSubTreeType : nameConstraintsType.getExcludedSubtrees().getGeneralSubTree()) {

                    com.cs.asn1.pkix.CSASN1GeneralSubtree oCSASN1GeneralSubtree = new com.cs.asn1.pkix.CSASN1GeneralSubtree();

                    if(!convertInternalToASN1GeneralSubtreeRFC3280Implicit(generalSubTreeType, oCSASN1GeneralSubtree,oErrorList))
                        throw new SignaturePolicyException(109L, SignaturePolicyCAdESImpl.class.getCanonicalName(), "Exception while encoding the ASN1 GeneralSubTree");

                    oCSASN1GeneralSubtrees.add(oCSASN1GeneralSubtree);
                }

            }
        }


        CSDER oDERNameConstraints = new CSDER(oCSASN1NameConstraints);
        try {
            // Encode the name constraints to DER
            oDERNameConstraints.encode();
        } catch (CSEncodeRulesException ex) {
            Logger.getLogger(SignaturePolicyCAdESImpl.class.getName()).log(Level.FATAL, null, ex);
            throw  new SignaturePolicyException(111L, SignaturePolicyCAdESImpl.class.getCanonicalName(), "Can not encode the NameConstraints to DER.", ex);
        }

        return  oDERNameConstraints.getEncoded().get();
    }


}
