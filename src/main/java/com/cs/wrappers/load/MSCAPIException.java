/*
 * Unchecked exception that carries a message, an error code and an error type, with or without a
 * cause. Both constructors build the same multi-line detail message from these three values. They
 * also keep the values in fields for the getters, so callers can read the code without parsing
 * text.
 */
package com.cs.wrappers.load;

public class MSCAPIException extends RuntimeException {

    /**
     * The default values are always overwritten, because both constructors assign all three
     * fields.
     */
    String messageInfo = "";
    long errorCode = 0x00000000L;
    long errorType = 0x00000000L;

    public MSCAPIException(String messageInfo, long errorCode, long errorType, Throwable cause) {
        // Codes are concatenated as decimal longs, so errorCode 5 and errorType 1 give the lines
        // ERRORCODE=5 and ERRORTYPE=1.
        super("MSCAPIError:\nERRORCODE=" + errorCode + "\nERRORTYPE=" + errorType + "\nERRORMESSAGE=" + messageInfo, cause);
        this.messageInfo = messageInfo;
        this.errorCode = errorCode;
        this.errorType = errorType;
    }

    public MSCAPIException(String messageInfo, long errorCode, long errorType) {
        super("MSCAPIError:\nERRORCODE=" + errorCode + "\nERRORTYPE=" + errorType + "\nERRORMESSAGE=" + messageInfo);
        this.messageInfo = messageInfo;
        this.errorCode = errorCode;
        this.errorType = errorType;
    }

    /**
     * Retorna o codigo do erro
     *
     * @return errorCode
     */
    public long getErrorCode() {
        return errorCode;
    }

    /**
     * Retorna o tipo do erro
     *
     * @return errorType
     */
    public long getErrorType() {
        return errorType;
    }

    /**
     * Retorna a informacao do erro
     *
     * @return messageInfo
     */
    public String getMessageInfo() {
        return messageInfo;
    }

}
