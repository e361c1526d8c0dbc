package com.mibemex.gbsfingerprint.resources;

import java.net.URL;

/**
 * Interface that filters URL's for resources.
 */
public interface ResourceURLFilter {
	/**
	 * Accept or not a URL.
	 * @param resourceUrl Resource URL.
	 * @return Boolean value.
	 */
	boolean accept(URL resourceUrl);
}
