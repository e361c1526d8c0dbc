/*
 * Looks up the local host name inside a privileged block and stores it in hostName; on any
 * exception it records the message and ERROR_FUNCTION_MACHINE_NAME instead and returns false.
 */
package br.com.zenrovan.ras.dna;

import java.net.InetAddress;
import java.security.PrivilegedAction;

public class MachineName implements PrivilegedAction<Object> {
	private long   error = 0;
	private String errorMessage = "";
	private String hostName = "";

	public long getError() {
		return error;
	}

	public void setError(long error) {
		this.error = error;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		System.out.println("HostName: " + hostName);
		this.hostName = hostName;
	}

	@Override
	public Object run() {
		try {
			System.out.println("MachineName - PrivilegedAction");

			// getLocalHost throws when the local name cannot be resolved, which lands in the catch
			// below.
			setHostName(InetAddress.getLocalHost().getHostName());
			return new Boolean(true);
		}
		catch (Exception e) {
			setErrorMessage(e.getMessage());
			setError(Errors.ERROR_FUNCTION_MACHINE_NAME);
			return new Boolean(false);
		}
	}
}
