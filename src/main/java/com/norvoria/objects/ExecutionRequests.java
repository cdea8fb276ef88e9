package com.norvoria.objects;

import com.uc4.communication.Connection;
import com.uc4.communication.requests.Report;
import com.uc4.communication.requests.ReportTypeList;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reports of executed runs.
 */
public class ExecutionRequests extends BrokerRequests {

	ExecutionRequests(Connection conn, boolean verbose) {
		super(conn, verbose);
	}

	/**
	 * Fetches every page of the report, one String per page in page order; empty when the server
	 * refuses the first page.
	 *
	 * @param reportType a type listed by getListOfReportTypesAvailableForRun, e.g. "REP" or "ACT"
	 */
	public ArrayList<String> getReportContent(int runId, String reportType) throws IOException {
		ArrayList<String> pages = new ArrayList<String>();
		Report req = new Report(runId, reportType);
		if (!send(req)) {
			return pages;
		}
		// The first reply already holds the first page, so the loop only fetches the rest.
		pages.add(req.getReport());
		int NumberOfPages = req.getNumberOfPages();
		// Counts from the page the server reported as current up to NumberOfPages minus one,
		// reusing the one request.
		for (int page = req.getCurrentPage(); page < NumberOfPages; page++) {
			req.nextPage(page);
			// A refused later page stops the loop, and the pages read so far are still returned.
			if (!send(req)) {
				break;
			}
			pages.add(req.getReport());
		}
		return pages;
	}

	/**
	 * Empty when the server refuses the request.
	 */
	public ReportTypeList getListOfReportTypesAvailableForRun(int runId) throws IOException {
		ReportTypeList req = new ReportTypeList(runId);
		send(req);
		return req;
	}
}
