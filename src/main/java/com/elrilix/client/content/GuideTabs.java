/*
 * Tracks the selected guide tab. On a change it sets every tab button's sprite, the content child
 * shown in widget 22980 and the title text of widget 22988.
 */
package com.elrilix.client.content;

import com.elrilix.client.Widget;
import com.elrilix.client.ui.DailyTasks;

public class GuideTabs {

	public static GuideCategory current = GuideCategory.INFORMATION;

	/**
	 * Returns false for ids that are not a tab button, so the caller can handle them otherwise.
	 */
	public static boolean selectById(int id) {
		GuideCategory category = GuideCategory.fromId(id);
		if(category != null) {
			select(category);
			return true; 
		}
		return false;
	}
	
	public static void select(GuideCategory category) {
		// Reselecting the current tab does nothing, so the initial INFORMATION state relies on the
		// interface already showing it.
		if(current != category) {
			current = category;
			for(GuideCategory c : GuideCategory.VALUES) {
				boolean selected = category == c;
				Widget widget = Widget.interfaceCache[c.getMainWidgetId()];
				if(widget != null) {
					widget.disabledSprite = DailyTasks.getIconSprite(selected ? 834 : 830);
				}
			}
				
			Widget.interfaceCache[22980].childIds[8] = current.getSubWidgetId(); 
			Widget.interfaceCache[22988].text = current.getDisplayName();
		}
	}
	
}
