// Stand-in for the AdWhirl ad mediation SDK's AdSense settings: keeps the values it is given.
package com.adwhirl.adapters;

public class AdWhirlAdapter {

	private static String companyName, appName, channel, expandDirection;

	public static void setGoogleAdSenseCompanyName(String name) {
		companyName = name;
	}

	public static void setGoogleAdSenseAppName(String name) {
		appName = name;
	}

	public static void setGoogleAdSenseChannel(String id) {
		channel = id;
	}

	public static void setGoogleAdSenseExpandDirection(String direction) {
		expandDirection = direction;
	}
}
