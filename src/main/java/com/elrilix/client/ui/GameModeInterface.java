/*
 * Builds a mode-selection screen by registering widgets at consecutive ids above the constructor's
 * id and then attaching them to the root widget at that id. buildInterface first creates every
 * child through the Widget factory calls while childId counts them. It then sets the root's child
 * count and places each child in the same order, so any child added in the first half needs a
 * matching setChild call in the second. A separate scrollable container at baseId + 30 holds one
 * wrapped description text at baseId + 31.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Client;
import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;
import com.elrilix.client.text.TextWrapper;

public class GameModeInterface extends Widget {

	/**
	 * Id of the root widget; children take the ids from baseId + 1 upward.
	 */
	private int baseId;

	public GameModeInterface(int id, WidgetHost host, Font[] fonts) {
		super(id, host);
		this.baseId = id;
		buildInterface(fonts);
	}

	public void buildInterface(Font[] fonts) {
		
		int xMargin = 12;
		int yMargin = 70;
		// Root children reach baseId + 26, so the container at baseId + 30 and its text at baseId
		// + 31 stay clear of them; adding more than three children before the container would
		// collide with it.
		int containerId = 30 + baseId;
		int childId = 1;
		Widget root = Widget.addInterface(baseId);
		Widget.addSprite((baseId)+childId++, 1912);
		Widget.addText((baseId)+childId++, "Mode Selected: Realism",
				fonts, 2, 0xFFB000, false);
		Widget.addText((baseId)+childId++, 
				"Summary",
				fonts, 2, 0xFFB000, false);
		Widget.addButton((baseId+childId++), 2364, 2365, "Select mode", 0, 0xFFFFFF, "");
		
		// Each row pairs a sprite id with x and y adjustments, all zero here, that are added to
		// the mode sprite positions further down; rows follow the order of names.
		int[][] fModes = {
			{2376, 0, 0},            // Spawn
		    {2366, 0, 0},  // Realism
		    {2367, 0, 0},      // Ironman
		    {2368, 0, 0},      // Hardcore
		    {2369, 0, 0}, // Ultimate
		};
		
		String[] names = {"Spawn", "Realism", "Ironman",
				"Hardcore Ironman", "Ultimate Ironman"};
		
		for(int i = 0; i < names.length; i++) {
			Widget.addButton((baseId+childId++), 2362, 2363, "Select", 1, 0xFFFFFF, "");
		}
		
		for(int i = 0; i < names.length; i++) {
			Widget.addSprite((baseId+childId++), fModes[i][0]);
		}

		for(int i = 0; i < names.length; i++) {
			Widget.addText((baseId+childId++), names[i], fonts, 1, 0xC8AA64, false);
		}
		
		Widget.addText((baseId)+childId++, 
		"@red@Note: @whi@Once you start playing, this decision cannot be reversed.\\nPlease think carefully before confirming.",
		fonts, 0, 0xFFFFFF, false);
		
		Widget.addText((baseId)+childId++, 
		"<img=70> Combat exp rate:", 
		fonts, 0, 0xBFBFBF, false);
		Widget.addText((baseId)+childId++, 
				"<img=71> Spawning items: <img=74>", 
				fonts, 0, 0xBFBFBF, false);
		Widget.addText((baseId)+childId++, 
				"<img=72> Skilling exp rate:", 
				fonts, 0, 0xBFBFBF, false);
		Widget.addText((baseId)+childId++, 
				"<img=73> Trading players: <img=75>", 
				fonts, 0, 0xBFBFBF, false);
		Widget.addText((baseId)+childId++, 
				"Start playing as:", 
				fonts, 0, 0xC8AA64, true);
		Widget.addText((baseId)+childId++, 
				"Realism", 
				fonts, 0, 0x09FF00, true);
		
		Widget container = Widget.addInterface(containerId);
		// Counts the container as a root child, so childId - 1 below equals 27, the number of
		// setChild calls.
		childId++;
		
		root.setChildCount(childId-1);
		int index = 0;
		// Java evaluates index++ before (baseId)+index, so slot 0 receives baseId + 1 and slot k
		// receives the widget added at baseId + k + 1; the setChild order must therefore match the
		// add order.
		root.setChild(index++, (baseId)+index, xMargin, yMargin);
		
		root.setChild(index++, (baseId)+index, 157 + xMargin, 19 + yMargin);
		root.setChild(index++, (baseId)+index, 157 + xMargin, 19 + yMargin + (70));
		
		root.setChild(index++, (baseId)+index, 374 + xMargin, 163 + yMargin);
		// The per-mode buttons, sprites and names share a 26-pixel row pitch, so mode i sits 26 *
		// i pixels below mode 0 in each column.
		for(int i = 0; i < names.length; i++) {
			root.setChild(index++, (baseId)+index, 14 + xMargin, 14 + yMargin + (26) * i);
		}
		for(int i = 0; i < names.length; i++) {
			root.setChild(index++, (baseId)+index, 127 + fModes[i][1] + xMargin, 20 + fModes[i][2] + yMargin + (26) * i);
		}
		for(int i = 0; i < names.length; i++) {
			root.setChild(index++, (baseId)+index, 20 + xMargin, 20 + yMargin + ((26) * i));
		}
		
		root.setChild(index++, (baseId)+index, 14 + xMargin, 167 + yMargin);
		
		boolean second = false;
		// Lays the four stat lines out as a 2 by 2 grid: xOff is 165 for i = 0 and 1 and zero
		// afterwards, so i = 0 lands at (169, 181), i = 1 at (334, 181), i = 2 at (169, 201) and i
		// = 3 at (334, 201) through the extra 165.
		for(int i = 0; i < 4; i++) {
			
			if(i == 2 || i == 3)
				second = true;
			
			int xOff = second ? 0 : ((70*2) + 25);
			int yOff = second ? 20 : 0;
			root.setChild(index++, (baseId)+index, 157 + (xOff*i) + xMargin + (i==3?165:0), 111 + yOff + yMargin);
		}
		
		root.setChild(index++, (baseId)+index, 425 + xMargin, 168 + yMargin);
		root.setChild(index++, (baseId)+index, 425 + xMargin, 181 + yMargin);
		
		root.setChild(index++, containerId, 157 + xMargin, 32 + yMargin);
		
		container.width = 320;
		container.height = 115;
		container.scrollMax = 115;
		container.setChildCount(1);
		index = 0;
		containerId++;
		// TextWrapper measures with Client.instance.newSmallFont, so Client.instance must be set
		// before this interface is constructed; the text is wrapped to 315 pixels inside the
		// 320-pixel container.
		Widget.addText(containerId,
				TextWrapper.wrap(Client.instance.newSmallFont,
				"Realism mode offers combat training, level 1 stats, and a 5% drop rate bonus.", 315), fonts,
				0, 0xBFBFBF, false);
		container.setChild(index++, containerId++, 0, 7);
		
	}
}
