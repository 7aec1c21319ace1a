package com.elrilix.client;

/**
 * A list of nodes in the order they were added, walked with getFirst and getNext. A node leaves
 * the list through its own unlink.
 */
public class NodeList {

	final Node head = new Node();
	private Node current;

	public NodeList() {
		head.previous = head;
		head.next = head;
	}

	/**
	 * Adds the node at the end, first taking it out of any list it is in.
	 */
	public void add(Node node) {
		node.unlink();
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
	}

	public Node getFirst() {
		Node node = head.next;
		if (node == head) {
			current = null;
			return null;
		}
		current = node.next;
		return node;
	}

	/**
	 * The node after the one getFirst or getNext returned last, or null at the end.
	 */
	public Node getNext() {
		Node node = current;
		if (node == null || node == head) {
			current = null;
			return null;
		}
		current = node.next;
		return node;
	}
}
