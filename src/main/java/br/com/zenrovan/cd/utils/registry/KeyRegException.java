/*
 * Runtime exception for registry key failures that carries a numeric code alongside its message,
 * with codes taken from the IErrorCodes constants.
 */
package br.com.zenrovan.cd.utils.registry;

public class KeyRegException extends RuntimeException {
	private static final long serialVersionUID = -2967900919702710353L;

	String messageInfo = "";
	
	long errorCode = 0;
	
	/**
	 * No constructor sets this field, so every instance reports type 1.
	 */
	long errorType = 1;
	
	public KeyRegException(String message, long errorCode, Throwable cause){
		super(message, cause);
		this.messageInfo = message;
		this.errorCode = errorCode;		
	}
	
	public KeyRegException(String message, long errorCode){
		super(message);
		this.messageInfo = message;		
		this.errorCode = errorCode;		
	}
	
	public long getErrorCode() {
		return errorCode;
	}
	
	public long getErrorType() {
		return errorType;
	}
	
	public String getMessageInfo() {
		return messageInfo;
	}
}
