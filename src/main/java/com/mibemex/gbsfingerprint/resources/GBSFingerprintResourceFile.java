package com.mibemex.gbsfingerprint.resources;

import java.net.URL;

/**
 * Filter a resource by filename.
 */
public class GBSFingerprintResourceFile implements ResourceURLFilter {
	private String file;
	
	/**
	 * Filter with the specified file name.
	 * @param file File name.
	 */
	public GBSFingerprintResourceFile(String file) {
		this.file = file;
	}

	/*
	 * (non-Javadoc)
	 * @see com.mibemex.gbsfingerprint.resources.ResourceURLFilter#accept(java.net.URL)
	 */
	@Override
	public boolean accept(URL resourceUrl) {
		// This is a substring test, so "build.txt" also matches a path such as "/a/old-build.txt".
		return resourceUrl.getPath().contains(file);
	}
}
