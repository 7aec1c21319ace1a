/*
 * Holds a dropdown's captions, its fixed list of choices and the selected index, which starts at
 * 0. onSelect is an empty hook, so subclasses that call super.onSelect run nothing from here.
 */
package com.elrilix.client.content.menu.control;

import com.elrilix.client.content.interfaces.InterfaceIds;
import com.elrilix.client.content.interfaces.OptionType;

public class DropdownSetting extends InterfaceIds {

	private final String[] options;
	private int selectedIndex;
	private String[] labels;

	public DropdownSetting(String[] labelinfo, String... options) {
		this.labels = labelinfo;
		this.options = options;
	}

	@Override
	public String[] getOptions() {
		return options;
	}

	@Override
	public OptionType getType() {
		return OptionType.DROPDOWN;
	}

	@Override
	public void onSelect(int newSelection) {

	}

	@Override
	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public void setSelectedIndex(int selectedIndex) {
		// Stores any int without a range check and does not call onSelect.
		this.selectedIndex = selectedIndex;
	}

	@Override
	public String[] getLabels() {
		return labels;
	}
}
