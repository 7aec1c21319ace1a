package com.elrilix.client.content.xml;

import com.elrilix.client.ClientConstants;
import com.elrilix.client.content.xml.impl.MysteryBoxes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the XML content definitions that ship in the cache folder.
 */
public class XmlLoader {

	public static List<MysteryBoxes.Box> boxes = new ArrayList<>();

	/**
	 * A missing or unreadable file leaves the previous definitions in place.
	 */
	public static void loadConfig() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		File file = new File(ClientConstants.getCacheDir(), "mystery_boxes.xml");
		if (!file.isFile()) {
			return;
		}
		try {
			boxes = new MysteryBoxes().load(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
