/*
 * Contract every settings enum meets: each entry exposes the control it is drawn with and its
 * label.
 */
package com.elrilix.client.content.menu.category;

import com.elrilix.client.content.interfaces.InterfaceIds;

public interface SettingEntry {
	InterfaceIds getControl();

	String getLabel();
}
