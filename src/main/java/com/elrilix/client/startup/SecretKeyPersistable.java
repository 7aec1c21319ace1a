/*
 * Generates the password secret key in the background and hands it to the Client instance.
 */
package com.elrilix.client.startup;

import com.elrilix.client.Client;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.function.Supplier;

import javax.crypto.SecretKey;

/**
 * Generates the password secret key.
 */
public class SecretKeyPersistable implements Persistable<SecretKey>
{
	@Override
	public Supplier<SecretKey> load() 
	{
		return () -> 
		{
			try 
			{
				return Client.generateSecretKey();
			} 
			catch (NoSuchAlgorithmException | InvalidKeySpecException e1) 
			{
				e1.printStackTrace();
			}
			// Only the two checked exceptions become null; any other exception fails the task so
			// the controller retries it.
			return null;
		};
	}

	@Override
	public void save(SecretKey key)
	{
		Client.instance.setPasswordSecretKey(key);
	}
}
