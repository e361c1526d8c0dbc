/*
 * Declares a native callback that takes a serial number and an integer state, with a stdcall
 * variant for Windows and a default-convention variant for Linux.
 */
package com.mibemex.gbsfingerprint.shared.callback;

import com.sun.jna.Callback;
import com.sun.jna.win32.StdCallLibrary;

public interface IDeviceCallback {
	
	public interface Win32 extends IDeviceCallback, StdCallLibrary.StdCallCallback { };
	
	public interface Linux extends IDeviceCallback, Callback { };
	
	public abstract void callback(String serialNumber, int state);
}
