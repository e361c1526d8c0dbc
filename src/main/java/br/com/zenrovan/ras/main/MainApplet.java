package br.com.zenrovan.ras.main;

import java.security.AccessController;

import javax.swing.JApplet;

import br.com.zenrovan.ras.dna.CheckFiles;
import br.com.zenrovan.ras.dna.MachineDNA;
import br.com.zenrovan.ras.dna.MachineName;

/**
 * Runs the privileged actions of br.com.zenrovan.ras.dna in order (machine name; native library
 * files, then the machine DNA) and keeps the error of the last one that failed.
 */
public class MainApplet extends JApplet {
	private long   lastErrorCode    = 0;
	private String lastErrorMessage = "";

	/**
	 * showErrorAlert as in VALIDEnrollApplet(boolean); there is no page to alert here, the error is
	 * kept for getLastErrorCode/getLastErrorMessage.
	 */
	public MainApplet(boolean showErrorAlert) {
	}

	public MainApplet() {
	}

	public long getLastErrorCode() {
		return lastErrorCode;
	}

	public String getLastErrorMessage() {
		return lastErrorMessage;
	}

	private void setLastError(long errorCode, String errorMessage) {
		lastErrorCode = errorCode;
		lastErrorMessage = errorMessage != null ? errorMessage : "";
	}

	public String getMachineName() {
		MachineName machineName = new MachineName();
		Boolean ret = (Boolean) AccessController.doPrivileged(machineName);

		if (!ret)
			setLastError(machineName.getError(), machineName.getErrorMessage());

		return machineName.getHostName();
	}

	/**
	 * action: 1 the machine ID, 2 the machine ID mixed with otCode; oldDNA selects the older
	 * native entry points. Returns "" on failure.
	 */
	public String getDNA(int action, boolean oldDNA, String otCode) {
		CheckFiles checkFiles = new CheckFiles();
		Boolean ret = (Boolean) AccessController.doPrivileged(checkFiles);

		if (!ret) {
			setLastError(checkFiles.getError(), checkFiles.getErrorMessage());
			return "";
		}

		MachineDNA machineDNA = new MachineDNA();
		machineDNA.setCurrentDLL(checkFiles.getCurrentDLL());
		machineDNA.setActionConv(action);
		machineDNA.setOldDNA(oldDNA);
		machineDNA.setOtCode(otCode);
		ret = (Boolean) AccessController.doPrivileged(machineDNA);

		if (!ret) {
			setLastError(machineDNA.getError(), machineDNA.getErrorMessage());
			return "";
		}

		return machineDNA.getMachineID();
	}
}
