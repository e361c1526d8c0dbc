package br.com.zenrovan.cd.applet.enroll.wrappers.mscapi;

import com.cs.crypto.RSAPublicKeyCSBridgeToMSImpl;
import com.cs.security.entity.AlgorithmIdentifierImpl;
import com.cs.security.entity.CertificateRequestImpl;
import com.cs.security.entity.CertificationRequestInfoImpl;
import com.cs.security.entity.SubjectPublicKeyInfoImpl;
import com.cs.security.interfaces.AlgorithmIdentifier;
import com.cs.security.interfaces.CertificationRequestInfo;
import com.cs.security.interfaces.SubjectPublicKeyInfo;
import com.cs.security.param.CSBridgeToMSAlgorithmParamSpec;
import com.cs.security.pkcs10.PKCS10Engine;
import com.cs.security.pki.template.dto.CSRDto;
import com.cs.security.provider.CSBridgeToMSProvider;
import com.cs.security.x509.X500DNHandler;
import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMTypes;
import com.cs.wrappers.load.MSCAPIException;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivilegedAction;
import java.security.Provider;
import java.security.Security;

import javax.security.auth.x500.X500Principal;

import org.apache.log4j.Logger;

/**
 * Classe de permissoes privilegiadas. Cria a CSR PKCS#10 para a requisicao do
 * Certificado Digital utilizando o MSCAPI como provider da aplicacao
 */
public class CreateP10ForMSCAPIAction implements PrivilegedAction<Object>
{
	/** Distinguished Name (Sujeito) da CSR */
	private String dn = "";

	/** Algoritmo para assinatura do PKCS#10 */
	private String sigAlgorithm = "";

	/** Tamanho da chave (tera de ser compativel com o algoritmo para assinatura de PKCS#10) */
	private int keySize = 0;

	/** Encoded. String para resultado do PKCS#10 */
	private String pkcs10 = "";

	/** Public Key (BASE64) do certificado que sera requisitado */
	private String publicKeyEncodedInBase64 = "";

	/** Public Key (Hash [HEX]) do certificado que sera requisitado. Usado para identificacao do "container" da chave [privtada] */
	private String publicKeyHashInHex = "";

	/** Provider do container para a instancia do Signature 
	 * Padrao e' o proprio provider CSBridgeToMS, independente do container da chave [privada]
	 * */
	private String privateKeyProviderName = "CSBridgeToMSProvider";

	/** Nome do CSP que contem o container */
	private String privateKeyCSPName = "";

	/** Nome ID do container */
	private String privateKeyContainerId = "";

	/** Exportable do container */
	private boolean keyExportable = true;

	/** Tipo do CSP para o container */
	private long providerType = 1;
	
	/** Instancia do Log4J que sera usado. */
	private Logger log = Logger.getLogger(CreateP10ForMSCAPIAction.class);

	/**
	 * Metodo construtor para inicializar os atributos da classe
	 * @param		dn		Distinguished Name (Sujeito) da CSR
	 * @param		sigAlgorithm	Algoritmo para assinatura do PKCS#10
	 * @param		keySize		Tamanho da chave (tem de ser compativel com o algoritmo para assinatura de PKCS#10)
	 * @param		csp		Nome do prov. CSP onde o par de chaves sera gerado
	 */
	public CreateP10ForMSCAPIAction(String dn, String sigAlgorithm, int keySize,
			String csp)
	{
		// Only the subject, signature algorithm, key size and CSP name come from here. Container
		// id (empty), provider type (1) and exportable (true) keep their defaults unless their
		// setters are called before run().
		this.dn = dn;
		this.sigAlgorithm = sigAlgorithm;
		this.keySize = keySize;
		this.privateKeyCSPName = csp;
	}

	/**
	 * Metodo privilegiado que gera o par de chaves no CSP e cria a CSR PKCS#10
	 * @return	PKCS#10 para requisicao do certificado
	 */
	@Override
	public Object run()
	{
		// Generates the key pair inside the CSP and returns the signed PKCS#10 as Base64 text in
		// 64-character lines. It returns null if the generator yields no key pair, and it also
		// sets pkcs10 and publicKeyEncodedInBase64.
		log.info("CSR using the CSP: " + this.privateKeyCSPName);

		// Carrega o provider
		Provider provider = new CSBridgeToMSProvider(this.privateKeyCSPName);
		// The provider is registered globally, but every lookup below passes the provider object
		// itself. The CSP-bound instance is used even if a provider with the same name was already
		// installed and addProvider skipped this one.
		Security.addProvider(provider);

		log.info("creating a CSR...");
		// Cria o par de chaves para o PKCS#10 e para o container
		try
		{
			//--------- GERA O PAR DE CHAVES PARA A CSR ---------
			KeyPairGenerator kpg = null;
			kpg = KeyPairGenerator.getInstance("RSA", provider);
			// The cast holds because the provider was built as a CSBridgeToMSProvider just above.
			// The spec carries that provider's CSP handle to the generator.
			CSBridgeToMSAlgorithmParamSpec algParamSpec = new CSBridgeToMSAlgorithmParamSpec(
					((CSBridgeToMSProvider) provider).getCSP());
			algParamSpec.setProviderType(providerType);
			algParamSpec.setAlgorithmName(this.sigAlgorithm);
			algParamSpec.setKeySize(keySize);
			// The container id is used as set before run(); the default is the empty string.
			algParamSpec.setContainerId(privateKeyContainerId);
			algParamSpec.setKeyExportable(keyExportable);

			log.info("KeyPairGenerator instance RSA in provider: " + provider);
			log.info("CSBridgeToMSAlgorithmParamSpec:\n" +
					"providerType=" + providerType + "\n" +
			"sigAlgorithm=" + sigAlgorithm + "\n" +
			"keySize=" + keySize + "\n" +
			"privateKeyContainerId=" + privateKeyContainerId + "\n" +
			"keyExportable=" + keyExportable
			);
			// keySize must suit sigAlgorithm, or the generator rejects the spec and the exception
			// reaches the caller wrapped in RuntimeException.
			kpg.initialize(algParamSpec);

			log.info("Generating KeyPair");
			KeyPair keyPair = kpg.generateKeyPair();
			// A null key pair ends run() with a null result instead of an exception. pkcs10 then
			// keeps whatever value it had, so callers must check for null.
			if (keyPair == null)
			{
				// Falha na geracao das chaves KeyPair
				return null;
			}

			log.info("KeyPair generated");
			keyPair.getPublic();
			keyPair.getPrivate();

			// GERA A CSR - PKCS#10
			// Gera o nome do padrao X500Principal
			X500DNHandler dnHandler = new X500DNHandler(this.dn);
			// A DN that X500Principal cannot parse throws IllegalArgumentException, which the
			// catch below wraps.
			X500Principal subjectDN = new X500Principal(dnHandler.get());

			// Inicializacao do objeto CertificateRequest
			CertificateRequestImpl certificateRequest = new CertificateRequestImpl();
			certificateRequest.setPrivateKey(keyPair.getPrivate());

			AlgorithmIdentifier sigAlgIdentifier = new AlgorithmIdentifierImpl(
					keyPair.getPublic().getAlgorithm());
			SubjectPublicKeyInfo subjectPublicKeyInfo = new SubjectPublicKeyInfoImpl(
					sigAlgIdentifier, keyPair.getPublic());
			// Version 0 is the only PKCS#10 version. No attributes are added.
			CertificationRequestInfo certificationRequestInfo = new CertificationRequestInfoImpl(
					0L, subjectDN, subjectPublicKeyInfo, null);
			// Associa a certificationRequestInfo ao certificateRequest
			certificateRequest.setCertificationRequestInfo(certificationRequestInfo);

			// Associa o algoritmo de assinatura para a CSR
			sigAlgIdentifier = new AlgorithmIdentifierImpl(this.sigAlgorithm);
			// sigAlgIdentifier was reused. The SubjectPublicKeyInfo keeps the key-algorithm
			// identifier built earlier, while the request is signed with this.sigAlgorithm.
			certificateRequest.setSignatureAlgorithm(sigAlgIdentifier);

			// Cria o motor PKCS#10 e assina a CSR com a chave privada
			PKCS10Engine pkcs10Engine = new PKCS10Engine(certificateRequest,
					provider);
			// This must run after the request info and signature algorithm are set, because those
			// are what get encoded and signed.
			byte[] pkcs10encoded = pkcs10Engine.encodeAndSign(keyPair
					.getPrivate());
			log.info("Sign OK");

			// Seta o attr encoded do certificateRequest
			certificateRequest.setEncoded(pkcs10encoded);

			// Cria a instancia do DTO e associa a PKCS#10 criada ao
			// mesmo
			CSRDto templateInfo = new CSRDto();
			templateInfo.setCertificateRequest(certificateRequest);

			log.info("CSR created with successful");

			// Inclui a CSR em formato PEM
			PEM pemObject = new PEM();
			String encoded = pemObject.encodeToPEM(certificateRequest
					.getEncoded(), PEMTypes.none);
			// Quebra o PKCS#10 em linhas de 64 carecteres
			String lineWrap = "";
			// Splits into 64-character lines with no trailing newline. For 150 characters the
			// chunks are 0-63 and 64-127, each followed by a newline, then 128-149. For exactly
			// 128 characters, the >= test makes 64-127 the last chunk, so no empty line follows.
			for (int i = 0; i < encoded.length(); i += 64)
			{
				if (i + 64 >= encoded.length())
				{
					lineWrap += encoded.substring(i);
				}
				else
				{
					lineWrap += encoded.substring(i, i + 64) + "\n";
				}
			}
			// ----------

			// Instancia as variaveis a serem usadas na interface
			this.pkcs10 = lineWrap;

			// TODO: Recuperar conteudo em HEX e codificar em BASE-64
			this.publicKeyEncodedInBase64 = pemObject
					.encodeToPEM(
							((RSAPublicKeyCSBridgeToMSImpl) keyPair
									.getPublic()).getEncoded(), PEMTypes.none);
			
			log.info("containerId: " + this.privateKeyContainerId);
			log.info("providerName: " + this.privateKeyProviderName);
			log.info("providerType: " + this.providerType);
			log.info("publicKey: " + this.publicKeyEncodedInBase64);
			
			// The same string stays readable through getPkcs10() after run() returns.
			return this.pkcs10;
		}
		catch (MSCAPIException esc)
		{
			// MsCapiWrapper
			throw esc;
		}
		catch (Exception ex)
		{
			// run() declares no checked exceptions. Everything except MSCAPIException, which the
			// earlier catch rethrows unchanged, reaches the caller wrapped in RuntimeException.
			throw new RuntimeException(ex);
		}
	}

	// Getters and Setters
	/**
	 * @return the dn
	 */
	public String getDn()
	{
		return dn;
	}

	/**
	 * @param dn
	 *            the dn to set
	 */
	public void setDn(String dn)
	{
		this.dn = dn;
	}

	/**
	 * @return the keySize
	 */
	public int getKeySize()
	{
		return keySize;
	}

	/**
	 * @param keySize
	 *            the keySize to set
	 */
	public void setKeySize(int keySize)
	{
		this.keySize = keySize;
	}

	/**
	 * @return the pkcs10
	 */
	public String getPkcs10()
	{
		return pkcs10;
	}

	/**
	 * @param pkcs10
	 *            the pkcs10 to set
	 */
	public void setPkcs10(String pkcs10)
	{
		this.pkcs10 = pkcs10;
	}

	/**
	 * @return the privateKeyCSPName
	 */
	public String getPrivateKeyCSPName()
	{
		return privateKeyCSPName;
	}

	/**
	 * @param privateKeyCSPName
	 *            the privateKeyCSPName to set
	 */
	public void setPrivateKeyCSPName(String privateKeyCSPName)
	{
		this.privateKeyCSPName = privateKeyCSPName;
	}

	/**
	 * @return the privateKeyContainerId
	 */
	public String getPrivateKeyContainerId()
	{
		return privateKeyContainerId;
	}

	/**
	 * @param privateKeyContainerId
	 *            the privateKeyContainerId to set
	 */
	public void setPrivateKeyContainerId(String privateKeyContainerId)
	{
		this.privateKeyContainerId = privateKeyContainerId;
	}

	/**
	 * @return the privateKeyProviderName
	 */
	public String getPrivateKeyProviderName()
	{
		return privateKeyProviderName;
	}

	/**
	 * @param privateKeyProviderName
	 *            the privateKeyProviderName to set
	 */
	public void setPrivateKeyProviderName(String privateKeyProviderName)
	{
		this.privateKeyProviderName = privateKeyProviderName;
	}

	/**
	 * @return the publicKeyEncodedInBase64
	 */
	public String getPublicKeyEncodedInBase64()
	{
		return publicKeyEncodedInBase64;
	}

	/**
	 * @param publicKeyEncodedInBase64
	 *            the publicKeyEncodedInBase64 to set
	 */
	public void setPublicKeyEncodedInBase64(String publicKeyEncodedInBase64)
	{
		this.publicKeyEncodedInBase64 = publicKeyEncodedInBase64;
	}

	/**
	 * @return the publicKeyHashInHex
	 */
	public String getPublicKeyHashInHex()
	{
		return publicKeyHashInHex;
	}

	/**
	 * @param publicKeyHashInHex
	 *            the publicKeyHashInHex to set
	 */
	public void setPublicKeyHashInHex(String publicKeyHashInHex)
	{
		this.publicKeyHashInHex = publicKeyHashInHex;
	}

	/**
	 * @return the sigAlgorithm
	 */
	public String getSigAlgorithm()
	{
		return sigAlgorithm;
	}

	/**
	 * @param sigAlgorithm
	 *            the sigAlgorithm to set
	 */
	public void setSigAlgorithm(String sigAlgorithm)
	{
		this.sigAlgorithm = sigAlgorithm;
	}

	/**
	 * @return the providerType
	 */
	public long getProviderType()
	{
		return providerType;
	}

	/**
	 * @param providerType
	 *            the providerType to set
	 */
	public void setProviderType(long providerType)
	{
		this.providerType = providerType;
	}

    /**
     * @return if key is exportable or not
     */
    public boolean isKeyExportable()
    {
        return keyExportable;
    }

    /**
     * @param keyExportable the key exportable to set
     */
    public void setKeyExportable(boolean keyExportable)
    {
        this.keyExportable = keyExportable;
    }

    
}
