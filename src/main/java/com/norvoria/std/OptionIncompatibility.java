/*
 * Enforces that at most one option from a given group appears on the command line. The constructor
 * does all the work: it scans the group and, if a second option from the group is present, prints
 * the names found and exits with the parameter error code.
 */
package com.norvoria.std;

import com.norvoria.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.commons.cli.CommandLine;

public class OptionIncompatibility {

	private boolean incompatibilityFound = false;
	private String incompatibilityMsg = "";
	private ArrayList<String> IncomParams = new ArrayList<String>();
	private HashSet<String> FoundParams = new HashSet<String>();
	private boolean FoundFirstParam = false;

	public OptionIncompatibility(CommandLine line, ArrayList<String> IncompParams) {

		// Argument d'entree
		this.IncomParams = IncompParams;

		for (int i = 0; i < IncompParams.size(); i++) {

			String ParamName = IncompParams.get(i);

			// The first option present only sets FoundFirstParam, and each later one marks the
			// conflict; for group [a,b,c] with b and c given, b sets the flag and c triggers the
			// exit.
			if (line.hasOption(ParamName) && FoundFirstParam == false) {

				FoundFirstParam = true;
				FoundParams.add(ParamName);

			} else if (line.hasOption(ParamName) && FoundFirstParam == true) {
				incompatibilityFound = true;
				FoundParams.add(ParamName);
			}

		}

		// Si il y en a plus d'un !!
		if (isCompatible() == false) {

			System.out.println(getIncompatibilityMsg());
			System.exit(StdCodes.RETURNCODEPARAMERROR);

		}

	}

	private boolean isCompatible() {
		return !incompatibilityFound;
	}

	private String getIncompatibilityMsg() {
		String s = Utils.getErrorString("Incompatible Options Used: ");
		Iterator<String> it = FoundParams.iterator();

		System.out.println("Debug:" + FoundParams.size());

		while (it.hasNext()) {
			// HashSet iteration order is unspecified, so the names may print in any order.
			s += "-" + it.next() + ", ";
		}

		// This runs only after at least one name has been added, so a trailing ", " always exists
		// to strip.
		s = s.substring(0, s.length() - 2);

		s += ".";

		return s;
	}
}
