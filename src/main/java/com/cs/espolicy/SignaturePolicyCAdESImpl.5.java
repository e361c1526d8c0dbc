package com.cs.espolicy;
import com.cs.espolicy.entity.CertificateReqType;
import com.cs.espolicy.entity.CertificateTrustPointType;
import com.cs.espolicy.entity.CommitmentRuleType;
import com.cs.espolicy.entity.DeltaTimeType;
import com.cs.espolicy.entity.GeneralSubTreeType;
import com.cs.espolicy.entity.HowCertRoleType;
import com.cs.espolicy.entity.NameConstraintsType;
import com.cs.espolicy.types.ValidationRulesGroupTypes;
import com.cs.util.error.IErrorList;
import java.util.Collection;
import java.util.Iterator;
import org.etsi.uri._01903.v1_3.AnyType;
import org.etsi.uri._01903.v1_3.ObjectIdentifierType;

/**
 * This class renders a CAdES signature policy as numbered report text, covering common rules (5.2)
 * and commitment rules (5.3).
 */
public class SignaturePolicyCAdESImpl extends SignaturePolicyCAdES implements ISignaturePolicy
{
   
   /**
    * This method builds the Portuguese text for policy section 5.2 (common rules) in a fixed
    * sub-section order. It returns null after adding one entry to oErrorList when any trust point
    * sub-report fails.
    */
   public String generateReportForCommonRules (IErrorList oErrorList)
   {
      StringBuffer l_tmp = new StringBuffer();
      
      // The chained getSignatureValidationPolicy().getCommonRules() calls below never test
      // getCommonRules() for null themselves. Reaching them depends on this early return, so keep
      // it ahead of any other step.
      if (!this.isThereCommonRulesInThePolicy ()){
         l_tmp.append ( "não se aplica.\n" );
         return l_tmp.toString ();
      }
      
      //5.2.1 Regras para o Signatário e o Verificador
      l_tmp.append ( "5.2.1 Regras de Signatário e Verificador:\n" );
      
      //5.2.1.1 Regras para o Signatário
      if (this.signaturePolicyInfoType.getSignatureValidationPolicy ().getCommonRules().getSignerAndVerifierRules() != null)
      {
         l_tmp.append ( "\n5.2.1.1 Regras do Signatário:\n" );
         if (this.signaturePolicyInfoType.getSignatureValidationPolicy ().getCommonRules().getSignerAndVerifierRules().getSignerRules () != null)
         {
            //5.2.1.1.1 Dados Externos ou Internos a Assinatura
            l_tmp.append ( "5.2.1.1.1 Dados Externos ou Internos a Assinatura:\n" );
            l_tmp.append ( "Esta PA define os dados no pacote como: " );
            // The order of these tests matters. If isAttached() ran first, a policy that restricts
            // neither form would fall into the else branch and be reported as "Não anexado".
            if (this.isNeitherAttachedNorDetached()) l_tmp.append ( "Não se aplica. Esta política não restringe os dados no pacote nem como anexado nem como não anexado.\n" );
            else
            if (this.isAttached ()) l_tmp.append ( "Anexado (os dados DEVEM estar junto com o pacote)\n" ); 
            else l_tmp.append ( "Não anexado (os dados NÃO estão junto com o pacote)\n" );
            
            //5.2.1.1.2 Atributos Assinados Obrigatórios
            l_tmp.append ( "\n5.2.1.1.2 Atributos Assinados Obrigatórios:\n" );
            // A missing property container and an empty collection both produce the same "nenhum
            // atributo" line.
            if (this.signaturePolicyInfoType.getSignatureValidationPolicy ().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedSignedQProperties() != null)
            {
               if (this.getCollOfMandatedAttributesAsSignedInCommonRulesSignerAndVerifier().size () > 0)
               {
                  l_tmp.append ( "As assinaturas feitas segundo esta PA devem conter, obrigatoriamente, os seguintes atributos assinados:\n" );
                  // The collection getter is called once for the size test and again here. Its
                  // items are cast to String, so each entry must be a String or the loop throws
                  // ClassCastException.
                  for (Iterator it = this.getCollOfMandatedAttributesAsSignedInCommonRulesSignerAndVerifier ().iterator (); it.hasNext ();)
                  {
                     String oid = (String)it.next ();
                     l_tmp.append ( "OID: " ).append ( oid ).append ( "\n" );
                  }
               }
               else l_tmp.append ( "nenhum atributo assinado cadastrado.\n" );
            }
            else l_tmp.append ( "nenhum atributo assinado cadastrado.\n" );
            
            //5.2.1.1.3 Atributos Não-Assinados Obrigatórios
            l_tmp.append ( "\n5.2.1.1.3 Atributos Não-Assinados Obrigatórios\n" );
            if (this.signaturePolicyInfoType.getSignatureValidationPolicy ().getCommonRules().getSignerAndVerifierRules().getSignerRules().getMandatedUnsignedQProperties() != null)
            {
               if (this.getCollOfMandatedAttributesAsUnsignedInCommonRulesSignerAndVerifier().size () > 0)
               {
                  l_tmp.append ( "As assinaturas feitas segundo esta PA devem conter, obrigatoriamente, os seguintes atributos NÃO assinados:\n" );
                  // The same String cast applies to the unsigned-attribute OIDs.
                  for (Iterator it = this.getCollOfMandatedAttributesAsUnsignedInCommonRulesSignerAndVerifier ().iterator (); it.hasNext ();)
                  {
                     String oid = (String)it.next ();
                     l_tmp.append ( "OID: " ).append ( oid ).append ( "\n" );
                  }
               }
               else l_tmp.append ( "nenhum atributo cadastrado.\n" );
            }
            else l_tmp.append ( "nenhum atributo cadastrado.\n" );
                        
            //5.2.1.1.4 Referências à Cadeia de Certificação
            l_tmp.append ( "\n5.2.1.1.4 Referências à Cadeia de Certificação:\n" );
            CertificateReqType certReqType = getMandatedCertificateRefInCommonRules();
            if (certReqType != null)
            {
               l_tmp.append ( "referência ao certificado: " );
               // Any value other than FULL_PATH is reported as the signer's certificate only.
               if (certReqType.equals(CertificateReqType.FULL_PATH)) l_tmp.append ("cadeia de certificação completa.\n");
               else l_tmp.append ("somente ao certificado de quem está assinando.\n");
               l_tmp.append ( "\n" );
            }
            else l_tmp.append ( "nenhum cadastrado.\n" );
            
            //5.2.1.1.5 Valores da Cadeia de Certificação
            l_tmp.append ( "\n5.2.1.1.5 Valores da Cadeia de Certificação:\n" );
            CertificateReqType certInfoType = getMandatedCertificateInfoInCommonRules();
            if (certInfoType != null)
            {
               l_tmp.append ( "o pacote DEVE conter o(s) seguinte(s) certificados: " );
               // As with the references, anything but FULL_PATH is reported as the signer's
               // certificate only.
               if (certInfoType.equals(CertificateReqType.FULL_PATH)) l_tmp.append ("cadeia de certificação completa.\n");
               else l_tmp.append ("somente o certificado de quem está assinando.\n");
               l_tmp.append ( "\n" );
            }
            else l_tmp.append ( "nenhum cadastrado.\n" );
            
            //5.2.1.1.6 Regras Adicionais do Signatário
            l_tmp.append ( "\n5.2.1.1.6 Regras Adicionais do Signatário:\n" );
            // This section is fixed text, and no policy data is read for it.
            l_tmp.append ( "não se aplica.\n" );
         }
         else l_tmp.append ( "não se aplica.\n" );
               
         //5.2.1.2 Regras para o Verificador
         l_tmp.append ( "\n5.2.1.2 Regras do Verificador:\n" );
         if (this.signaturePolicyInfoType.getSignatureValidationPolicy ().getCommonRules().getSignerAndVerifierRules().getVerifierRules () != null)
         {
            //5.2.1.2.1 Atributos não-assinados obrigatórios
            l_tmp.append ( "5.2.1.2.1 Atributos não-assinados obrigatórios:\n" );
            if (this.signaturePolicyInfoType.getSignatureValidationPolicy ().getCommonRules().getSignerAndVerifierRules().getVerifierRules ().getMandatedQUnsignedProperties () != null)
            {
               if (this.getCollOfMandatedAttributesAsUnsignedInCommonRulesVerifier ().size () > 0 )
               {
                  l_tmp.append ( "As assinaturas feitas segundo esta PA devem conter, obrigatoriamente, os seguintes atributos NÃO assinados:\n" );
                  // The same String cast applies to the verifier's unsigned-attribute OIDs.
                  for (Iterator it = this.getCollOfMandatedAttributesAsUnsignedInCommonRulesVerifier ().iterator (); it.hasNext ();)
                  {
                     String oid = (String)it.next ();
                     l_tmp.append ( "OID: " ).append ( oid ).append ( "\n" );
                  }
               }
               else l_tmp.append ( "nenhum atributo cadastrado.\n" );
            }
            else l_tmp.append ( "nenhum atributo cadastrado.\n" );
         }
         else l_tmp.append ( "não se aplica.\n" );
               
         //5.2.1.2.2 Regras Adicionais do Verificador
         l_tmp.append ( "\n5.2.1.2.2 Regras Adicionais do Verificador:\n" );
         // This is fixed text. It is written whenever signer-and-verifier rules exist, even when
         // verifier rules are absent.
         l_tmp.append ( "não se aplica.\n" );
      }
      else l_tmp.append ( "não se aplica.\n" );
      
      //5.2.2 Ponto de Confiança para o Certificados Digitais e AC (Autoridades Certificadoras)
      l_tmp.append ( "\n5.2.2 Ponto de Confiança para o Certificados Digitais e AC:\n" );
      
      // Once a signing-cert trust condition exists, the revocation subsection 5.2.2.1.6 is written
      // even when the signer trust trees are absent.
      if ( signaturePolicyInfoType.getSignatureValidationPolicy ().getCommonRules().getSigningCertTrustCondition() != null)
      {
         //5.2.2.1 Ponto de Confiança
         if ( signaturePolicyInfoType.getSignatureValidationPolicy ().getCommonRules().getSigningCertTrustCondition().getSignerTrustTrees() != null)
         {
            Collection collOfTrustPointCA = this.getCollOfCertTrustPointForCAInCommonRules();
            if (collOfTrustPointCA.size () > 0)
            {
               for (Iterator it = collOfTrustPointCA.iterator (); it.hasNext ();)
               {
                  CertificateTrustPointType trustPoint = (CertificateTrustPointType)it.next ();
                  // A null sub-report ends the whole method: error 100 is recorded and null is
                  // returned, and the text built so far is dropped. Callers must treat null as
                  // failure and not as an empty report.
                  String report = this.generateReportFor ("5.2.2", trustPoint, oErrorList);
                  if (report == null)
                  {
                     oErrorList.addError ( 100L, "Erro ao capturar as informações do Ponto de Confiança do Signatário.", "Os campos da Política estão formatados de forma incorreta." );
                     return null;
                  }
                  else l_tmp.append ( report );
               }
            }
            else l_tmp.append ( "não se aplica.\n" );
         }
         else l_tmp.append ( "não se aplica.\n" );
            
         //5.2.2.1.6 Forma de Verificação do Status da Cadeia de Certificação (Revogação)
         l_tmp.append ( "\n5.2.2.1.6 Forma de Verificação do Status da Cadeia de Certificação (Revogação):\n" );
         // This sentence is fixed text and names LCRs no matter what the requirement values below
         // hold.
         l_tmp.append ( "Tanto para o certificado do signatário quanto para os certificados das Autoridades Certificadoras da cadeia de certificação a verificação do status dos certificados deve ser realizada através de LCRs.\n" );
         l_tmp.append ( "Para ACs deve ser por: " );
         if (this.getCACertRevocationRequirementsForCAInCommonRules () != null)
         {
            l_tmp.append ( this.getRevocationRequirementsDescription ( this.getCACertRevocationRequirementsForCAInCommonRules () ) + ".\n" );
         }
         else l_tmp.append ( "não se aplica.\n" );
         l_tmp.append ( "\n" );
         l_tmp.append ( "Para Certificado de Usuário Final deve ser por: " );
         if (this.getEndCertRevocationRequirementsForCAInCommonRules () != null)
         {
            l_tmp.append ( this.getRevocationRequirementsDescription ( this.getEndCertRevocationRequirementsForCAInCommonRules () ) + ".\n" );
         }
         else l_tmp.append ( "não se aplica.\n" );
         l_tmp.append ( "\n" );
      }
      else l_tmp.append ( "não se aplica.\n" );
      
      //5.2.3 Ponto de Confiança para selo cronológico e Autoridades de Carimbo de Tempo
      l_tmp.append ( "\n5.2.3 Ponto de Confiança para selo cronológico e Autoridades de Carimbo de Tempo:\n" );
      if (this.isThereTimestampTrustConditionInCommonRules ())
      {
         Collection collOfTrustPointTSA = this.getCollOfCertTrustPointForTSAInCommonRules();
         if (collOfTrustPointTSA.size () > 0)
         {
            for (Iterator it = collOfTrustPointTSA.iterator (); it.hasNext ();)
            {
               CertificateTrustPointType trustPoint = (CertificateTrustPointType)it.next ();
               // This mirrors the signer trust points but records error 101, so the code tells
               // which trust point group (CA, TSA or attribute authority) failed.
               String report = this.generateReportFor ("5.2.3", trustPoint, oErrorList);
               if (report == null)
               {
                  oErrorList.addError ( 101L, "Erro ao capturar as informações do Ponto de Confiança da ACT.", "Os campos da Política estão formatados de forma incorreta." );
                  return null;
               }
               else l_tmp.append ( report );
            }
         }
         else l_tmp.append ( "não se aplica.\n" );
         
         //5.2.3.2 Forma de Verificação do Status da Cadeia de Certificação (Revogação)
         l_tmp.append ( "\n5.2.3.2 Forma de Verificação do Status da Cadeia de Certificação (Revogação):\n" );
         // This fixed text likewise names LCRs whatever requirements follow.
         l_tmp.append ( "Tanto para o selo cronológico emitido quanto para os certificados das Autoridades Certificadoras de Tempo da cadeia de certificação a verificação do status dos certificados deve ser realizada através de LCRs.\n" );
         l_tmp.append ( "Para ACTs deve ser por: " );
         if (this.getCACertRevocationRequirementsForTSAInCommonRules () != null)
         {
            l_tmp.append ( this.getRevocationRequirementsDescription ( this.getCACertRevocationRequirementsForTSAInCommonRules () ) + ".\n" );
         }
         else l_tmp.append ( "não se aplica.\n" );
         l_tmp.append ( "\nPara o selo cronológico emitido deve ser por: " );
         if (this.getEndCertRevocationRequirementsForTSAInCommonRules () != null)
         {
            l_tmp.append ( this.getRevocationRequirementsDescription ( this.getEndCertRevocationRequirementsForTSAInCommonRules () ) + ".\n" );
         }
         else l_tmp.append ( "não se aplica.\n" );
         l_tmp.append ( "\n" );
         
         //5.2.3.3 Restrição de Nomes
         l_tmp.append ( "\n5.2.3.3 Restrição de Nomes:\n" );
         l_tmp.append ( "Restrição de nomes para os Certificados emitidos pelas Autoridades Certificadoras de Tempo (ACT).\n" );
         NameConstraintsType nameConstraintsTypeForTSA = this.getNameConstraintsForTSAInCommonRules();
         // When no name constraints exist, neither the permitted nor the excluded heading is
         // written. The section ends after the fixed description, with no "não se aplica" line.
         if (nameConstraintsTypeForTSA != null)
         {
            //5.2.3.3.1 Restrição de nomes permitidos
            l_tmp.append ( "nomes permitidos:\n" );
            if (nameConstraintsTypeForTSA.getPermittedSubtrees() != null)
            {
               if (nameConstraintsTypeForTSA.getPermittedSubtrees ().getGeneralSubTree ().size () > 0 )
               {
                  for (Iterator it = nameConstraintsTypeForTSA.getPermittedSubtrees ().getGeneralSubTree ().iterator (); it.hasNext ();)
                  {
                     GeneralSubTreeType generalSubTree = (GeneralSubTreeType)it.next ();
                     l_tmp.append ( generateReportForGeneralSubTree (generalSubTree) );
                  }
               }
               else l_tmp.append ( "não se aplica.\n" );
            }
            else l_tmp.append ( "não se aplica.\n" );
            
            //5.2.3.3.2 Restrição de nomes excluídos
            l_tmp.append ( "nomes excluídos:\n" );
            if (nameConstraintsTypeForTSA.getExcludedSubtrees() != null)
            {
               if (nameConstraintsTypeForTSA.getExcludedSubtrees ().getGeneralSubTree ().size () > 0 )
               {
                  for (Iterator it = nameConstraintsTypeForTSA.getExcludedSubtrees ().getGeneralSubTree ().iterator (); it.hasNext ();)
                  {
                     // Excluded subtrees are formatted inline, while permitted ones go through
                     // generateReportForGeneralSubTree. A change to one format does not carry over
                     // to the other. Base "X" with minimum 0 and maximum 2 gives "Nome: X,
                     // Distância mínima da base: 0, Distância máxima da base: 2".
                     GeneralSubTreeType generalSubTree = (GeneralSubTreeType)it.next ();
                     l_tmp.append ( "Nome: " );
                     l_tmp.append ( generalSubTree.getBase () );
                     if (generalSubTree.getMinimum () != null)
                     {
                        l_tmp.append ( ", Distância mínima da base: " );
                        l_tmp.append ( String.valueOf (generalSubTree.getMinimum ().longValue ()) );
                     }
                     if (generalSubTree.getMaximum () != null)
                     {
                        l_tmp.append ( ", Distância máxima da base: " );
                        l_tmp.append ( String.valueOf (generalSubTree.getMaximum ().longValue ()) );
                     }
                     l_tmp.append ( "\n" );
                  }
               }
               else l_tmp.append ( "não se aplica.\n" );
            }
            else l_tmp.append ( "não se aplica.\n" );
         }
            
         //5.2.3.4 Período de cautela
         l_tmp.append ( "\n5.2.3.4 Período de cautela:\n" );
         l_tmp.append ( "Período de cautela para a verificação do status de revogação dos certificados do assinante após a assinatura.\n" );
         DeltaTimeType cautionPeriod = this.getCautionPeriodInCommonRules();
         // A null caution period leaves only the heading and description. A present period prints
         // all four units, and any unit that is null prints as 0. The units are never summed: days
         // 1 with the rest null gives "Dias: 1", "Horas: 0", "Minutos: 0", "Segundos: 0".
         if (cautionPeriod != null)
         {
            if (cautionPeriod.getDeltaDays () != null) l_tmp.append ( "Dias: " + String.valueOf(cautionPeriod.getDeltaDays ().longValue ()) + "\n" );
            else l_tmp.append ( "Dias: 0\n" );
            
            if (cautionPeriod.getDeltaHours () != null) l_tmp.append ( "Horas: " + String.valueOf(cautionPeriod.getDeltaHours ().longValue ()) + "\n" );
            else l_tmp.append ( "Horas: 0\n" );
            
            if (cautionPeriod.getDeltaMinutes () != null) l_tmp.append ( "Minutos: " + String.valueOf(cautionPeriod.getDeltaMinutes ().longValue ()) + "\n" );
            else l_tmp.append ( "Minutos: 0\n" );
            
            if (cautionPeriod.getDeltaSeconds () != null) l_tmp.append ( "Segundos: " + String.valueOf(cautionPeriod.getDeltaSeconds ().longValue ()) + "\n" );
            else l_tmp.append ( "Segundos: 0\n" );
         }
                  
         //5.2.3.5 Tempo de atraso para a aquisição do selo cronológico
         l_tmp.append ( "\n5.2.3.5 Tempo de atraso para a aquisição do selo cronológico:\n" );
         l_tmp.append ( "Tempo de atraso para a aquisição do selo cronológico da assinatura.\n" );
         // This follows the same rule as the caution period. A null delay prints no values, and
         // each missing unit prints 0.
         DeltaTimeType signatureTimeStampDelay = this.getSignatureTimestampDelayInCommonRules();
         if (signatureTimeStampDelay != null)
         {
            if (signatureTimeStampDelay.getDeltaDays () != null) l_tmp.append ( "Dias: " + String.valueOf(signatureTimeStampDelay.getDeltaDays ().longValue ()) + "\n" );
            else l_tmp.append ( "Dias: 0\n" );
            
            if (signatureTimeStampDelay.getDeltaHours () != null) l_tmp.append ( "Horas: " + String.valueOf(signatureTimeStampDelay.getDeltaHours ().longValue ()) + "\n" );
            else l_tmp.append ( "Horas: 0\n" );
            
            if (signatureTimeStampDelay.getDeltaMinutes () != null) l_tmp.append ( "Minutos: " + String.valueOf(signatureTimeStampDelay.getDeltaMinutes ().longValue ()) + "\n" );
            else l_tmp.append ( "Minutos: 0\n" );
            
            if (signatureTimeStampDelay.getDeltaSeconds () != null) l_tmp.append ( "Segundos: " + String.valueOf(signatureTimeStampDelay.getDeltaSeconds ().longValue ()) + "\n" );
            else l_tmp.append ( "Segundos: 0\n" );
         }
      }
      else l_tmp.append ( "não se aplica.\n" );
      
      //5.2.4 Condições de Confiabilidade dos Certificados de Atributo
      l_tmp.append ( "\n5.2.4 Condições de Confiabilidade dos Certificados de Atributo:\n" );
      
      if ( this.isThereAttributeCertificateTrustConditionInCommonRules () )
      {
         //5.2.4.1
         Collection collOfTrustPointACA = this.getCollOfCertTrustPointForACAInCommonRules();
         if (collOfTrustPointACA.size () > 0)
         {
            for (Iterator it = collOfTrustPointACA.iterator (); it.hasNext ();)
            {
               CertificateTrustPointType trustPoint = (CertificateTrustPointType)it.next ();
               // This is the third trust point group and records error 102. Codes 100, 101 and 102
               // should stay distinct.
               String report = this.generateReportFor ("5.2.4", trustPoint, oErrorList);
               if (report == null)
               {
                  oErrorList.addError ( 102L, "Erro ao capturar as informações do Ponto de Confiança da Autoridade Certificadora de Atributo.", "Os campos da Política estão formatados de forma incorreta." );
                  return null;
               }
               else l_tmp.append ( report );
            }
         }
         else l_tmp.append ( "não se aplica.\n" );
         l_tmp.append ( "\n" );
         
         //5.2.4.2
         if (this.isMandatedAttributeCertificateInCommonRules ())
         {
            // This line and the following attribute subsections appear only when an attribute
            // certificate is mandated. Otherwise a single "NAO é mandatório" line replaces them.
            l_tmp.append ( "\n5.2.4.2 É mandatório a existência de Certificado de Atributo no pacote.\n" );
            //5.2.4.3
            if (this.getHowCertAttributeInCommonRules () != null )
            {
               if (this.getHowCertAttributeInCommonRules ().equals ( HowCertRoleType.CLAIMED_ROLE) ) l_tmp.append ( "\n5.2.4.3 O Certificado de Atributo no pacote é solicitado pelo Usuário.\n" );
               else
               if (this.getHowCertAttributeInCommonRules ().equals ( HowCertRoleType.CERTIFIED_ROLE) ) l_tmp.append ( "\n5.2.4.3 O Certificado de Atributo no pacote é certificado.\n" );
               else
               if (this.getHowCertAttributeInCommonRules ().equals ( HowCertRoleType.EITHER) ) l_tmp.append ( "\n5.2.4.3 O Certificado de Atributo no pacote pode ser solicitado pelo Usuário ou é certificado.\n" );
            }
                        
            //5.2.4.2 Forma de Verificação do Status da Cadeia de Certificação (Revogação)
            l_tmp.append ( "\n5.2.4.2 Forma de Verificação do Status da Cadeia de Certificação (Revogação):\n" );
            l_tmp.append ( "Tanto para o Certificado de Atributo emitido quanto para os certificados das Autoridades Certificadoras de Atributo da cadeia de certificação a verificação do status dos certificados deve ser realizada através de LCRs.\n" );
            l_tmp.append ( "Para ACAs deve ser por: " );
            // Unlike the CA and TSA sections, a null requirement here appends nothing. The "Para
            // ACAs deve ser por: " label is then followed directly by the next line.
            if (this.getCACertRevocationRequirementsForACAInCommonRules () != null) l_tmp.append ( this.getRevocationRequirementsDescription ( this.getCACertRevocationRequirementsForACAInCommonRules () ) + ".\n" );
            l_tmp.append ( "\nPara o Certificado de Atributo emitido deve ser por: " );
            if (this.getEndCertRevocationRequirementsForACAInCommonRules () != null) l_tmp.append ( this.getRevocationRequirementsDescription ( this.getEndCertRevocationRequirementsForACAInCommonRules () ) + ".\n" );
            l_tmp.append ( "\n" );
            
            //5.2.4.3 Restrição de Atributos
            l_tmp.append ( "\n5.2.4.3 Restrição de Atributos:\n" );
            l_tmp.append ( "Restrição de tipos ou valores de atributos para os Certificados de Atributo emitidos pelas Autoridades Certificadoras de Atributo (ACA).\n" );
            
            //5.2.4.3.1 Restrição por Tipos de Atributo
            l_tmp.append ( "\n5.2.4.3.1 Restrição de Tipos de Atributos:\n" );
            Collection collOfAttribTypeConstraints = this.getCollOfAttributeTypeConstraintsInCommonRules();
            if (collOfAttribTypeConstraints.size () > 0)
            {
               for (Iterator it = collOfAttribTypeConstraints.iterator (); it.hasNext ();)
               {
                  ObjectIdentifierType oid = (ObjectIdentifierType) it.next ();
                  // The OID text comes from the string conversion of ObjectIdentifierType, not
                  // from a field read here.
                  l_tmp.append ( "OID: " + oid + "\n" );
               }
            }
            else l_tmp.append ( "não se aplica.\n" );
            
            //5.2.4.3.1 Restrição por Valores de Tipos de Atributo
            l_tmp.append ( "\n5.2.4.3.1 Restrição por Valores de Tipos de Atributo:\n" );
            Collection collOfAttribValueConstraints = this.getCollOfAttributeValueConstraintsInCommonRules();
            if (collOfAttribValueConstraints.size () > 0)
            {
               for (Iterator it = collOfAttribValueConstraints.iterator (); it.hasNext ();)
               {
                  AnyType any = (AnyType) it.next();
                  for (Iterator it2 = any.getContent ().iterator (); it2.hasNext ();)
                  {
                     // Every content entry is cast to String, so only text content is expected
                     // here. An element entry in the mixed content of AnyType would throw
                     // ClassCastException and abort the report.
                     String content = (String)it2.next ();
                     l_tmp.append ( "OID: " );
                     l_tmp.append ( content );
                     l_tmp.append ( ".\n" );
                  }
               }
            }
            else l_tmp.append ( "não se aplica.\n" );
         }
         else l_tmp.append ( "\n5.2.4.2 NAO é mandatório a existência de Certificado de Atributo no pacote.\n" );
      }
      else l_tmp.append ( "não se aplica.\n" );
      
      //5.2.5 Conjunto de Restrições de Algoritmos
      l_tmp.append ( "\n5.2.5 Conjunto de Restrições de Algoritmos:\n" );
      // This block has no else branch. With no algorithm constraint set, the 5.2.5 heading stays
      // with nothing under it and the report goes straight to 5.2.6.
      if (this.signaturePolicyInfoType.getSignatureValidationPolicy ().getCommonRules ().getAlgorithmConstraintSet () != null )
      {
         //5.2.5.1 Restrição de algoritmos de assinatura
         l_tmp.append ( "5.2.5.1 Para assinatura:\n" );
         l_tmp.append ( "Os processos para criação e verificação de assinaturas segundo esta PA devem utilizar os algoritmos:\n" );
         // Each ValidationRulesGroupTypes value selects a separate algorithm list. The five calls
         // below differ only in the group and the surrounding text.
         l_tmp.append ( this.generateReportForAlgAndLength (this.getCollOfAlgAndLengthInCommonRules (ValidationRulesGroupTypes.Signer)) );
         
         //5.2.5.2 Restrição de algoritmos para certificados de AC e signatário
         l_tmp.append ( "\n5.2.5.2 Para Certificados de AC e do Signatário:\n" );
         l_tmp.append ( "Segundo esta PA os Certificados utilizados de AC e dos Signatários devem utilizar os algoritmos:\n" );
         l_tmp.append ( this.generateReportForAlgAndLength (this.getCollOfAlgAndLengthInCommonRules (ValidationRulesGroupTypes.EEIssuer)) );
         
         //5.2.5.3 Restrição de algoritmos para certificados de AC Raiz
         l_tmp.append ( "\n5.2.5.3 Para Certificados de AC e do Signatário:\n" );
         l_tmp.append ( "Segundo esta PA os Certificados utilizados de AC Raiz devem utilizar os algoritmos:\n" );
         l_tmp.append ( this.generateReportForAlgAndLength (this.getCollOfAlgAndLengthInCommonRules (ValidationRulesGroupTypes.CA)) );
         
         //5.2.5.4 Restrição de algoritmos para certificados de AC de Atributo
         l_tmp.append ( "\n5.2.5.4 Para Certificados de AC de Atributo:\n" );
         l_tmp.append ( "Segundo esta PA os Certificados utilizados de AC de Atributo devem utilizar os algoritmos:\n" );
         l_tmp.append ( this.generateReportForAlgAndLength (this.getCollOfAlgAndLengthInCommonRules (ValidationRulesGroupTypes.ACA)) );
         
         //5.2.5.5 Restrição de algoritmos para certificados de Selo Cronológico
         l_tmp.append ( "\n5.2.5.5 Para Certificados de Selo Cronológico:\n" );
         l_tmp.append ( "Segundo esta PA os Certificados utilizados de Autoridade Emissora de Selo Cronológico devem utilizar os algoritmos:\n" );
         l_tmp.append ( this.generateReportForAlgAndLength (this.getCollOfAlgAndLengthInCommonRules (ValidationRulesGroupTypes.TSA)) );
      }
      
      //5.2.6 Regras Adicionais
      l_tmp.append ( "\n5.2.6 Regras Adicionais:\n" );
      // This is fixed text and always closes the common rules report.
      l_tmp.append ( "Não se aplica.\n" );
      
      return l_tmp.toString ();
   }
      
   /**
    * This method builds one sub-report per commitment rule, numbered 5.3.1, 5.3.2 and so on in
    * iteration order. An empty collection yields an empty string, not a "não se aplica" line.
    */
   public String generateReportForCommitmentRules (IErrorList oErrorList)
   {
      StringBuffer l_tmp = new StringBuffer();
      
      int counter = 1;
      for (Iterator it = this.getCollOfCommitmentRules ().iterator (); it.hasNext ();)
      {
         CommitmentRuleType commitmentRuleType = (CommitmentRuleType) it.next ();
         // The post-increment gives the first rule the suffix 1. The counter advances even if that
         // rule's report later turns out null.
         String report = this.generateReportForCommitmentRule (commitmentRuleType, "5.3." + String.valueOf (counter++), oErrorList);
         // A null rule report aborts the whole result. This method adds no error entry of its own.
         if (report == null) return null;
         l_tmp.append ( report );
      }
      
      return l_tmp.toString ();
   }
   
}
