/*
 * Shares one process-wide MapOfCertificatePolicies behind a lazily created singleton and loads it
 * at most once unless a reload is requested. All load overloads and the collection getter are
 * synchronized on the instance, while getInstance is synchronized on the class.
 */
package com.cs.security.cert;

import com.cs.security.cert.collections.CollOfCertificatePolicies;

import java.io.InputStream;

public class MapOfCertificatePoliciesSingleton
{
	protected static MapOfCertificatePoliciesSingleton instance = null;
	protected static MapOfCertificatePolicies mapOfCertificatePolicies;
	/**
	 * Set only after a load returns without throwing, so a failed load leaves it false and the
	 * next call tries again; it is not tied to a file, so after load("a.xml") a later
	 * load("b.xml") returns at once and keeps the policies from a.xml.
	 */
	protected static boolean isLoaded = false;

	private MapOfCertificatePoliciesSingleton()
	{
		mapOfCertificatePolicies = new MapOfCertificatePolicies();
	}

	public static synchronized MapOfCertificatePoliciesSingleton getInstance()
	{
		if(instance == null)
			instance = new MapOfCertificatePoliciesSingleton();
		return instance;
	}

	public synchronized void load(String in_location, String in_file_name) throws MapOfCertificatePoliciesException
	{
		load(in_location, in_file_name, false);
	}

	public synchronized void load(String in_location, String in_file_name, boolean in_reload) throws MapOfCertificatePoliciesException
	{
		if(isLoaded && !in_reload)
			return;

		mapOfCertificatePolicies.load(in_location, in_file_name);
		isLoaded = true;
	}

        public synchronized void load(String in_file_name) throws MapOfCertificatePoliciesException
	{
		load(in_file_name, false);
	}

	public synchronized void load(String in_file_name, boolean in_reload) throws MapOfCertificatePoliciesException
	{
		if(isLoaded && !in_reload)
			return;

		mapOfCertificatePolicies.load(in_file_name);
		isLoaded = true;
	}

	public synchronized void load(InputStream inputStream, boolean in_reload) throws MapOfCertificatePoliciesException
	{
		if(isLoaded && !in_reload)
			return;

		mapOfCertificatePolicies.load(inputStream);
		isLoaded = true;
	}

	public synchronized CollOfCertificatePolicies getCollOfCertificatePolicies()
	{
		return mapOfCertificatePolicies.getCollOfCertificatePolicies();
	}

}
