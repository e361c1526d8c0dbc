/*
 * Fixed name, version and description strings identifying this host application.
 */
package br.com.zenrovan.cd.host.constants;

public interface VersionInfo {
	public static final String VERSION_NAME = "JValidHostApp";
	public static final String VERSION_NUMBER = "1.0.0.0-Java";
	public static final String VERSION_DESC = "VALID Java Host Application";
}
