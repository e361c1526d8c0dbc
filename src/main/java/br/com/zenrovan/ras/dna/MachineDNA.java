/*
 * Loads a native library from currentDLL and asks it for this machine's identifier, optionally
 * tied to an otCode, choosing the old or V1010 native entry point by oldDNA. Each native method
 * receives this object itself, and run then judges success solely by whether error is nonzero.
 * currentDLL, actionConv and, for action 2, otCode must be set before run is called.
 */
package br.com.zenrovan.ras.dna;

import java.security.PrivilegedAction;

public class MachineDNA implements PrivilegedAction<Object> {
	private String machineID               = "";
	private long   error                   = 0;
	private String errorMessage            = "";
	private boolean oldDNA = false;
	private int     actionConv             = 0;
	private String  otCode                 = "";
	private String  currentDLL             = "";
	
	//Métodos nativos
	private native void retrieveMachineID(MachineDNA machineDna);
	private native void retrieveMachineIDOT(String OTCode, MachineDNA machineDna);
	private native void retrieveMachineIDV1010(MachineDNA machineDna);
	private native void retrieveMachineIDOTV1010(String OTCode, MachineDNA machineDna);

	/**
	 * oldDNA true calls the older native entry point and false the V1010 one; invokeDLLOtCode
	 * makes the same choice.
	 */
	public void invokeDLL(boolean oldDNA) {
		if (oldDNA)
			retrieveMachineID(this);
		else
			retrieveMachineIDV1010(this);
	}
	
	public void invokeDLLOtCode(boolean oldDNA, String otCode) {
		if (oldDNA)
			retrieveMachineIDOT(otCode, this);
		else
			retrieveMachineIDOTV1010(otCode, this);
	}

	//Getter's and Setter's
	public String getCurrentDLL() {
		return currentDLL;
	}
	
	public void setCurrentDLL(String currentDLL) {
		this.currentDLL = currentDLL;
	}	
	
	public String getOtCode() {
		return otCode;
	}	

	public void setOtCode(String otCode) {
		this.otCode = otCode;
	}

	public boolean isOldDNA() {
		return oldDNA;
	}

	public void setOldDNA(boolean oldDNA) {
		this.oldDNA = oldDNA;
	}

	public int getActionConv() {
		return actionConv;
	}

	public void setActionConv(int actionConv) {
		this.actionConv = actionConv;
	}

	public long getError() {
		return error;
	}

	public String getMachineID() {
		return machineID;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	public void setMachineID(String machineID) {
		System.out.println("DNA: " + machineID);
		this.machineID = machineID;
	}

	public void setError(long error) {
		System.out.println("Erro: " + error);
		this.error = error;
	}

	@Override
	public Object run() {
		try {
			final int ACTION_MACHINE_ID       = 1;
			final int ACTION_MACHINE_ID_OT    = 2;
			
			// The library has to be loaded before any native method is called, or the JVM has no
			// implementation to bind them to.
			System.load(getCurrentDLL());

			System.out.println("MachineDNA - PrivilegedAction");

			// Example: actionConv 2 with oldDNA false calls retrieveMachineIDOTV1010 with otCode;
			// a value other than 1 or 2 skips the native call and returns true while error is
			// still 0.
			if (actionConv == ACTION_MACHINE_ID) {
				System.out.println("ACTION_MACHINE_ID");
				invokeDLL(oldDNA);
			}
			else if (actionConv == ACTION_MACHINE_ID_OT) {
				System.out.println("ACTION_MACHINE_ID_OT");
				invokeDLLOtCode(oldDNA, otCode);
			}

			if (error != 0)
				return new Boolean(false);
			else
				return new Boolean(true);
		}
		catch (Exception e) {
			setErrorMessage(e.getMessage());
			setError(Errors.ERROR_FUNCTION_MACHINE_DNA);
			return new Boolean(false);
		}
	}
}
