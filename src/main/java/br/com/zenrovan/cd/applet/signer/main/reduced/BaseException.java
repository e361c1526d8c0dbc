/*
 * Abstract checked exception that carries a numeric error code and a class name next to the usual
 * message and cause. Each constructor fills only some of these fields. getLocalizedMessage returns
 * the stored field instead of the inherited message, so the no-argument, message, and
 * message-with-cause constructors report an empty localized message.
 */
package br.com.zenrovan.cd.applet.signer.main.reduced;

public abstract class BaseException extends Exception
{
	private static final long serialVersionUID = -1341628951863195574L;
	
	protected long	errorCode = 0L;
	protected String className = "";
	protected String localizedMessage = "";
	
	public BaseException(){ super(); }
	public BaseException(String message) { super(message); }
	public BaseException(String message, Throwable cause) { super(message, cause); }
	public BaseException(Throwable cause) { super(cause); localizedMessage = cause.getLocalizedMessage(); }
	public BaseException(Throwable cause, long in_code) { super(cause); localizedMessage = cause.getLocalizedMessage(); errorCode = in_code; }
	public BaseException(long in_code, String in_class_name, String in_description) { super(in_description); errorCode = in_code; className = in_class_name; localizedMessage = in_description; }
	public BaseException(long in_code, String in_class_name, String in_description, Throwable in_exception) 
	{
		super(in_description, in_exception); 
		errorCode = in_code; 
		className = in_class_name; 
		// Calls the inherited version, which returns the description just passed to super.
		localizedMessage = super.getLocalizedMessage();
	}
	
	public String getLocalizedMessage(){return localizedMessage;}
	
	public long getErrorCode() { return errorCode; }
}
