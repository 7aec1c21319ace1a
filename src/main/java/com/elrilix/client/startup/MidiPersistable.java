/*
 * Creates the MIDI player in the background and installs it on MusicPlayer.
 */
package com.elrilix.client.startup;

import com.elrilix.client.Client;
import com.elrilix.client.MidiPlayer;
import com.elrilix.client.MusicPlayer;

import java.util.function.Supplier;

/**
 * Midi Music Player.
 */
public class MidiPersistable implements Persistable<MidiPlayer>  
{
	@Override
	public Supplier<MidiPlayer> load()
	{
		return () -> 
		{
			try 
			{
				return new MidiPlayer();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				// Returning null instead of throwing means this load is never retried.
				return null;
			} 
		};
	}

	@Override
	public void save(MidiPlayer midi)
	{
		MusicPlayer.midiPlayer = midi;

		// A null player turns the MIDI system off.
		if(midi == null)
		{
			Client.forceDisableMidiSystem = true;
		}
	}
}
