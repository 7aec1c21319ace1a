package com.elrilix.client;

/**
 * A link in a NodeList; unlinked while next is null.
 */
public class Node {

	Node previous;
	Node next;

	public final void unlink() {
		if (next == null) {
			return;
		}
		previous.next = next;
		next.previous = previous;
		next = null;
		previous = null;
	}
}
