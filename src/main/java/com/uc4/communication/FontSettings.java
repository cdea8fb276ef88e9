package com.uc4.communication;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The FontSettings store the settings from within the stored Desktop that
 * relate to the font size and type. It is constructed automatically upon login
 * by the {@link com.uc4.communication.Connection Connection} and can be
 * accessed in the
 * {@link com.uc4.communication.Connection#getSettings() Connection.getSettings()}.
 *
 */
public class FontSettings {

	/**
	 * How large is the font over all.
	 */
	public enum Size {

		/**
		 * Smallest, 11 pt (default)
		 */
		SMALL,
		/**
		 * Middle, 12pt
		 */
		MEDIUM,
		/**
		 * Largest, 14pt
		 */
		LARGE
	}

	/**
	 * The font style that is used for scripts and reports.
	 */
	public enum Style {
		PLAIN, BOLD
	}

	private Size fontSize;

	private String scriptFontType;

	private Style scriptFontStyle;

	private int scriptFontSize;

	FontSettings(XMLDocument doc, ConnectionAttributes info) {

		// get the elements
		Element fontdef = (Element) doc.getElementsByTagName("FONTDEF").item(0);

		// FONTDEF must have 5 children. store() writes FontSize plus a MonoFont element that holds
		// Type, Style and Size.
		info.checkChildElementCount(doc, fontdef, 5);

		String styleName;

		// General Font Size
		int tempSize = doc.getNodeValueInt(fontdef, "FontSize");
		// Any FontSize other than 12 or 14 falls back to SMALL, including 11 or a value that is
		// not known. For example, 13 reads as SMALL.
		fontSize = Size.SMALL;
		if (tempSize == 12) {
			fontSize = Size.MEDIUM;
		}
		if (tempSize == 14) {
			fontSize = Size.LARGE;
		}

		// Font type
		scriptFontType = doc.getNodeValue(fontdef, "Type");

		// Font style
		styleName = doc.getNodeValue(fontdef, "Style"); // "Bold" or "Plain"
		// Only the exact text "Bold" gives BOLD; "bold" or any other value reads as PLAIN.
		if (styleName.equals("Bold")) {
			scriptFontStyle = Style.BOLD;
		}
		else {
			scriptFontStyle = Style.PLAIN;
		}

		// Script font size
		scriptFontSize = doc.getNodeValueInt(fontdef, "Size");

	}

	/**
	 * Returns the font size.
	 * 
	 * @return font size
	 */
	public Size getFontSize() {
		return fontSize;
	}

	/**
	 * Sets the font size. This is either SMALL, MEDIUM, or LARGE.
	 * 
	 * @param fontSize
	 *            the font size
	 */
	public void setFontSize(Size fontSize) {

		// A null argument resets the size to SMALL, the default, instead of throwing.
		if (fontSize == null) {
			this.fontSize = Size.SMALL;
		}
		else {
			this.fontSize = fontSize;
		}

	}

	/**
	 * Returns the font type. Recommended types are "Monospaced" or
	 * "Courier New".<br>
	 * <br>
	 * Returns null is no font type is set.
	 * 
	 * @return font type
	 */
	public String getScriptFontType() {
		return scriptFontType;
	}

	/**
	 * Sets the new font type. Recommended types are "Monospaced" or
	 * "Courier New".
	 * <p>
	 * This must not be set <i>null</i>.
	 * 
	 * @param type
	 *            font type
	 */
	public void setScriptFontType(String type) {

		// Null is refused here because store() writes this value as the Type text.
		if (type == null) {
			throw new IllegalArgumentException("Font type is null");
		}
		else {
			this.scriptFontType = type;
		}

	}

	/**
	 * Returns the font style. This is either PLAIN or BOLD.
	 * 
	 * @return font style
	 */
	public Style getScriptFontStyle() {
		return scriptFontStyle;
	}

	/**
	 * Sets the new font style. See {@link Style} for details.
	 * 
	 * @param style
	 *            font style
	 */
	public void setScriptFontStyle(Style style) {

		if (style == null) {
			this.scriptFontStyle = Style.PLAIN;
		}
		else {
			this.scriptFontStyle = style;
		}

	}

	/**
	 * Returns the font size.
	 * 
	 * @return font size
	 */
	public int getScriptFontSize() {
		return scriptFontSize;
	}

	/**
	 * Sets the new font size. This value must be in the range from 13 to 36.
	 * 
	 * @param size
	 *            is the font size in pt.
	 */
	public void setScriptFontSize(int size) {

		if (size < 13 || size > 36) {
			throw new IllegalArgumentException("Script/Report font size out of range (13-36):" + size);
		}
		else {
			scriptFontSize = size;
		}

	}

	/**
	 * Adds the Font Settings into a Document.
	 * 
	 * @param doc
	 *            the Document which shall contain the FONT Node
	 * @param parent
	 *            the Element that the FONT Node shall be attached to. Can be
	 *            the SETTINGS Node or the DESKTOP Node.
	 */
	void store(XMLDocument doc, Element parent) {

		Element font = doc.createElement("FONTDEF");
		parent.appendChild(font);

		// This is the reverse of the constructor's mapping: SMALL is 11, MEDIUM is 12, LARGE is
		// 14.
		String str = "11";
		if (fontSize == Size.MEDIUM) {
			str = "12";
		}
		if (fontSize == Size.LARGE) {
			str = "14";
		}

		doc.appendTextChild(font, "FontSize", str);

		Element mono = doc.createElement("MonoFont");
		font.appendChild(mono);

		doc.appendTextChild(mono, "Type", scriptFontType);

		String styleText = "Plain";
		// Style must not be null here. The constructor and the setter both make sure it never is.
		if (scriptFontStyle.equals(Style.BOLD)) {
			styleText = "Bold";
		}

		doc.appendTextChild(mono, "Style", styleText);
		doc.appendTextChild(mono, "Size", scriptFontSize);

	}

}
