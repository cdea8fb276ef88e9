/*
 * Parses this command's own options on top of the shared default options. Only help is handled,
 * since the command takes no other parameters. Help prints and ends the process, while a missing
 * option argument is reported and yields false.
 */
package com.norvoria.specifics;

import com.norvoria.cli.SpecializedCLIParamProcessor;
import com.norvoria.std.StandardVersion;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class ProcessSpecificCLI extends SpecializedCLIParamProcessor
{
	static boolean ERROR_FREE = true; // Defines by the runParams Processing of
										// the current tool

	public ProcessSpecificCLI()
	{
	}

	public ProcessSpecificCLI(String args[]) throws ParseException
	{
		// Constructing the object already parses args once, so -h exits during construction.
		processSpecificParameters(args);
	}

	public boolean processSpecificParameters(String args[]) throws ParseException
	{
		Options options = InitializeOptions();
		LoadDefaultOptions(options);

		CommandLine line;
		try
		{
			// Only MissingArgumentException is caught here; any other ParseException propagates to
			// the caller.
			line = parser.parse(options, args);
		}
		catch (MissingArgumentException m)
		{
			System.out.println(" -- Error: " + m.getMessage());
			return false;
		}

		if (line.hasOption("h"))
		{
			StandardVersion Version = new StandardVersion();
			System.out.println("Program: " + Version.getName() + " - " + StandardVersion.getDescription());
			System.out.println("Version: " + Version.getVersion() + "\n");
			System.out.println(" No Parameters Are Necessary for this Command.");
			System.out.println("\n === Notes: ===");
			System.exit(RETURNCODEHELP);
		}

		boolean ERROR_FREE = true;
		if (ERROR_FREE == false)
		{
			System.out.println("\n -- Error(s) encountered. Please fix them and rerun.");
			return false;
		}
		// Reaching here means parsing succeeded and help was not requested.
		return true;
	}

}
