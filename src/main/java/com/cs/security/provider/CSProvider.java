/*
 * Base JCA provider taking either a fixed name, version 1.0 and info, or caller values.
 */
package com.cs.security.provider;

import java.security.Provider;

public class CSProvider extends Provider {

	public CSProvider() {
		super("CSProvider", 1.0, "ConsultSoftware Provider");
	}

	public CSProvider(String name, double version, String info) {
		super(name, version, info);
	}

}
