package com.elrilix.client.startup;

import com.elrilix.client.Client;

import java.util.function.Supplier;

/**
 * Looks up the IP address for the current connection of the host.
 */
public class InternetProtocolPersistable implements Persistable<String>
{
	@Override
	public Supplier<String> load()
	{
		return Client::findIp;
	}

	@Override
	public void save(String internetProtocol)
	{
		// Needs Client.instance to be set. execute waits for that before any save runs.
		Client.instance.internetProtocol = internetProtocol;
	}
}
