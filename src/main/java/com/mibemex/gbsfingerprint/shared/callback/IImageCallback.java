/*
 * Declares a native callback that takes a serial number and a NativeImage struct, with a stdcall
 * variant for Windows and a default-convention variant for Linux.
 */
package com.mibemex.gbsfingerprint.shared.callback;

import com.mibemex.gbsfingerprint.shared.NativeImage;
import com.sun.jna.Callback;
import com.sun.jna.win32.StdCallLibrary;

public interface IImageCallback {
	
	public interface Win32 extends IImageCallback, StdCallLibrary.StdCallCallback { };
	
	public interface Linux extends IImageCallback, Callback { };
	
	public abstract void callback(String serialNumber, NativeImage image);
}
