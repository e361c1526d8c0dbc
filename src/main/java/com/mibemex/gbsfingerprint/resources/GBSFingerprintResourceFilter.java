/*
 * Accepts resource URLs whose path contains the "os/arch" folder of the running platform, so that
 * only the matching native libraries are chosen.
 */
package com.mibemex.gbsfingerprint.resources;

import com.sun.jna.Platform;

import java.net.URL;

/**
 * Filter resource by platform.
 */
public class GBSFingerprintResourceFilter implements ResourceURLFilter {
	private String path;
	
	/**
	 * Filter by win/linux and x86/x64.
	 */
	public GBSFingerprintResourceFilter() {
		String os = Platform.isWindows() ? "windows" : "linux";
		// A data model of 64 gives "x64" and any other number gives "x86"; on Windows 64-bit the
		// path is "windows/x64".
		String arch = Integer.parseInt(System.getProperty("sun.arch.data.model")) == 64 ? "x64" : "x86";
		
		path = os + "/" + arch;
	}

	/*
	 * (non-Javadoc)
	 * @see com.mibemex.gbsfingerprint.resources.ResourceURLFilter#accept(java.net.URL)
	 */
	@Override
	public boolean accept(URL resourceUrl) {
		return resourceUrl.getPath().contains(this.path);
	}
}
