/*
 * Entry point that validates the standard credentials and this command's parameters, then prints
 * the client list and each agent's permissions through the object broker. The credential and
 * parameter checks come first. A failed check ends the process with its own exit code before any
 * broker call is made.
 */
package com.norvoria.specifics;

import com.norvoria.AECredentials;
import com.norvoria.cli.ProcessStandardCLI;
import com.norvoria.cli.StandardInitiator;
import com.norvoria.objects.ObjectBroker;
import com.norvoria.std.HelpLabels;
import com.norvoria.std.StandardVersion;
import com.uc4.api.systemoverview.ClientListItem;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.cli.ParseException;
import org.xml.sax.SAXException;

public class GoRunCommand
{
	/**
	 * Displays the list of clients and the permissions of all agents.
	 *
	 * @param args
	 */
	@SuppressWarnings("null")
	public static void main(String[] args) throws InstantiationException, IllegalAccessException, IOException, ParseException, XPathExpressionException, ParserConfigurationException, SAXException
	{
		ProcessStandardCLI.processStdCredentials(args);
		ProcessSpecificCLI pr = new ProcessSpecificCLI(args);

		// StandardInitiator builds both the broker and the credentials from the same args, checked
		// against the minimum AE version.
		StandardInitiator ini = new StandardInitiator(args, new StandardVersion().getMinAEVersion(), false);
		ObjectBroker Objbroker = ini.getBroker();
		AECredentials creds = ini.getCreds();
		// A null credential object ends the run with the credential error code before the broker
		// is touched.
		if (creds == null)
		{
			System.exit(ProcessSpecificCLI.RETURNCODECREDERROR);
		}

		boolean SpecParamOk = pr.processSpecificParameters(args);
		if (SpecParamOk == false)
		{
			System.exit(ProcessSpecificCLI.RETURNCODEPARAMERROR);
		}

		/* Start Program */

		if (ProcessSpecificCLI.SIMULATE)
		{
			System.out.println(HelpLabels.DISPLAY_SIMULATION);
		}

		ArrayList<ClientListItem> list = Objbroker.clients.getClientList();
		Objbroker.clients.displayClientList(list);
		
		// Agents are fetched and displayed in a single step after the clients, so client output
		// comes before agent output.
		Objbroker.agents.displayPermissionsForAllAgents(Objbroker.agents.getAgentList());
	}
}
