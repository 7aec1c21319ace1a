/*
 * Lists the guide tabs, each pairing the widget id of its tab button with the id of the content
 * widget shown for it. fromId maps a clicked button id back to its tab.
 */
package com.elrilix.client.content;

import com.elrilix.client.MiscUtils;

public enum GuideCategory {

    INFORMATION(22982, 23030),
    INTERFACES(22984, 23180),
    EVENTS(22986, 39250),
    DAILY_TASKS(22989, 39400);
    public static GuideCategory [] VALUES = values();
    private final int mainWidgetId;
    private final int subWidgetId;
    private final String displayName;

    GuideCategory(int mainWidgetId, int subWidgetId) {
        this.mainWidgetId = mainWidgetId;
        this.subWidgetId = subWidgetId;
        // Built from the constant name: DAILY_TASKS becomes "daily tasks" before being passed to
        // MiscUtils.capitalize.
        this.displayName = MiscUtils.capitalize(toString().toLowerCase().replaceAll("_", " "));
    }

    public int getMainWidgetId() {
        return mainWidgetId;
    }

    /**
     * Linear search over VALUES by button id; returns null when no tab owns the id.
     */
    public static GuideCategory fromId(int id) {
        for (GuideCategory category : VALUES) {
            if (category.getMainWidgetId() == id)
                return category;
        }
        return null;
    }

    public int getSubWidgetId() {
        return subWidgetId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
