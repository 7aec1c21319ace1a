/*
 * Declares callbacks for each client tick and for three drawing stages, each drawing callback
 * receiving the client and a Graphics2D. NONE implements all four with empty bodies, so it can be
 * passed wherever a listener is required without effect.
 */
package com.elrilix.client.integration;

import com.elrilix.client.Client;

import java.awt.Graphics2D;

/**
 * Callbacks for the client tick and its drawing stages.
 */
public interface ClientLifecycleListener {

	void onClientTick(Client client);

	void onFrame(Client client, Graphics2D g);

	void onOverlay(Client client, Graphics2D g);

	void onPresent(Client client, Graphics2D g);

	/** Listener that does nothing. */
	ClientLifecycleListener NONE = new ClientLifecycleListener() {
		@Override public void onClientTick(Client client) {}
		@Override public void onFrame(Client client, Graphics2D g) {}
		@Override public void onOverlay(Client client, Graphics2D g) {}
		@Override public void onPresent(Client client, Graphics2D g) {}
	};
}
