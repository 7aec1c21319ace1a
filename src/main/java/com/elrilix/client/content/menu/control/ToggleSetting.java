/*
 * Holds a toggle's captions and an int value, which starts at 0 and changes only through setValue;
 * onToggle is an empty hook for subclasses to override.
 */
package com.elrilix.client.content.menu.control;

import com.elrilix.client.content.interfaces.InterfaceIds;
import com.elrilix.client.content.interfaces.OptionType;

public class ToggleSetting extends InterfaceIds {
	
	private String[] labels;
	private int value;
	private boolean state;
	
	public ToggleSetting(String[] labelinfo) {
		this.labels = labelinfo;
	}

	@Override
	public void onToggle(boolean value) {

	}

	@Override
	public OptionType getType() {
		return OptionType.TOGGLE;
	}

	@Override
	public int getValue() {
		return value;
	}
	
	@Override
	public String[] getLabels() {
		return labels;
	}

	/**
	 * Stores the number as given; nothing limits it to 0 or 1.
	 */
	@Override
	public void setValue(int newValue) {
		this.value = newValue;
	}

	@Override
	public boolean isEnabled() {
		return this.state;
	}

}
