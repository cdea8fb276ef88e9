package com.uc4.api.prompt;

import com.uc4.api.UC4ObjectName;

import java.util.List;

/**
 * The optional properties of the prompt elements. Each element implements the nested interfaces of
 * the properties it has, so code can ask for a property without knowing the element type.
 */
public interface PromptInterfaces {

	/** An element with a caption. */
	interface Caption {
		String getCaption();

		void setCaption(String caption);
	}

	/** An element whose values come from a referenced object, for example a variable. */
	interface DataReference {
		UC4ObjectName getDataReference();

		void setDataReference(UC4ObjectName reference);
	}

	/** An element that can hold the input focus when the prompt opens. */
	interface Focus {
		boolean hasFocus();

		void setFocus(boolean value);
	}

	/** An element that can take several values, joined by a separator. */
	interface MultiSelect {
		/**
		 * The separator is a separate property and is kept whether or not multi-select is on.
		 */
		boolean hasMultiSelect();

		void setMultiSelect(boolean value);

		String getMultiSelectSeparator();

		void setMultiSelectSeparator(String sep);
	}

	/** An element that reads its values from an XML variable by key. */
	interface XmlKey {
		String getXmlKey();

		void setXmlKey(String key);
	}

	/** An element that reads its values from an XML variable by XPath. */
	interface XPath {
		String getXPath();

		void setXPath(String xpath);
	}

	/** An element that may require a value. */
	interface ValueRequired {
		boolean isValueRequired();

		void setValueRequired(boolean value);
	}

	/** An element whose value is quoted with a character. */
	interface QuoteCharacter {
		/**
		 * A char, so exactly one quote character; there is no "none" value in this type.
		 */
		char getQuoteCharacter();

		void setQuoteCharacter(char c);
	}

	/** An element that offers a list of items. */
	interface ItemList {
		List<String> getItemList();
	}

	/** An element that can be locked against input. */
	interface Locked {
		boolean isLocked();

		void setLocked(boolean locked);
	}

	/** An element with an output format. */
	interface OutputFormat {
		String getOutputFormat();

		void setOutputFormat(String outputformat);
	}

	/**
	 * An element whose value must lie between a minimum and a maximum.
	 * 
	 * @param <T>
	 *            the value type
	 */
	interface Constraints<T> {
		T getMinValue();

		void setMinValue(T min);

		T getMaxValue();

		void setMaxValue(T max);
	}
}
