/*
 * Platform identifiers that pair an operating system with a processor architecture, plus unknown.
 */
package com.cs.security.nss.util;

public enum NSSEnumPlatform {
	unknown, windows_x86, windows_x64, windows_amd64, linux_x86, linux_x64, linux_amd64;
}
