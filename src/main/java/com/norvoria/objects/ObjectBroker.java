package com.norvoria.objects;

import com.uc4.communication.Connection;

import java.io.IOException;

/**
 * Entry point to the requests the tools send on a logged-in connection, grouped by subject in the
 * public fields.
 */
public class ObjectBroker {

	public CommonRequests common;
	public ClientRequests clients;
	public AgentRequests agents;
	public EngineRequests automationEngine;
	public ActivityWindowRequests activityWindow;
	public ExecutionRequests executions;
	public FolderRequests folders;
	public SearchRequests searches;

	/**
	 * @param conn    a logged-in connection
	 * @param verbose true to print a debug line for each request sent
	 */
	public ObjectBroker(Connection conn, boolean verbose) throws IOException {
		// All groups share one connection and one verbose flag, so a trace set through common also
		// covers requests sent by every other group.
		this.common = new CommonRequests(conn, verbose);
		this.clients = new ClientRequests(conn, verbose);
		this.agents = new AgentRequests(conn, verbose);
		this.automationEngine = new EngineRequests(conn, verbose);
		this.activityWindow = new ActivityWindowRequests(conn, verbose);
		this.executions = new ExecutionRequests(conn, verbose);
		this.folders = new FolderRequests(conn, verbose);
		this.searches = new SearchRequests(conn, verbose);
	}
}
