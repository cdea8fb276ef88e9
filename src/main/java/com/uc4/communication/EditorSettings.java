package com.uc4.communication;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The EditorSettings store the settings from within the stored Desktop that
 * relate to the ISense "Intelli Sense" library help. It is constructed
 * automatically upon login by the {@link com.uc4.communication.Connection
 * Connection} and can be accessed in the
 * {@link com.uc4.communication.Connection#getSettings() Connection#getSettings()}.
 *
 */
public class EditorSettings {

	private boolean showParameterInfo;
	private boolean showHelpForParameterInfo;
	private boolean autoPrefix;
	private boolean suggestKeepIndent;
	private boolean closeConstructsAutomatically;

	EditorSettings(XMLDocument doc, ConnectionAttributes info) {

		// get the elements
		Element isense = (Element) doc.getElementsByTagName("ISENSE").item(0);

		// The ISENSE element must have 6 children, even though only five values are read below.
		// What happens when the count differs is decided in checkChildElementCount.
		info.checkChildElementCount(doc, isense, 6);

		// Each flag is looked up by tag name beneath ISENSE, so it is found even inside the
		// IsenseOptions wrapper that store() writes.
		showParameterInfo = doc.getBooleanValue(isense, "ParaInfo");
		showHelpForParameterInfo = doc.getBooleanValue(isense, "ParaHelp");
		autoPrefix = doc.getBooleanValue(isense, "AutoPrefix");
		suggestKeepIndent = doc.getBooleanValue(isense, "AutoIndent");
		closeConstructsAutomatically = doc.getBooleanValue(isense, "AutoClose");

	}

	/**
	 * Does the ISENSE show the parameter types. Parameter types are
	 * "faked" if the help system can identify several objects in the
	 * same position.
	 *
	 * @return true if the parameter type should be shown
	 */
	public boolean isShowParameterInfo() {
		return showParameterInfo;
	}

	/**
	 * Set whether the ISENSE should show the parameter types. Parameter types
	 * are "faked" if the help system can identify several objects in the
	 * same position.
	 *
	 * @param showParameterInfo true to show parameter type
	 */
	public void setShowParameterInfo(boolean showParameterInfo) {
		this.showParameterInfo = showParameterInfo;
	}

	/**
	 * Does the ISENSE show a help for the parameter info if one is available.
	 * If the parameter is set to false only the keywords and parameter type
	 * are shown.
	 *
	 * @return true if the help should be shown
	 */
	public boolean isShowHelpForParameterInfo() {
		return showHelpForParameterInfo;
	}

	/**
	 * Set whether the ISENSE should show a help for the parameter info
	 * if one is available. If the parameter is set to false only the
	 * keywords and parameter type are shown.
	 *
	 * @param showHelpForParameterInfo true to show the help window
	 */
	public void setShowHelpForParameterInfo(boolean showHelpForParameterInfo) {
		this.showHelpForParameterInfo = showHelpForParameterInfo;
	}

	/**
	 * Does the ISENSE use the character before the cursor if the ENTER
	 * key is hit if it cannot use the first Character in the line above.
	 * @return true if the editor uses the character before the cursor
	 */
	public boolean isAutoPrefix() {
		return autoPrefix;
	}

	/**
	 * Set whether the ISENSE use the character before the cursor if the
	 * ENTER key is hit if it cannot use the first Character in the line
	 * above.
	 * @param useFirstCharacterFromPreviousLine
	 */
	public void setAutoPrefix(boolean useFirstCharacterFromPreviousLine) {
		// Stored in autoPrefix, which is written out under the AutoPrefix tag.
		this.autoPrefix = useFirstCharacterFromPreviousLine;
	}

	/**
	 * Does the ISENSE use the auto indent when a new line is started.
	 *
	 * @return true if the Editor should keep up the indent when a new line is started
	 */
	public boolean isSuggestKeepIndent() {
		return suggestKeepIndent;
	}

	/**
	 * Set whether the ISENSE use the auto indent when a new line is started.
	 *
	 * @param suggestKeepIndent true if the Editor should keep up the indent
	 */
	public void setSuggestKeepIndent(boolean suggestKeepIndent) {
		this.suggestKeepIndent = suggestKeepIndent;
	}

	/**
	 * Does the ISENSE close others construct automatically (like $n +quote+
	 * +quote+)
	 *
	 * @return true if typing a beginning delimiter automatically inserts
	 * a closing delimiter.
	 */
	public boolean isCloseConstructsAutomatically() {
		return closeConstructsAutomatically;
	}

	/**
	 * Set whether the ISENSE closes others construct automatically
	 * (like $n &quot;&quot;)
	 * 
	 * @param closeConstructsAutomatically true to add closing delimiters
	 */
	public void setCloseConstructsAutomatically(boolean closeConstructsAutomatically) {
		this.closeConstructsAutomatically = closeConstructsAutomatically;
	}

	/**
	 * Add the ISENSE Settings into a Document.
	 * 
	 * @param doc the Document which shall contain the ISENSE Node
	 * @param parent the Element that the ISENSE Node shall be attached to. Can be
	 *            the SETTINGS Node or the DESKTOP Node.
	 */
	void store(XMLDocument doc, Element parent) {

		Element isense = doc.createElement("ISENSE");
		parent.appendChild(isense);

		// The five flags go into an IsenseOptions child rather than directly under ISENSE. Keep
		// this nesting in step with what the constructor and the child count check expect.
		Element options = doc.createElement("IsenseOptions");
		isense.appendChild(options);

		// The tag names must match those read in the constructor, or the values will not survive a
		// store and reload.
		doc.appendTextChild(options, "ParaInfo", showParameterInfo);
		doc.appendTextChild(options, "ParaHelp", showHelpForParameterInfo);
		doc.appendTextChild(options, "AutoPrefix", autoPrefix);
		doc.appendTextChild(options, "AutoIndent", suggestKeepIndent);
		doc.appendTextChild(options, "AutoClose", closeConstructsAutomatically);

	}

}
