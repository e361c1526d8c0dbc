/*
 * Unchecked exception that the Mozilla actions use to carry a numeric error code, an error type
 * and a message. Both constructors build the super message as "Mozilla ERROR:" followed by
 * ERRORCODE, ERRORTYPE and ERRORMESSAGE lines. getMessage therefore shows all three, while the
 * getters return them separately.
 */
package br.com.zenrovan.cd.applet.enroll.jss;

public class MozillaException extends RuntimeException {

    private static final long serialVersionUID = -5065258746121095399L;
    String messageInfo = "";
    long errorCode = 0;
    long errorType = 0;

    public MozillaException (String messageInfo, long errorCode, long errorType, Throwable cause) {
        super("Mozilla ERROR:" + "\nERRORCODE=" + errorCode + "\nERRORTYPE=" + errorType + "\nERRORMESSAGE=" + messageInfo, cause);
        this.messageInfo = messageInfo;
        this.errorCode = errorCode;
        this.errorType = errorType;
    }

    /**
     * Used where no underlying exception exists, such as the module or algorithm checks in
     * CreateP10ForJSSAction.
     */
    public MozillaException (String messageInfo, long errorCode, long errorType) {
        super("Mozilla ERROR:" + "\nERRORCODE=" + errorCode + "\nERRORTYPE=" + errorType + "\nERRORMESSAGE=" + messageInfo);
        this.messageInfo = messageInfo;
        this.errorCode = errorCode;
        this.errorType = errorType;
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
