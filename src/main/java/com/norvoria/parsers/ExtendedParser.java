package com.norvoria.parsers;

import java.util.ListIterator;

import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.ParseException;

/**
 * A command-line parser that can leave unknown options to another parser. The tools parse the
 * same arguments twice, once with the connection options and once with their own, so each parse
 * has to skip the options of the other.
 * <p>
 * Built on the deprecated GnuParser, because its processOption is the one place where an unknown
 * option can be dropped: DefaultParser keeps that step private. A skipped option's value, if it
 * has one, stays in the parsed line as a plain argument.
 */
@SuppressWarnings("deprecation")
public class ExtendedParser extends GnuParser {

	private boolean IgnoreUnrecognizedOption;

	/**
	 * @param ignoreUnrecognizedOption true to skip options the Options set does not know; false
	 *                                 to fail on them as GnuParser does
	 */
	public ExtendedParser(boolean ignoreUnrecognizedOption) {
		this.IgnoreUnrecognizedOption = ignoreUnrecognizedOption;
	}

	@Override
	protected void processOption(String arg, ListIterator<String> iter) throws ParseException {
		// Only options missing from the Options set are dropped. Known options go through
		// GnuParser as usual, and with the flag false nothing is skipped and unknown options fail
		// as before.
		if (IgnoreUnrecognizedOption && !getOptions().hasOption(arg)) {
			return;
		}
		super.processOption(arg, iter);
	}
}
