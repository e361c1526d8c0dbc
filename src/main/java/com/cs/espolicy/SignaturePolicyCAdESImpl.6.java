package com.cs.espolicy;
import com.cs.espolicy.entity.CertificateReqType;
import com.cs.espolicy.entity.CertificateTrustPointType;
import com.cs.espolicy.entity.CommitmentRuleType;
import com.cs.espolicy.entity.DeltaTimeType;
import com.cs.espolicy.entity.GeneralSubTreeType;
import com.cs.espolicy.entity.HowCertRoleType;
import com.cs.espolicy.entity.NameConstraintsType;
import com.cs.espolicy.entity.SelectedCommitmentType;
import com.cs.espolicy.types.ValidationRulesGroupTypes;
import com.cs.util.error.IErrorList;
import java.util.Collection;
import java.util.Iterator;
import org.etsi.uri._01903.v1_3.AnyType;
import org.etsi.uri._01903.v1_3.ObjectIdentifierType;

public class SignaturePolicyCAdESImpl extends SignaturePolicyCAdES implements ISignaturePolicy
{
	/********************************************************************************************************
	 * Função: <b> generateReportForCommitmentRule </b><p>
	 *         Cria o descritivo das regras de compromisso e retorna em uma String.
	 * @param  pCommitmentRule - Objeto com as regras de compromisso. 
	 * @param  pNumeroBase     - Número referente a qual parte pertence as regras de compromisso.
	 * @param  pErrorList      - Objeto de tipo de erro retornado pelo componente
	 *                           devido a Política estar formatada de forma incorreta.
	 * @return String do descritivo CommitmentRule, ou null em caso de erro. 
	 */
	public String generateReportForCommitmentRule( CommitmentRuleType pCommitmentRule, String pNumeroBase, IErrorList pErrorList )
	{
		/*** Variaveis - Tipos ***/
		Iterator itSelCommitmentType = null;
		Iterator it = null;
		Iterator itTrustPointTSA = null;
		Iterator itTrustPointACA = null;
		Iterator itAttribTypeConstraints = null;
		Iterator itAttribValueConstraints = null;
		
		/*** Variaveis - Objetos ***/
		SelectedCommitmentType selectedCommitmentType = null;
		CertificateTrustPointType trustTmp = null;
		CommitmentRuleType commitmentRuleType = null;
		CertificateReqType certReqType = null;
		CertificateReqType certInfoType = null;
		DeltaTimeType cautionPeriod = null;
		DeltaTimeType signatureTimeStampDelay = null;
		ObjectIdentifierType oidType = null;
		AnyType anyType = null;
		NameConstraintsType nameConstraintsTypeForTSA = null;
		
		/*** Variaveis - Collections ***/
		Collection collOfTrustPointCA = null;
		Collection collOfTrustPointTSA = null;
		Collection collOfTrustPointACA = null;
		Collection collOfAttribTypeConstraints = null;
		Collection collOfAttribValueConstraints = null;
		
		/*** Variaveis - Primitivas ***/
		String oid = null;
		// The empty string works as a flag meaning the ".1" heading has not been written yet. The
		// loop below switches it off by storing the first recognized field of application.
		String fieldOfApplication = "";
		String strTmp = null;
		String commitmentTypeIndicationOid = null;
		
		/*** Variaveis - StringBuffer ***/
		StringBuffer l_tmp = new StringBuffer();
		
		// Each commitment type is reported in collection order. A list with no entries writes no
		// ".1" heading at all, and the report starts at ".2".
		itSelCommitmentType = getCollOfCommitmentTypesInCommitmentRules( pCommitmentRule ).iterator();
		commitmentRuleType = pCommitmentRule;
		
		while ( itSelCommitmentType.hasNext() )
		{
			selectedCommitmentType = (SelectedCommitmentType) itSelCommitmentType.next();
			
			// An entry counts as recognized only when it carries a recognized commitment type and
			// has no empty marker. Any other entry takes the "any role" branch.
			if ( selectedCommitmentType.getRecognizedCommitmentType() != null
			 	 && selectedCommitmentType.getEmpty() == null )
			{
				// The heading is written once, for the first recognized entry, and only its OID
				// line is repeated for later ones. If the field of application comes back as an
				// empty string, the flag stays set and the next recognized entry writes the
				// heading again.
				if ( fieldOfApplication.length() == 0 )
				{
					fieldOfApplication = getFieldOfApplicationInCommitmentType( selectedCommitmentType );
					l_tmp.append( pNumeroBase + ".1 Regras Específicas para o campo de aplicação: " + fieldOfApplication+"\n" );
					l_tmp.append( pNumeroBase + ".1.1 Válida para os seguintes Papéis definidos por esta PA:\n");
				}
				
				commitmentTypeIndicationOid = getCommitmentTypeOIDInCommitmentType( selectedCommitmentType );
				oid = getCommitmentTypeOIDInCommitmentType(selectedCommitmentType);
				
				l_tmp.append("OID: " + commitmentTypeIndicationOid+"\n");
			}
			else
			{
				// Unlike the recognized branch, this writes both headings on every pass. Before
				// any recognized entry has been seen, fieldOfApplication is still "", so the
				// heading ends with an empty field name.
				l_tmp.append( pNumeroBase + ".1 Regras Específicas para o campo de aplicação: " + fieldOfApplication+"\n" );
				l_tmp.append( pNumeroBase + ".1.1 Válida para qualquer Papel encontrado no Pacote da Assinatura:\n");
			}
		}
		
		l_tmp.append("\n");
		l_tmp.append( pNumeroBase + ".2 Regras de Signatário e Verificador:\n");			
		
		/**********************************
		 * Descritivo - Regras Signatário *
		 **********************************/
		l_tmp.append("\n"+ pNumeroBase + ".2.1 Regras do Signatário:\n");
		l_tmp.append(pNumeroBase + ".2.1.1 Dados Externos ou Internos a Assinatura:\n");
		
		// This sentence is finished only inside the SignerAndVerifierRules block below. Without
		// those rules it is left open, and the fixed ".7" section follows directly.
		l_tmp.append("Esta PA define os dados no pacote como: ");

		
		// Se dados no pacote foram analisados e o tag correspondente existe, cria o descritivo.			
		
			
		if ( pCommitmentRule.getSignerAndVerifierRules() != null )
		{				
			// The order of these checks matters. "Neither" is tested first, so it wins over
			// "attached", and any case that is neither of the first two is reported as not
			// attached.
			if ( isNeitherAttachedNorDetachedInCommitmentRule( commitmentRuleType ))
			{
				l_tmp.append("Não se aplica. Esta Política não restringe o uso dos dados no pacote nem como anexado nem como não anexado\n");
			}
			else if ( isAttachedInCommitmentRule( commitmentRuleType ))
			{
				l_tmp.append("Anexado (os dados DEVEM estar junto com o pacote)\n");
			}
			else
			{
				l_tmp.append("Não anexado (os dados NÃO estão junto com o pacote)\n");
			}

			l_tmp.append("\n"+ pNumeroBase + ".2.1.2 Atributos Assinados Obrigatórios:\n");

			
			// The getter is called twice, once for the count and once for the iteration. Both
			// calls must return the same content for the heading and the OID list to agree.
			if ( ( getCollOfMandatedAttributesAsSignedInCommitmentRulesSignerAndVerifier(commitmentRuleType).size() ) > 0 )
			{
				l_tmp.append("As assinaturas feitas segundo esta PA devem conter, obrigatoriamente, os seguintes atributos assinados:\n");
				it = getCollOfMandatedAttributesAsSignedInCommitmentRulesSignerAndVerifier(commitmentRuleType).iterator();
				
				while ( it.hasNext() )
				{
					oid = (String) it.next();
					l_tmp.append("OID: ");
					l_tmp.append(oid);
					l_tmp.append("\n");					
				}
			}
			else
			{
				l_tmp.append("nenhum atributo assinado cadastrado.\n");
			}
			
			l_tmp.append("\n"+ pNumeroBase + ".2.1.3 Atributos Não-Assinados Obrigatórios\n");
			
			if ( ( getCollOfMandatedAttributesAsUnsignedInCommitmentRulesSignerAndVerifier(commitmentRuleType).size() ) > 0 )
			{
				l_tmp.append("As assinaturas feitas segundo esta PA devem conter, obrigatoriamente, os seguintes atributos NÃO assinados:\n");
				it = getCollOfMandatedAttributesAsUnsignedInCommitmentRulesSignerAndVerifier(commitmentRuleType).iterator();

				while ( it.hasNext() )
				{
					oid = (String) it.next();
					l_tmp.append("OID: ");
					l_tmp.append(oid);
					l_tmp.append("\n");					
				}
			}
			else
			{
				l_tmp.append("nenhum atributo cadastrado.\n");
			}
			
			l_tmp.append("\n"+ pNumeroBase + ".2.1.4 Referências à Cadeia de Certificação:\n");
			certReqType = getMandatedCertificateRefInCommitmentRules(commitmentRuleType);
			
			if ( certReqType != null )
			{
				l_tmp.append("referência ao certificado: ");
				
				// Only FULL_PATH prints the full chain. Every other CertificateReqType value is
				// reported as signer certificate only.
				if ( certReqType.equals( CertificateReqType.FULL_PATH ) )
				{
					l_tmp.append("cadeia de certificação completa.\n"); 
				}
				else
				{
					l_tmp.append("somente ao certificado de quem está assinando.\n"); 
				}
				
				l_tmp.append("\n");
			}
			else
			{
				l_tmp.append("nenhum cadastrado.\n");
			}
			
			l_tmp.append("\n"+ pNumeroBase + ".2.1.5 Valores da Cadeia de Certificação:\n");
			certInfoType = getMandatedCertificateInfoInCommitmentRules(commitmentRuleType);
			
			if ( certInfoType != null )
			{
				l_tmp.append("o pacote DEVE conter o(s) seguinte(s) certificados: ");
				
				// Same mapping as the certificate references above: FULL_PATH means the full
				// chain, and anything else means the signer certificate only.
				if ( certInfoType.equals( CertificateReqType.FULL_PATH ) )
				{
					l_tmp.append("cadeia de certificação completa.\n"); 
				}
				else
				{
					l_tmp.append("somente o certificado de quem está assinando.\n"); 
				}
				
				l_tmp.append("\n");
			}
			else
			{
				l_tmp.append("nenhum cadastrado.\n");
			}
			
			l_tmp.append("\n"+ pNumeroBase + ".2.1.6 Regras Adicionais do Signatário:\n");
			l_tmp.append("não se aplica.\n");
			
			/**********************************
			 * Descritivo - Regras Verificador *
			 **********************************/
			l_tmp.append("\n"+ pNumeroBase + ".2.2 Regras do Verificador:\n");
			l_tmp.append(pNumeroBase + ".2.2.1 Atributos Não-Assinados Obrigatórios:\n");
			
			if ( ( getCollOfMandatedAttributesAsUnsignedInCommitmentRulesVerifier(commitmentRuleType).size() ) > 0 )
			{
				l_tmp.append("As assinaturas feitas segundo esta PA devem conter, obrigatoriamente, os seguintes atributos NÃO assinados:\n");
				it = getCollOfMandatedAttributesAsUnsignedInCommitmentRulesVerifier(commitmentRuleType).iterator();

				while ( it.hasNext() )
				{
					oid = (String) it.next();
					l_tmp.append("OID: ");	
					l_tmp.append(oid);
					l_tmp.append("\n");
				}
			}
			else
			{
				l_tmp.append("nenhum atributo cadastrado.\n");
			}
			
			l_tmp.append("\n"+ pNumeroBase + ".2.2.2 Regras Adicionais do Verificador:\n");
			l_tmp.append("não se aplica.\n");

			/*****************************************
			 * Descritivo campo: PONTO DE CONFIANÇAS *
			 *****************************************/
			l_tmp.append("\n"+ pNumeroBase + ".3 Ponto de Confiança para o Certificados Digitais e AC:\n");
			collOfTrustPointCA = getCollOfCertTrustPointForCAInCommitmentRules(commitmentRuleType);
			
			// An empty collection prints "não se aplica". Otherwise each trust point is rendered
			// under the ".3" prefix.
			if ( collOfTrustPointCA.size() > 0 )
			{
				it = collOfTrustPointCA.iterator();
				
				while ( it.hasNext() )
				{
					trustTmp = (CertificateTrustPointType) it.next();
					
					strTmp = generateReportFor( pNumeroBase + ".3", trustTmp, pErrorList );

					// A null from generateReportFor aborts the whole report. Error 100 is recorded
					// and null is returned, so all text built so far is discarded. The TSA (101)
					// and ACA (102) trust-point loops below follow the same rule, and the code
					// tells which section failed.
					if ( strTmp == null )
					{
						pErrorList.addError(100L, "Erro ao capturar as informações do Ponto de Confiança do Signatário.", "Os campos da Política estão formatados de forma incorreta.");
						return null;
					}
					
					l_tmp.append( strTmp );
				}
			}
			else
			{
				l_tmp.append("não se aplica.\n");
			}
							
			l_tmp.append("\n"+ pNumeroBase + ".3.1.6 Forma de Verificação do Status da Cadeia de Certificação (Revogação):\n");
			l_tmp.append("Tanto para o certificado do signatário quanto para os certificados das Autoridades Certificadoras da cadeia de certificação a verificação do status dos certificados deve ser realizada através de LCRs.\n");
			
			l_tmp.append("Para ACs deve ser por: " );
			
			if (getCACertRevocationRequirementsForCAInCommitmentRules(commitmentRuleType) != null)
			{
				l_tmp.append( getRevocationRequirementsDescription( getCACertRevocationRequirementsForCAInCommitmentRules(commitmentRuleType)) + ".\n" );	
			}
			else
			{
				l_tmp.append("não se aplica.\n");
			}
			l_tmp.append("\n");
			
			l_tmp.append("Para Certificado de Usuário Final deve ser por: " );
			
			if ( getEndCertRevocationRequirementsForCAInCommitmentRules(commitmentRuleType) != null )
			{
				// Gerando descrição do relatório
				l_tmp.append( getRevocationRequirementsDescription( getEndCertRevocationRequirementsForCAInCommitmentRules(commitmentRuleType)) + ".\n" );
			}
			else
			{
				l_tmp.append("não se aplica.\n");
			}
			l_tmp.append("\n");
			
			/******************************************************
			 * Descritivo campo: PONTO DE CONFIANÇAS das ACTs *
			 ******************************************************/
			l_tmp.append("\n"+ pNumeroBase + ".4 Ponto de Confiança para selo cronológico e Autoridades de Carimbo de Tempo:\n");
			
			// TSA trust points are rendered under the ".4" prefix. A failure records error 101.
			collOfTrustPointTSA = getCollOfCertTrustPointForTSAInCommitmentRules(commitmentRuleType);
			
			if ( collOfTrustPointTSA.size() > 0 )
			{
				itTrustPointTSA = collOfTrustPointTSA.iterator();
				
				while ( itTrustPointTSA.hasNext() )
				{
					trustTmp = (CertificateTrustPointType) itTrustPointTSA.next();
					strTmp = generateReportFor( pNumeroBase + ".4", trustTmp, pErrorList );
					
					if ( strTmp == null )
					{
						pErrorList.addError(101L, "Erro ao capturar as informações do Ponto de Confiança da ACT.", "Os campos da Política estão formatados de forma incorreta.");
						return null;						
					}
					
					l_tmp.append( strTmp );
				}
			}
			else
			{
				l_tmp.append("não se aplica.\n");
			}
			
			l_tmp.append("\n"+ pNumeroBase + ".4.2 Forma de Verificação do Status da Cadeia de Certificação (Revogação):\n");
			l_tmp.append("Tanto para o selo cronológico emitido quanto para os certificados das Autoridades Certificadoras de Tempo da cadeia de certificação a verificação do status dos certificados deve ser realizada através de LCRs.\n");
			
			l_tmp.append("Para ACTs deve ser por: " );
			
			if (getCACertRevocationRequirementsForTSAInCommitmentRules(commitmentRuleType) != null)
			{
				l_tmp.append( getRevocationRequirementsDescription( getCACertRevocationRequirementsForTSAInCommitmentRules(commitmentRuleType)) + ".\n" );	
			}
			else
			{
				l_tmp.append("não se aplica.\n");
			}
					
			l_tmp.append("\nPara o selo cronológico emitido deve ser por: " );
			
			if ( getEndCertRevocationRequirementsForTSAInCommitmentRules(commitmentRuleType) != null )
			{
				// Gerando descrição do relatório
				l_tmp.append( getRevocationRequirementsDescription( getEndCertRevocationRequirementsForTSAInCommitmentRules(commitmentRuleType)) + ".\n" );
			}
			else
			{
				l_tmp.append("não se aplica.\n");	
			}
			l_tmp.append("\n");

			l_tmp.append("\n"+ pNumeroBase + ".4.3 Restrição de Nomes:\n");
			l_tmp.append("Restrição de nomes para os Certificados emitidos pelas Autoridades Certificadoras de Tempo (ACT).\n");
			
			// The TSA name constraints, together with both their permitted and excluded subtree
			// holders, must be non-null here. They are dereferenced without a check.
			nameConstraintsTypeForTSA = getNameConstraintsForTSAInCommitmentRules(commitmentRuleType);
			l_tmp.append("nomes permitidos:\n");
			
			// Permitted subtrees are formatted by generateReportForGeneralSubTree, while excluded
			// subtrees are formatted inline below.
			if ( nameConstraintsTypeForTSA.getPermittedSubtrees().getGeneralSubTree().size() > 0 )
			{
				for ( GeneralSubTreeType generalSubTree : nameConstraintsTypeForTSA.getPermittedSubtrees().getGeneralSubTree() )
				{
					l_tmp.append(generateReportForGeneralSubTree( generalSubTree ));
				}
			}
			else
			{
				l_tmp.append("não se aplica.\n");
			}
			
			l_tmp.append("nomes excluídos:\n");
			
			if ( nameConstraintsTypeForTSA.getExcludedSubtrees().getGeneralSubTree().size() > 0 )
			{
				// Each excluded subtree becomes one line, and a distance is printed only when
				// present. A base "O=X" with minimum 0 and maximum 2 gives "Nome: O=X, Distância
				// mínima da base: 0, Distância máxima da base: 2".
				for ( GeneralSubTreeType generalSubTree : nameConstraintsTypeForTSA.getExcludedSubtrees().getGeneralSubTree() )
				{
					l_tmp.append("Nome: ");
					l_tmp.append(generalSubTree.getBase());
					
					if ( generalSubTree.getMinimum() != null )
					{
						l_tmp.append(", Distância mínima da base: ");
						l_tmp.append(String.valueOf(generalSubTree.getMinimum().longValue()));
					}
					
					if ( generalSubTree.getMaximum() != null )
					{
						l_tmp.append(", Distância máxima da base: ");
						l_tmp.append(String.valueOf(generalSubTree.getMaximum().longValue()));
					}
					
					l_tmp.append("\n");
				}				
			}
			else
			{
				l_tmp.append("não se aplica.\n");
			}
			
			l_tmp.append("\n"+ pNumeroBase + ".4.4 Período de cautela:\n");
			l_tmp.append("Período de cautela para a verificação do status de revogação dos certificados do assinante após a assinatura.\n");
			
			cautionPeriod = getCautionPeriodInCommitmentRules(commitmentRuleType);

			// A missing period leaves the heading with no body. A present period always prints all
			// four units, and absent units print as 0. For example, days=1 with the rest unset
			// gives "Dias: 1", "Horas: 0", "Minutos: 0", "Segundos: 0".
			if ( cautionPeriod != null )
			{
				if ( cautionPeriod.getDeltaDays() != null )
				{
					l_tmp.append("Dias: " + String.valueOf(cautionPeriod.getDeltaDays().longValue()) + "\n");
				}
				else
				{
					l_tmp.append("Dias: 0\n");					
				}

				if ( cautionPeriod.getDeltaHours() != null  )
				{
					l_tmp.append("Horas: " + String.valueOf(cautionPeriod.getDeltaHours().longValue()) + "\n");
				}
				else
				{
					l_tmp.append("Horas: 0\n");					
				}
				
				if ( cautionPeriod.getDeltaMinutes() != null  )
				{
					l_tmp.append("Minutos: " + String.valueOf(cautionPeriod.getDeltaMinutes().longValue()) + "\n");
				}
				else
				{
					l_tmp.append("Minutos: 0\n");					
				}

				if ( cautionPeriod.getDeltaSeconds() != null  )
				{
					l_tmp.append("Segundos: " + String.valueOf(cautionPeriod.getDeltaSeconds().longValue()) + "\n");
				}
				else
				{
					l_tmp.append("Segundos: 0\n");					
				}

			}

			l_tmp.append("\n"+ pNumeroBase + ".4.5 Tempo de atraso para a aquisição do selo cronológico:\n");
			l_tmp.append("Tempo de atraso para a aquisição do selo cronológico da assinatura.\n");
			
			signatureTimeStampDelay = getSignatureTimestampDelayInCommitmentRules(commitmentRuleType);
			
			// Same rule as the caution period: nothing at all when the delay is absent, and 0 for
			// each unset unit otherwise.
			if ( signatureTimeStampDelay != null )
			{
				if ( signatureTimeStampDelay.getDeltaDays() != null )
				{
					l_tmp.append("Dias: " + String.valueOf(signatureTimeStampDelay.getDeltaDays().longValue()) + "\n");
				}
				else
				{
					l_tmp.append("Dias: 0\n");					
				}
				
				if ( signatureTimeStampDelay.getDeltaHours() != null  )
				{
					l_tmp.append("Horas: " + String.valueOf(signatureTimeStampDelay.getDeltaHours().longValue()) + "\n");
				}
				else
				{
					l_tmp.append("Horas: 0\n");					
				}
				
				if ( signatureTimeStampDelay.getDeltaMinutes() != null  )
				{
					l_tmp.append("Minutos: " + String.valueOf(signatureTimeStampDelay.getDeltaMinutes().longValue()) + "\n");
				}
				else
				{
					l_tmp.append("Minutos: 0\n");					
				}
				
				if ( signatureTimeStampDelay.getDeltaSeconds() != null  )
				{
					l_tmp.append("Segundos: " + String.valueOf(signatureTimeStampDelay.getDeltaSeconds().longValue()) + "\n");
				}
				else
				{
					l_tmp.append("Segundos: 0\n");					
				}
			}
			
			l_tmp.append("\n"+ pNumeroBase + ".5 Condições de Confiabilidade dos Certificados de Atributo:\n");
			// ACA trust points are rendered under the ".5" prefix. A failure records error 102.
			collOfTrustPointACA = getCollOfCertTrustPointForACAInCommitmentRules(commitmentRuleType);
			
			if ( collOfTrustPointACA.size() > 0 )
			{
				itTrustPointACA = collOfTrustPointACA.iterator();
				
				while ( itTrustPointACA.hasNext() )
				{
					trustTmp = (CertificateTrustPointType) itTrustPointACA.next();
					strTmp = generateReportFor( pNumeroBase + ".5", trustTmp, pErrorList );
					
					if ( strTmp == null )
					{
						pErrorList.addError(102L, "Erro ao capturar as informações do Ponto de Confiança da Autoridade Certificadora de Atributo.", "Os campos da Política estão formatados de forma incorreta.");
						return null;						
					}
					
					l_tmp.append( strTmp );
				}
			}
			else
			{
				l_tmp.append("não se aplica.\n");
			}
			
			l_tmp.append("\n");
			
			// The revocation, attribute-type and attribute-value subsections are written only when
			// an attribute certificate is mandated. Otherwise a single "NAO é mandatório" line
			// stands in for all of them.
			if ( isMandatedAttributeCertificateInCommitmentRules(commitmentRuleType) )
			{
				l_tmp.append("\n"+ pNumeroBase + ".5.2 É mandatório a existência de Certificado de Atributo no pacote.\n");
				
				if ( getHowCertAttributeInCommitmentRules(commitmentRuleType) != null )
				{
					if ( getHowCertAttributeInCommitmentRules(commitmentRuleType).equals( HowCertRoleType.CLAIMED_ROLE ) )
					{
						l_tmp.append("\n5.2.4.3 O Certificado de Atributo no pacote é solicitado pelo Usuário.\n");
					}
					else if ( getHowCertAttributeInCommitmentRules(commitmentRuleType).equals( HowCertRoleType.CERTIFIED_ROLE ) )
					{
						l_tmp.append("\n5.2.4.3 O Certificado de Atributo no pacote é certificado.\n");
					}
					else if ( getHowCertAttributeInCommitmentRules(commitmentRuleType).equals( HowCertRoleType.EITHER ) )
					{
						l_tmp.append("\n5.2.4.3 O Certificado de Atributo no pacote pode ser solicitado pelo Usuário ou é certificado.\n");
					}
				}

				l_tmp.append("\n"+ pNumeroBase + ".5.2 Forma de Verificação do Status da Cadeia de Certificação (Revogação):\n");

				l_tmp.append("Tanto para o Certificado de Atributo emitido quanto para os certificados das Autoridades Certificadoras de Atributo da cadeia de certificação a verificação do status dos certificados deve ser realizada através de LCRs.\n");
				
				l_tmp.append("Para ACAs deve ser por: " );
				
				// This has no "não se aplica" fallback. When the requirement is absent, the label
				// is followed directly by the next line. The same holds for the end-certificate
				// label below.
				if ( getCACertRevocationRequirementsForACAInCommitmentRules(commitmentRuleType) != null )
				{
					l_tmp.append( getRevocationRequirementsDescription( getCACertRevocationRequirementsForACAInCommitmentRules(commitmentRuleType)) + ".\n" );
				}
				
				l_tmp.append("\nPara o Certificado de Atributo emitido deve ser por: " );
				
				if ( getEndCertRevocationRequirementsForACAInCommitmentRules(commitmentRuleType) != null )
				{
					l_tmp.append( getRevocationRequirementsDescription( getEndCertRevocationRequirementsForACAInCommitmentRules(commitmentRuleType)) + ".\n" );	
				}	
				l_tmp.append("\n");

				l_tmp.append("\n"+ pNumeroBase + ".5.3 Restrição de Atributos:\n");
				l_tmp.append("Restrição de tipos ou valores de atributos para os Certificados de Atributo emitidos pelas Autoridades Certificadoras de Atributo (ACA).\n");

				l_tmp.append("\n"+ pNumeroBase + ".5.3.1 Restrição de Tipos de Atributos:\n");
				// Obtendo a coleção de AttributeTypeConstraints.
				collOfAttribTypeConstraints = getCollOfAttributeTypeConstraintsInCommitmentRules(commitmentRuleType);
				
				if ( collOfAttribTypeConstraints.size() > 0 )
				{
					itAttribTypeConstraints = collOfAttribTypeConstraints.iterator();
					
					while ( itAttribTypeConstraints.hasNext() )
					{
						oidType = (ObjectIdentifierType) itAttribTypeConstraints.next();
						
						// The ObjectIdentifierType is joined by string concatenation, so its
						// toString() result is what appears after "OID: ".
						l_tmp.append( "OID: " + oidType + "\n" );
					}
				}
				else
				{
					l_tmp.append("não se aplica.\n");
				}

				l_tmp.append("\n"+ pNumeroBase + ".5.3.1 Restrição por Valores de Tipos de Atributo:\n");
				// Obtendo a coleção de AttributeValueConstraints.
				collOfAttribValueConstraints = getCollOfAttributeValueConstraintsInCommitmentRules(commitmentRuleType);
				
				if ( collOfAttribValueConstraints.size() > 0 )
				{
					itAttribValueConstraints = collOfAttribValueConstraints.iterator();
					
					while ( itAttribValueConstraints.hasNext() )
					{
						anyType = (AnyType) itAttribValueConstraints.next();
						
						// Every content element is cast to String. Content holding any other
						// object, such as a DOM element, throws ClassCastException here.
						for ( Object obj : anyType.getContent() )
						{
							l_tmp.append("OID: ");
							l_tmp.append((String)obj);
							l_tmp.append(".\n");
						}
					}
				}
				else
				{
					l_tmp.append("não se aplica.\n");
				}
			}
			else
			{
				l_tmp.append("\n"+ pNumeroBase + ".5.2 NAO é mandatório a existência de Certificado de Atributo no pacote.\n");
			}

			/**************************************************
			 * Descritivo campo: Conjunto de Restrições de Algoritmos *
			 **************************************************/
			l_tmp.append("\n"+ pNumeroBase + ".6 Conjunto de Restrições de Algoritmos:\n");
			// Algorithm sets are listed in a fixed order, with one validation group per
			// subsection: Signer (6.1), EEIssuer (6.2), CA (6.3), ACA (6.4) and TSA (6.5).
			l_tmp.append(pNumeroBase + ".6.1 Para assinatura:\n");
			l_tmp.append("Os processos para criação e verificação de assinaturas segundo esta PA devem utilizar os algoritmos:\n");
			// Criando descritivo: Conjunto de Restrições de Algoritmos para Assinatura.
			l_tmp.append( generateReportForAlgAndLength( getCollOfAlgAndLengthInCommitmentRules( pCommitmentRule, ValidationRulesGroupTypes.Signer ) ) );
			
			l_tmp.append("\n"+ pNumeroBase + ".6.2 Para Certificados de AC e do Signatário:\n");
			l_tmp.append("Segundo esta PA os Certificados utilizados de AC e dos Signatários devem utilizar os algoritmos:\n");
			// Criando descritivo: Conjunto de Restrições de Algoritmos para Certificado de Assinatura.
			l_tmp.append( generateReportForAlgAndLength( getCollOfAlgAndLengthInCommitmentRules( pCommitmentRule, ValidationRulesGroupTypes.EEIssuer ) ) );
			
			l_tmp.append("\n"+ pNumeroBase + ".6.3 Para Certificados de AC e do Signatário:\n");
			l_tmp.append("Segundo esta PA os Certificados utilizados de AC Raiz devem utilizar os algoritmos:\n");
			// Criando descritivo: Conjunto de Restrições de Algoritmos para Certificado de AC Raiz.
			l_tmp.append( generateReportForAlgAndLength( getCollOfAlgAndLengthInCommitmentRules( pCommitmentRule, ValidationRulesGroupTypes.CA ) ) );
			
			l_tmp.append("\n"+ pNumeroBase + ".6.4 Para Certificados de AC de Atributo:\n");
			l_tmp.append("Segundo esta PA os Certificados utilizados de AC de Atributo devem utilizar os algoritmos:\n");
			// Criando descritivo: Conjunto de Restrições de Algoritmos para Certificado de AC de Atributo.
			l_tmp.append( generateReportForAlgAndLength( getCollOfAlgAndLengthInCommitmentRules( pCommitmentRule, ValidationRulesGroupTypes.ACA ) ) );

			l_tmp.append("\n"+ pNumeroBase + ".6.5 Para Certificados de Selo Cronológico:\n");
			l_tmp.append("Segundo esta PA os Certificados utilizados de Autoridade Emissora de Selo Cronológico devem utilizar os algoritmos:\n");
			// Criando descritivo: Conjunto de Restrições de Algoritmos para Certificado de Selo Cronológico.
			l_tmp.append( generateReportForAlgAndLength( getCollOfAlgAndLengthInCommitmentRules( pCommitmentRule, ValidationRulesGroupTypes.TSA ) ) );

		}
		
		/********************************************************************
		 * Descritivo campo:Rules - Additional Verification Rules
		 ********************************************************************/
		l_tmp.append("\n"+ pNumeroBase + ".7 Regras Adicionais:\n");
		// Section ".7" is always written with fixed text, whether or not SignerAndVerifierRules
		// were present.
		l_tmp.append("Não se aplica.\n");
		
		// The full text is returned here. Null is returned only when one of the three trust-point
		// loops fails.
		return l_tmp.toString();
	}
}
