/*
 * String constants holding the exact text of JSON names: operation names first, then
 * fingerprint-reader events, then field keys used inside messages. The values, not the constant
 * names, appear in the JSON, so changing a value changes the name every peer must send or expect,
 * while renaming a constant does not.
 */
package br.com.zenrovan.cd.host.constants;

public interface TokenType {
	/**
	 * Values are case-sensitive strings, and "signData" and "signDataPKCS1" are separate operation
	 * names that must not be merged.
	 */
	public static final String APPLICATION_INFO_JSON = "applicationInfo";
	public static final String CREATE_KEY_PAIR_JSON = "createKeyPair";
	public static final String LIST_MY_CERTIFICATES_JSON = "listMyCertificates";
	public static final String SIGN_DATA_JSON = "signData";
	public static final String LIST_CSP_JSON = "listCSP";
	public static final String INSTALL_CERTIFICATE_JSON = "installCertificate";
	public static final String MAGIC_NUMBER_JSON = "magicNumber";
	public static final String TEST_CSP_JSON = "testCSP";
	public static final String MACHINE_DNA_JSON = "machineDNA";
	public static final String SIGN_DATA_PKCS1_JSON = "signDataPKCS1";
	public static final String DEVICE_TYPE_JSON = "deviceType";
	public static final String CHECK_ICP_ALG_JSON = "checkICPAlg";
	public static final String CHECK_MAX_CONTAINERS_JSON = "checkMaxContainers";
	public static final String IS_VALID_CA_JSON = "isValidCA";
	public static final String GET_CERTIFICATE_TYPE_JSON = "getCertificateType";
	public static final String GET_CERTIFICATE_PEM_JSON = "getCertificatePem";
	//Biometria
	public static final String INIT_FINGERPRINT_CAPTURE_JSON = "initFingerprintCapture";
	public static final String STOP_FINGERPRINT_CAPTURE_JSON = "stopFingerprintCapture";
	public static final String FINGERPRINT_CAPTURE_COMPLETED_JSON = "fingerprintCaptureCompleted";
	public static final String FINGERPRINT_READER_PLUGGED_JSON = "fingerprintReaderPlugged";
	public static final String FINGERPRINT_READER_UNPLUGGED_JSON = "fingerprintReaderUnplugged";
	public static final String KEEP_HOST_ALIVE_JSON = "keepHostAlive";

	/**
	 * Field keys mix all-lower-case values such as "subjectcn" and "cspname" with camelCase ones
	 * such as "errorCode", so each must be copied exactly rather than derived from the constant
	 * name.
	 */
	public static final String CONTENT_JSON = "content";
	public static final String DATA_JSON = "data";
	public static final String SUCCESS_JSON = "success";
	public static final String DETACHED_JSON = "detached";
	public static final String SUBJECT_CN_JSON = "subjectcn";
	public static final String ISSUER_CN_JSON = "issuercn";
	public static final String VALIDITY_JSON = "validity";
	public static final String THUMBPRINT_JSON = "thumbprint";
	public static final String CSP_NAME_JSON = "cspname";
	public static final String CSP_TYPE_JSON = "csptype";
	public static final String KEY_SIZE_JSON = "keysize";
	public static final String CONTAINER_NAME_JSON = "container";
	public static final String CSR_VALUE_JSON = "csr";
	public static final String KEY_EXPORTABLE_JSON = "keyexportable";
	public static final String CERTIFICATE_VALUE_JSON = "certificate";
	public static final String SIG_ALG_JSON = "sigalg";
	public static final String ALG_JSON = "alg";
	public static final String ERROR_JSON = "error";
	/**
	 * errorCode and errorType are named after the CODE_ and TYPE_ groups of integer constants in
	 * Errors.
	 */
	public static final String ERROR_CODE_JSON = "errorCode";
	public static final String ERROR_TYPE_JSON = "errorType";
	public static final String ERROR_DESC_JSON = "errorMessage";
	public static final String NAME_JSON = "name";
	public static final String VERSION_JSON = "version";
	public static final String INFO_JSON = "info";
	public static final String DNA_JSON = "dna";
	/**
	 * "dna" and "dnaOld" are separate keys, so both can appear in one JSON object.
	 */
	public static final String DNA_OLD_JSON = "dnaOld";
	public static final String HOSTNAME_JSON = "hostname";
	public static final String TYPE_JSON = "type";
	public static final String CHECK_RESULT_JSON = "checkResult";
	public static final String IGNORE_MICROSOFT_CSP_JSON = "ignoreMicrosoftCSP";
	public static final String MAX_CONTAINERS_JSON = "maxContainers";
	public static final String ORDER_BY_EXPIRATION_DATE_JSON = "orderByExpirationDate";
	public static final String MIN_DAYS_JSON = "minDays";
	public static final String CPF_JSON = "cpf";
	public static final String NFIQ_JSON = "nfiq";
	public static final String CONTRAST_JSON = "contrast";
	public static final String TEMPLATEQUALITY_JSON = "templateQuality";
	public static final String BIOMETRIC_TOKEN_JSON = "biometricToken";
}
