/*
 * URL scheme prefixes and REST paths; all three path constants hold the same value.
 */
package com.norvoria.std;

public class StdRestUrls
{
	static public String HTTP = "http://";
	static public String HTTPS = "https://";
	static public String ARA_REST_URL = "/ara/api/data/";
	static public String AE_REST_URL = "/ara/api/data/";
	static public String EDDA_REST_URL = "/ara/api/data/";
}
