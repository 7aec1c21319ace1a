/*
 * Kinds of settings control; the type decides which button id is matched.
 */
package com.elrilix.client.content.interfaces;

public enum OptionType {
	DROPDOWN,
	TOGGLE,
	TRIGGER
}
