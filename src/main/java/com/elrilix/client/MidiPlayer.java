package com.elrilix.client;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.sound.midi.InvalidMidiDataException;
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

	/**
	 * Plays a standard MIDI file once from its start, in place of what the sequencer played.
	 */
	public void play(byte[] song) {
		try {
			sequencer.stop();
			sequencer.setSequence(new ByteArrayInputStream(song));
			sequencer.setTickPosition(0);
			sequencer.start();
		} catch (IOException | InvalidMidiDataException e) {
			e.printStackTrace();
		}
	}
}
