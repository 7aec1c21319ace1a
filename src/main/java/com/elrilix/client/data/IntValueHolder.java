/*
 * Immutable holder for one int, set once in the constructor and only read afterwards.
 */
package com.elrilix.client.data;

public class IntValueHolder 
{
	private final int value;

	public IntValueHolder(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
