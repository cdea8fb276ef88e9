/*
 * Public static mutable list of AE version strings labelled supported, 9.00 through 12.4.
 */
package com.norvoria;

import java.util.ArrayList;
import java.util.Arrays;

public class SupportedAEVersions {

	public static ArrayList<String> SupportedVersions = new ArrayList<String>(Arrays.asList("9.00", "9.00A", "10.0",  "11.0",  "11.1", "11.2","12.0","12.1","12.2","12.3","12.4"));

}
