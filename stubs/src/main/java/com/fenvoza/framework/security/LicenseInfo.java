// Stand-in for the host platform: the licence flags; the stand-in has no licence.
package com.fenvoza.framework.security;

public class LicenseInfo {
	public static boolean isFrontDeployLicense = false;
}
