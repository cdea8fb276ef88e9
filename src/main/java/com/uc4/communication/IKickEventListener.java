package com.uc4.communication;

/**
 * Told of each kick the server sends on a connection.
 */
public interface IKickEventListener {

	/**
	 * @param event the kick
	 */
	void kickPerformed(KickEvent event);
}
