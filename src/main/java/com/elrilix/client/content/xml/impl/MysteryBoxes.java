/*
 * Parses a mystery-box XML file into a list of boxes, each holding colour-named tables of item ids
 * and amounts. load builds a fresh list on every call, walking box, then table, then item elements
 * in document order. It fills each Box and Table through their package-private constructors and
 * the lists they expose, and those same mutable lists are what the getters hand out.
 */
package com.elrilix.client.content.xml.impl;

import com.elrilix.client.GroundItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads mystery_boxes.xml: {@code <boxes><box id="n"><table color="red"><item id="n" amount="n"/>}.
 */
public class MysteryBoxes {

	public List<Box> load(File file) throws Exception {
		List<Box> boxes = new ArrayList<>();
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		// getElementsByTagName matches box elements at any depth in document order, not only
		// direct children of the root.
		NodeList boxNodes = document.getElementsByTagName("box");
		for (int boxIndex = 0; boxIndex < boxNodes.getLength(); boxIndex++) {
			Element boxElement = (Element) boxNodes.item(boxIndex);
			// A missing or non-numeric id or amount makes parseInt throw, which ends the whole
			// load with no partial list returned.
			Box box = new Box(Integer.parseInt(boxElement.getAttribute("id")));
			NodeList tableNodes = boxElement.getElementsByTagName("table");
			for (int tableIndex = 0; tableIndex < tableNodes.getLength(); tableIndex++) {
				Element tableElement = (Element) tableNodes.item(tableIndex);
				Table table = new Table(tableElement.getAttribute("color"));
				NodeList itemNodes = tableElement.getElementsByTagName("item");
				for (int itemIndex = 0; itemIndex < itemNodes.getLength(); itemIndex++) {
					Element itemElement = (Element) itemNodes.item(itemIndex);
					GroundItem item = new GroundItem();
					item.itemId = Integer.parseInt(itemElement.getAttribute("id"));
					item.amount = Integer.parseInt(itemElement.getAttribute("amount"));
					table.items.add(item);
				}
				box.tables.add(table);
			}
			boxes.add(box);
		}
		return boxes;
	}

	public static class Box {
		private final int boxId;
		private final List<Table> tables = new ArrayList<>();

		Box(int boxId) {
			this.boxId = boxId;
		}

		public int getBoxId() {
			return boxId;
		}

		public List<Table> getTables() {
			return tables;
		}
	}

	public static class Table {
		private final String color;
		private final List<GroundItem> items = new ArrayList<>();

		Table(String color) {
			this.color = color;
		}

		public String getColor() {
			return color;
		}

		public List<GroundItem> getItems() {
			return items;
		}
	}
}
