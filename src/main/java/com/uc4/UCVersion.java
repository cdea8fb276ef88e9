/*
 * Build constants; VERSION joins MAJOR.MINOR.PATCH with RELEASE_ID.
 */
package com.uc4;

public class UCVersion {
	public static final String COMPANY_NAME = "Automic Software GmbH";
	public static final String PRODUCT_NAME = "Automation Engine";
	public static final int MAJOR = 12;
	public static final int MINOR = 2;
	public static final int PATCH = 0;
	public static final long BUILD_NR = 10401;
	public static final long CHANGE = 1531234840;
	public static final String RELEASE_ID = "+hf.1.build.10401";
	/**
	 * With no dash, VersionUtils.isCompatible splits this at '+', giving 12.2.0, then compares 12,
	 * 2 and 0.
	 */
	public static final String VERSION = "12.2.0+hf.1.build.10401";
	public static final String BUILD_DATE = "2018-07-16";
	public static final String BUILD_TIME = "09:25:04";
}
