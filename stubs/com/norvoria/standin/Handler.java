// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

/**
 * Answers one request name: reads the request and the data from the exchange, writes the reply into
 * it. An exception thrown here is logged and answered with {@link Messages#FAILED}.
 */
@FunctionalInterface
public interface Handler {

	void handle(Exchange ex) throws Exception;
}
