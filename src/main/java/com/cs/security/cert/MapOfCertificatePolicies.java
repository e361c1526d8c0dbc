/*
 * Loads and saves one CollOfCertificatePolicies through the XML DOM persistence mechanism, reading
 * from a file given as a directory plus a name, from a full file path or from an open stream, and
 * writing to a file path. Each file-based call first records the path on the collection, then
 * hands the collection a POXMLDOMMechanism holding only an input stream for loading or only an
 * output stream for saving. A file that cannot be opened is logged at FATAL and rethrown as
 * MapOfCertificatePoliciesException with code FILE_NOT_FOUND_EXCEPTION.
 */
package com.cs.security.cert;

import com.cs.security.cert.collections.CollOfCertificatePolicies;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class MapOfCertificatePolicies
{
	/**
	 * Code 1, placed in every exception this class throws, including the stream loader's wrapping
	 * of any failure.
	 */
	public static final long FILE_NOT_FOUND_EXCEPTION = 1;	
	protected CollOfCertificatePolicies collOfCertificatePolicies;

	public CollOfCertificatePolicies getCollOfCertificatePolicies()
	{
		return collOfCertificatePolicies;
	}

	public void setCollOfCertificatePolicies(CollOfCertificatePolicies in_value)
	{
		collOfCertificatePolicies = in_value;
	}

	public MapOfCertificatePolicies()
	{
		collOfCertificatePolicies = new CollOfCertificatePolicies();
	}

	public void load(String in_location, String in_file_name) throws MapOfCertificatePoliciesException
	{
		// Joins with the platform separator, so "conf" and "policies.xml" give "conf/policies.xml"
		// on Unix-like systems; a trailing separator on the location is kept, so it ends up
		// doubled.
		String file = in_location + File.separator + in_file_name;
		collOfCertificatePolicies.setFileName(file);
		try
		{
			collOfCertificatePolicies.load(new com.cs.persistence.xml.POXMLDOMMechanism(new FileInputStream(file), null));
		}
		catch(java.io.FileNotFoundException ex)
		{
			Logger.getLogger(MapOfCertificatePolicies.class.getName()).log(Level.FATAL, null, ex);
			throw new MapOfCertificatePoliciesException(FILE_NOT_FOUND_EXCEPTION, this.getClass().getCanonicalName(), "File not found.", ex);
		}
	}

	public void load(String in_file_name) throws MapOfCertificatePoliciesException
	{
		collOfCertificatePolicies.setFileName(in_file_name);
		try
		{
			collOfCertificatePolicies.load(new com.cs.persistence.xml.POXMLDOMMechanism(new FileInputStream(in_file_name), null));
		}
		catch(java.io.FileNotFoundException ex)
		{
			Logger.getLogger(MapOfCertificatePolicies.class.getName()).log(Level.FATAL, null, ex);
			throw new MapOfCertificatePoliciesException(FILE_NOT_FOUND_EXCEPTION, this.getClass().getCanonicalName(), "File not found.", ex);
		}
	}

        /**
         * Unlike the file loaders, this catches every Exception, so read or parse failures also
         * get code 1 and the "File not found." description; the collection's file name is not
         * touched.
         */
        public void load(InputStream in_input_stream) throws MapOfCertificatePoliciesException
	{
		try
		{
			collOfCertificatePolicies.load(new com.cs.persistence.xml.POXMLDOMMechanism(in_input_stream, null));
		}
		catch(Exception ex)
		{
			Logger.getLogger(MapOfCertificatePolicies.class.getName()).log(Level.FATAL, null, ex);
			throw new MapOfCertificatePoliciesException(FILE_NOT_FOUND_EXCEPTION, this.getClass().getCanonicalName(), "File not found.", ex);
		}
	}

	public void save(String in_file_name) throws MapOfCertificatePoliciesException
	{
		collOfCertificatePolicies.setFileName(in_file_name);
		try
		{
			collOfCertificatePolicies.save(new com.cs.persistence.xml.POXMLDOMMechanism(null, new FileOutputStream(in_file_name)));
		}
		catch(java.io.FileNotFoundException ex)
		{
			Logger.getLogger(MapOfCertificatePolicies.class.getName()).log(Level.FATAL, null, ex);
			throw new MapOfCertificatePoliciesException(FILE_NOT_FOUND_EXCEPTION, this.getClass().getCanonicalName(), "File not found.", ex);
		}
	}
}
