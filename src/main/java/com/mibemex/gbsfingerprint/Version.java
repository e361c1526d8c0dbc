/*
 * Carries four version numbers given to the constructor and read back by getters; toString joins
 * them with dots in the order major, minor, build, revision.
 */
package com.mibemex.gbsfingerprint;

import java.io.Serializable;

/**
 * Version of the native library, as GrVersion reports it.
 */
public class Version implements Serializable {

	private static final long serialVersionUID = 1L;

	private int major;
	private int minor;
	private int build;
	private int revision;

	public Version(int major, int minor, int build, int revision) {
		this.major = major;
		this.minor = minor;
		this.build = build;
		this.revision = revision;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public int getBuild() {
		return build;
	}

	public int getRevision() {
		return revision;
	}

	@Override
	public String toString() {
		return major + "." + minor + "." + build + "." + revision;
	}
}
