/*
 * Holds a one-shot menu control's captions and an int trigger value, which starts at 0 and changes
 * only through setTriggerValue; getType reports OptionType.TRIGGER.
 */
package com.elrilix.client.content.menu.control;

import com.elrilix.client.content.interfaces.InterfaceIds;
import com.elrilix.client.content.interfaces.OptionType;

public class TriggerSetting extends InterfaceIds {
	
	private int value;
	private boolean state;
	private String[] labels;
	
	public TriggerSetting(String[] labelinfo) {
		this.labels = labelinfo;
	}

	@Override
	public OptionType getType() {
		return OptionType.TRIGGER;
	}

	@Override
	public int getTriggerValue() {
		return value;
	}

	@Override
	public void setTriggerValue(int value) {
		this.value = value;
	}

	@Override
	public boolean isEnabled() {
		return state;
	}
	
	@Override
	public String[] getLabels() {
		return labels;
	}
}
