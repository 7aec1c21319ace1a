package com.elrilix.client.startup;

import com.elrilix.client.Client;
import com.elrilix.client.DebugOutput;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.function.Supplier;

/**
 *	Collects either the IPv4 or IPv6 address for the current device.
 */
public class AddressPersistable implements Persistable<InetAddress>
{
	@Override
	public Supplier<InetAddress> load()
	{
		// Never returns null. It falls back from the local host to the IPv4 loopback literal, then
		// to the platform loopback address.
		return () -> 
		{
			//Get inet address
			InetAddress ipAddress;
			try
			{
				ipAddress = InetAddress.getLocalHost();
			} 
			catch (UnknownHostException e2) 
			{
				e2.printStackTrace();

				try
				{
					//Attempt to load ipv4 loopback.
					ipAddress = InetAddress.getByName("127.0.0.1");
				} 
				catch (UnknownHostException e1) 
				{
					e1.printStackTrace();
					
					//Fall back to the default loopback address.
					ipAddress = InetAddress.getLoopbackAddress();
				}
			}
			DebugOutput.printAddress(ipAddress);
			return ipAddress;
		};
	}

	@Override
	public void save(InetAddress address)
	{
		Client.setInetAddress(address);
	}
}
