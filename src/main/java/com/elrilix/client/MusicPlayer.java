package com.elrilix.client;

public final class MusicPlayer {

	/**
	 * Set by the start-up tasks; null when the machine has no MIDI sequencer.
	 */
	public static MidiPlayer midiPlayer;
}
