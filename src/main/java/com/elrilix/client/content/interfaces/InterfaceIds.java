package com.elrilix.client.content.interfaces;

/**
 * A control of the settings menu: a dropdown, toggle or trigger, with the widget ids of its row.
 */
public abstract class InterfaceIds {

	/**
	 * The settings window; its tab buttons follow from 48981.
	 */
	public static int settingsInterfaceId = 48980;

	private boolean enabled;
	private int dropdownButton = -1;
	private int toggleButton = -1;
	private int triggerButton = -1;

	public abstract OptionType getType();

	public void onSelect(int index) {
	}

	public void onToggle(boolean previousState) {
	}

	public void onTrigger() {
	}

	public String[] getOptions() {
		return null;
	}

	public int getSelectedIndex() {
		return 0;
	}

	public void setSelectedIndex(int index) {
	}

	public int getValue() {
		return 0;
	}

	public void setValue(int value) {
	}

	public int getTriggerValue() {
		return 0;
	}

	public void setTriggerValue(int value) {
	}

	public String[] getLabels() {
		return null;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * A click on the control's button: a toggle runs onToggle and redraws the toggle sprites, a
	 * trigger runs onTrigger. A dropdown acts when an option is picked (select).
	 */
	public void update() {
		switch (getType()) {
			case TOGGLE:
				onToggle(isEnabled());
				ToggleSpriteUpdater.refreshToggleSprites();
				break;
			case TRIGGER:
				onTrigger();
				break;
			default:
				break;
		}
	}

	public void select(int index) {
		setSelectedIndex(index);
		onSelect(index);
	}

	/**
	 * The row of the control starts at rowBase: the dropdown is rowBase + 2, the toggle + 3 and the
	 * trigger button + 4.
	 */
	public void setRowBase(int rowBase) {
		dropdownButton = rowBase + 2;
		toggleButton = rowBase + 3;
		triggerButton = rowBase + 4;
	}

	public int getDropdownButton() {
		return dropdownButton;
	}

	public int getToggleButton() {
		return toggleButton;
	}

	public int getTriggerButton() {
		return triggerButton;
	}
}
