// Stand-in for the AdWhirl ad mediation SDK's targeting settings: keeps the keywords it is given.
package com.adwhirl;

public class AdWhirlTargeting {

	private static String keywords;

	public static void setKeywords(String keywords) {
		AdWhirlTargeting.keywords = keywords;
	}
}
