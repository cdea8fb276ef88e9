package com.norvoria;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvoria.standin.StandIn;
import com.norvoria.standin.StandInData;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * Runs the demo from its main against the stand-in, pointed at it by the settings demo.host
 * and demo.ports; it logs in with its written credentials (UC/UC/UC in client 0).
 */
public class DemoProgramTest {

	@Test
	void printsClientsThenPermissionsOfEveryAgent() throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (StandIn standIn = StandIn.start(0)) {
			System.setProperty("demo.host", "localhost");
			System.setProperty("demo.ports", String.valueOf(standIn.getPort()));
			// Autoflush, so everything printed is in out when main returns.
			System.setOut(new PrintStream(out, true));
			GoAutomic.main(new String[0]);
			assertListing(standIn.data(), out.toString());
		} finally {
			// Restored in finally, so a failing run leaves later tests with the real output and no
			// demo settings.
			System.setOut(stdout);
			System.clearProperty("demo.host");
			System.clearProperty("demo.ports");
		}
	}

	/**
	 * Asserts that text holds the clients of the data, then each agent with one line per client
	 * it is authorized for (the client's title and the read, write and execute rights).
	 */
	public static void assertListing(StandInData data, String text) {
		List<String> lines = new ArrayList<String>();
		lines.add(" %% => Number of Clients: " + data.clients().size());
		for (Element client : data.clients()) {
			// Active shows true only when the attribute is exactly "1".
			lines.add("\t Client: [" + client.getAttribute("number") + "] | Title: " + client.getAttribute("title") + " | Active: "
					+ client.getAttribute("active").equals("1") + " | ");
		}
		for (Element agent : data.agents()) {
			lines.add(" %% => Permissions for Agent: " + agent.getAttribute("name"));
			for (Element auth : StandInData.children(agent, "authorization")) {
				String client = auth.getAttribute("client");
				lines.add("\t Client: [" + client + "] " + data.client(Integer.parseInt(client)).getAttribute("title") + " | Read: "
						+ auth.getAttribute("read").equals("1") + " | Write: " + auth.getAttribute("write").equals("1") + " | Execute: "
						+ auth.getAttribute("execute").equals("1"));
			}
		}
		// Each line is searched from where the one before was found, so the lines must appear in
		// this order; other text may stand between them.
		int at = 0;
		for (String line : lines) {
			at = text.indexOf(line, at);
			assertTrue(at >= 0, "missing in order: " + line + "\n" + text);
		}
	}
}
