/*
 * Parses a kick notification by mapping the trimmed text of the first kick element to a state
 * number, then forwards it as the matching call on a notification listener.
 */
package com.uc4.communication;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class Kick {

	private int state;
	private final String runID;

	public Kick(Document doc) {

		final Element kick = (Element) doc.getElementsByTagName("kick").item(0);

		final String type = kick.getFirstChild().getNodeValue().trim();

		runID = kick.getAttribute("idnr");

		if (type.equals("OFS")) {
			state = 1;
		}
		else if (type.equals("EOI")) {
			state = 2;
		}
		else if (type.equals("EH")) {
			state = 3;
		}
		else if (type.equals("SYS_STOP")) {
			state = 4;
		}
		else if (type.equals("SYS_GO")) {
			state = 5;
		}
		else if (type.equals("PRMPT")) {
			// Any other text leaves state at 0, which matches no case in sendKickTo, so no
			// listener method is called.
			state = 6;
		}

	}

	public void sendKickTo(INotificationListener listener) {

		switch (state) {
			case 1:
				listener.treeChanged();
				break;
			case 2:
				listener.highestCallOperatorChanged();
				break;
			case 3:
				listener.activityListChanged();
				break;
			case 4:
				listener.processingStopped();
				break;
			case 5:
				listener.processingStarted();
				break;
			case 6:
				// runID is parsed only here, for PRMPT, so a non-numeric idnr fails at dispatch
				// rather than in the constructor.
				listener.promptInputRequired(Integer.parseInt(runID));
				break;
		}
	}
}
