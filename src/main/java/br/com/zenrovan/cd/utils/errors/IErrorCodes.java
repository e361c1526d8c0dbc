package br.com.zenrovan.cd.utils.errors;

//lista de erros usados no sistema
public interface IErrorCodes {
	/**
	 * KeyRegException pairs the registry codes below with type 1, the same value as
	 * MSCAPI_ERROR_TYPE_APPLET.
	 */
	long MSCAPI_ERROR_TYPE_APPLET = 1;
	long MOZILLA_ERROR_TYPE_APPLET = 10;
	long CSP_ERROR_TYPE = 20; //CSP ou SmartCard
	
	//erro interno do sistema
	long APPLET_INTERNAL_ERROR_CODE = 200;
	long MOZILLA_INVALID_MODULE_NAME = 201;
	
	//erros ao trabalhar com registro
	long REGISTRY_ENCODE_DATA_ERROR_CODE = 100;
	long REGISTRY_HASH_ALG_ERROR_CODE = 101;
	long REGISTRY_INFO_NOT_FOUND_ERROR_CODE = 102;
	long REGISTRY_INVALID_DATA_ERROR_CODE = 103;
	long REGISTRY_DUPLICATE_DATA_ERROR_CODE = 104;
}
