package com.elrilix.client;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequencer;

/**
 * Opens the system sequencer; a machine without one fails here, which disables MIDI.
 */
public class MidiPlayer {

	private final Sequencer sequencer;

	public MidiPlayer() throws MidiUnavailableException {
		sequencer = MidiSystem.getSequencer();
		sequencer.open();
	}

	public Sequencer getSequencer() {
		return sequencer;
	}
}
