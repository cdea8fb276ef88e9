/*
 * Helpers for REST calls: a Basic authorization value and URLs built by string concatenation.
 */
package com.norvoria.rest;

import okhttp3.Credentials;

public class RestUtils {

	/**
	 * The user name is client/login/department joined by slashes, e.g. 100, "U", "D" gives
	 * "100/U/D", and OkHttp pairs it with the password.
	 */
	public static String getAuthToken(String LOGIN, String PWD, String DEPT, int Client) {
		return Credentials.basic(Client + "/" + LOGIN + "/" + DEPT, PWD);
	}
	
	public static String addUrlParam(String ParamName, String ParamValue, String URLBase) {
		// After a trailing '?' the pair is appended directly, otherwise it follows '&'.
		if ( URLBase.endsWith("?") ) {
			URLBase += ParamName + "=" + ParamValue;
		} else {
			URLBase += "&" + ParamName + "=" + ParamValue;
		}
		return URLBase;
	}
	
	public static String addUrlPiece(String URLBase, String URLPiece) {
		// A trailing '?' is dropped first, so "h/api?" plus "runs" gives "h/api/runs".
		if ( URLBase.endsWith("?") ) {
			URLBase = URLBase.substring(0, URLBase.length() - 1);
			URLBase += "/" + URLPiece;
		} else {
			URLBase += "/" + URLPiece;
		}
		return URLBase;
	}

}
