package com.elrilix.client;

/**
 * What builds the screens into the widget table: the client.
 */
public interface WidgetHost {
}
