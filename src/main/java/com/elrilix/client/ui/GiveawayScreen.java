/*
 * Builds a giveaway panel whose root holds a header, three tab buttons, a create button, a help
 * button, a sort dropdown and six sub-containers: an active-giveaway list, the player's entries
 * list, a detail view, a list for the create tab, a create form and a video help screen. Each
 * container owns an id block at a fixed offset from the base (100, 300, 600, 800, 900 and 1000)
 * and fills it with consecutive ids for its own children. Of the six containers only the active
 * list is marked visible, and the two lists share one position on the root.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Client;
import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;
import com.elrilix.client.dropdown.DropdownOption;
import com.elrilix.client.text.TextWrapper;

public class GiveawayScreen extends Widget {

	private int baseIndex;

	public GiveawayScreen(int baseIndex, WidgetHost host, Font[] fonts) {
		super(baseIndex, host);
		// Set before buildLayout, which derives every id from getBaseIndex.
		this.baseIndex = baseIndex;

		buildLayout(fonts);
	}

	public void buildLayout(Font[] smallFonts) {
		int chatboxXPos = 40;
		int chatboxYPos = 1;
		int base = getBaseIndex();
		// Each container's children take the ids just after its own, so a block must stay below
		// the next offset: the active list uses base + 101 to base + 190, the entries list base +
		// 301 to base + 361, the detail view base + 601 to base + 636, the create list base + 801
		// to base + 860, the form base + 901 to base + 936 and the video screen base + 1001 to
		// base + 1005.
		int giveawayTab = getBaseIndex() + 100;
		int entriesTab = getBaseIndex() + 300;
		int detailTab = getBaseIndex() + 600;
		int createEntriesTab = getBaseIndex() + 800;
		int editCreateTab = getBaseIndex() + 900;
		int videoTab = getBaseIndex() + 1000;
		int childID = 1;
		Widget chatboxBackground = addInterface(base);
		addSprite(base + childID++, 2156);
		addText(base + childID++, "Brightfall Giveaways", smallFonts, 2, 16756736,
				true);
		addButton(base + childID++, 1765, 1766, "Close Window", 1, 16777215, "");
		addButton(base + childID++, 2158, 2157, "", 2, 13150820, "   Giveaways");
		addButton(base + childID++, 2159, 2160, "", 2, 13150820, "    Your Entries");
		addButton(base + childID++, 2162, 2161, "", 2, 13150820, "   Create");

		// All Active Giveaways (3):
		addText(base + childID++, "All Active Giveaways (3):", smallFonts, 2, 16756736, false);
		addText(base + childID++, "Sort By:", smallFonts, 2, 16756736, false);

		// Create Giveaway Button
		addButton(base + childID++, 2163, 2164, "Create a giveaway", 2, 16756736, "Create A Giveaway");
		// childID was post-incremented, so base + childID - 1 is the widget just added.
		interfaceCache[base + childID - 1].layered = true;
		// Help button
				addButton(base + childID++, 78, 79, "Help", 1, 16777215, "");
		Widget giveawayWidget = Widget.addInterface(giveawayTab);
		// These increments create no widget at base + 11 to base + 16; they count the six
		// container children so the dropdown below lands at base + 17 and the child count comes
		// out right.
		childID++;
		Widget entriesWidget = Widget.addInterface(entriesTab);
		childID++;
		Widget detailWidget = Widget.addInterface(detailTab);
		childID++;
		Widget createEntriesWidget = Widget.addInterface(createEntriesTab);
		childID++;
		Widget editCreateWidget = Widget.addInterface(editCreateTab);
		childID++;
		Widget videoWidget = Widget.addInterface(videoTab);
		childID++;
		// Sort by dropdown box

		String[] sortDropdownText = new String[]{"Giveaway Size", "Ending Soon", "Ending Latest", "Most Entries", "Least Entries"};

		Widget.addDropdown(base + childID++, 114, false, true, 1, 0, 0x00C8AA64, 0, 0x004C4338, smallFonts, sortDropdownText, DropdownOption.YOUTUBE_MAIN_DROPDOWN);
		interfaceCache[base + childID - 1].layered = true;
		// Objects of Main Screen
		chatboxBackground.setChildCount(childID-1);
		int childNumber = 0;
		// childNumber++ runs before base + childNumber is evaluated, so child 0 is base + 1 and
		// child 9 is base + 10.
		chatboxBackground.setChild(childNumber++, base + childNumber, chatboxXPos, chatboxYPos);
		chatboxBackground.setChild(childNumber++, base + childNumber, chatboxXPos + 205, chatboxYPos + 10);
		chatboxBackground.setChild(childNumber++, base + childNumber, chatboxXPos + 385, chatboxYPos + 7);
		chatboxBackground.setChild(childNumber++, base + childNumber, chatboxXPos + 10, chatboxYPos + 38);
		chatboxBackground.setChild(childNumber++, base + childNumber, chatboxXPos + 110, chatboxYPos + 38);
		chatboxBackground.setChild(childNumber++, base + childNumber, chatboxXPos + 220, chatboxYPos + 38);
		chatboxBackground.setChild(childNumber++, base + childNumber, chatboxXPos + 15, chatboxYPos + 70);
		chatboxBackground.setChild(childNumber++, base + childNumber, chatboxXPos + 232, chatboxYPos + 70);
		// These two children use fixed coordinates rather than offsets from chatboxXPos.
		chatboxBackground.setChild(childNumber++, base + childNumber, 55, 97);
		chatboxBackground.setChild(childNumber++, base + childNumber, 47, 7);
		// Giveaway List
		chatboxBackground.setChild(childNumber++, giveawayTab, chatboxXPos - 29, chatboxYPos + 92);
		// Both lists sit at the same spot; their hidden flags decide which one shows.
		chatboxBackground.setChild(childNumber++, entriesTab, chatboxXPos - 29, chatboxYPos + 92);

		// Individual screens
		chatboxBackground.setChild(childNumber++, detailTab, chatboxXPos, chatboxYPos);
		chatboxBackground.setChild(childNumber++, createEntriesTab, chatboxXPos, chatboxYPos + 126);
		chatboxBackground.setChild(childNumber++, editCreateTab, chatboxXPos, chatboxYPos);
		chatboxBackground.setChild(childNumber++, videoTab, chatboxXPos, chatboxYPos);
		// Sort dropdown

		chatboxBackground.setChild(childNumber++, base + childNumber, chatboxXPos + 287, chatboxYPos + 66);

		// Giveaway List
		int maxEntries = 15;
		giveawayWidget.width = 414;
		giveawayWidget.height = 228;
		// 15 rows of 49 pixels give a scroll extent of 735 inside a 228-pixel view.
		giveawayWidget.scrollMax = maxEntries * 49;
		giveawayWidget.hidden = false;
		giveawayWidget.layered = true;
		// Six widgets per row, created in the order select button, wrapped title, subtitle, time,
		// amount and sprite: 90 in all.
		giveawayWidget.setChildCount(maxEntries*6);
		giveawayTab++;
		childNumber = 0;

		// The rows are shifted 2 pixels right and 1 down; the shift is undone after the loop so
		// later sections use the original 40 and 1.
		chatboxXPos += 2;
		chatboxYPos ++;
		int yBase = 0;
		for(int i =0; i< maxEntries; i++) {
			addButton(giveawayTab, 2165,2166,"Select",1,0xF2EB5E, "");
			interfaceCache[giveawayTab].layered = true;
			// With the shifted origin 42, 2 the button lands at x 40 and y 1 plus 49 per row.
			giveawayWidget.setChild(childNumber++, giveawayTab++, chatboxXPos - 2, chatboxYPos -1 + yBase);

			// The title is wrapped to 180 pixels with the client's small font before it is stored.
			addText(giveawayTab, TextWrapper.wrap(Client.instance.newSmallFont, "The most underrated armor is so OP! $500 giveaway!", 180), smallFonts, 1, 0xF2EB5E,false, true);
			interfaceCache[giveawayTab].layered = true;
			giveawayWidget.setChild(childNumber++, giveawayTab++, chatboxXPos + 88, chatboxYPos + 2 + yBase);

			addText(giveawayTab, "Quill - 0 Entries", smallFonts, 1, 0xD3D3D3,false);
			interfaceCache[giveawayTab].layered = true;
			giveawayWidget.setChild(childNumber++, giveawayTab++, chatboxXPos + 90, chatboxYPos + 30 + yBase);

			addText(giveawayTab, "1D 23H", smallFonts, 1, 0x6AFFF7,true);
			interfaceCache[giveawayTab].layered = true;
			giveawayWidget.setChild(childNumber++, giveawayTab++, chatboxXPos + 289, chatboxYPos + 25 + yBase);

			addText(giveawayTab, "6M", smallFonts, 1, 0x09FF00,true);
			interfaceCache[giveawayTab].layered = true;
			giveawayWidget.setChild(childNumber++, giveawayTab++, chatboxXPos + 338, chatboxYPos + 25 + yBase);

			addSprite(giveawayTab, 2167);
			interfaceCache[giveawayTab].layered = true;
			giveawayWidget.setChild(childNumber++, giveawayTab++, chatboxXPos + 1, chatboxYPos + yBase + 1);
			yBase += 49;
		}
		
		chatboxXPos -= 2;
		chatboxYPos--;
		
		// Giveaway Entries
		maxEntries = 10;
		entriesWidget.width = 414;
		entriesWidget.height = 228;
		// 10 * 51 - 16 gives a scroll extent of 494 inside a 228-pixel view.
		entriesWidget.scrollMax = maxEntries * 51 - 16;
		entriesWidget.hidden = true;
		entriesWidget.layered = true;
		// One summary line plus six widgets for each of ten rows makes 61 children.
		entriesWidget.setChildCount(maxEntries*6+1);
		entriesTab++;
		childNumber = 0;

		yBase = 0;
		
		addText(entriesTab, "You've participated in 1 giveaway(s) and won 0 of them!", smallFonts, 1, 0xFFB000, true);
		// The summary sits at the top, and the rows start 25 pixels below it.
		entriesWidget.setChild(childNumber++, entriesTab++, chatboxXPos + 190, chatboxYPos + 5);
		for(int i =0; i< maxEntries; i++) {
			addButton(entriesTab, 2165,2166,"Select",1,0xF2EB5E, "");
			interfaceCache[entriesTab].layered = true;
			// Row i's button sits at y 26 + 49i, since chatboxYPos is back to 1.
			entriesWidget.setChild(childNumber++, entriesTab++, chatboxXPos , chatboxYPos + 25 + yBase);

			addText(entriesTab, "The most underrated armor \\n is so OP! $500 giveaway!", smallFonts, 1, 0xF2EB5E,false);
			interfaceCache[entriesTab].layered = true;
			entriesWidget.setChild(childNumber++, entriesTab++, chatboxXPos + 88, chatboxYPos + 27 + yBase);
			
			addText(entriesTab, "Quill - 0 Entries", smallFonts, 1, 0xD3D3D3,false);
			interfaceCache[entriesTab].layered = true;
			entriesWidget.setChild(childNumber++, entriesTab++, chatboxXPos + 90,chatboxYPos + 25 + 30 + yBase);

			addText(entriesTab, "1D 23H", smallFonts, 1, 0x6AFFF7,false);
			interfaceCache[entriesTab].layered = true;
			entriesWidget.setChild(childNumber++, entriesTab++, chatboxXPos + 273, chatboxYPos + 25 + 25 + yBase);
			
			addText(entriesTab, "6M", smallFonts, 1, 0x09FF00,false);
			interfaceCache[entriesTab].layered = true;
			entriesWidget.setChild(childNumber++, entriesTab++, chatboxXPos + 330, chatboxYPos + 25 + 25 + yBase);
			
			addSprite(entriesTab, 2167);
			interfaceCache[entriesTab].layered = true;
			entriesWidget.setChild(childNumber++, entriesTab++, chatboxXPos + 1, chatboxYPos + yBase + 26);

			yBase +=49;
		}
		
		
		// Detail Widget
		maxEntries = 1;
		detailWidget.width = 414;
		detailWidget.height = 332;
		// maxEntries is 1 here, so the scroll extent is 1 against a 332-pixel height.
		detailWidget.scrollMax = maxEntries;
		detailWidget.hidden = true;
		detailWidget.layered = true;
		
		// 36 children: fifteen single widgets up to the item grid, two rows of nine amount labels,
		// the closing line, the back button and its label.
		detailWidget.setChildCount(36);
		detailTab++;
		childNumber = 0;

		// Black background
		addRectangle(detailTab, 75, 0, true, 750, 75);
		// The rectangle starts at x 0 because chatboxXPos is 40, covering the panel's left edge.
		detailWidget.setChild(childNumber++, detailTab++, chatboxXPos - 40, chatboxYPos);

		addSprite(detailTab, 2168);
		detailWidget.setChild(childNumber++, detailTab++, chatboxXPos - 40, chatboxYPos + 32);
		
		// Details text
		addText(detailTab, "Details", smallFonts, 2, 0xFFB000, false);
		detailWidget.setChild(childNumber++, detailTab++, chatboxXPos + 130,chatboxYPos + 42);

		// Not entered
		addText(detailTab, "You have not entered", smallFonts, 1, 0xFFFF01, false);
		detailWidget.setChild(childNumber++, detailTab++, chatboxXPos - 14, chatboxYPos + 42);
		addSprite(detailTab, 2167);
		detailWidget.setChild(childNumber++, detailTab++, chatboxXPos - 27, chatboxYPos + 73);
		
		// Title
		addText(detailTab, TextWrapper.wrap(Client.instance.newSmallFont, "The most underrated armor is so OP! $500 giveaway!", 180), smallFonts, 1, 0xF2EB5E,false, true);
		detailWidget.setChild(childNumber++, detailTab++, chatboxXPos + 62, chatboxYPos + 74);

		// Subtext
		addText(detailTab, "Quill - 0 Entries", smallFonts, 1, 0xD3D3D3,false);
		detailWidget.setChild(childNumber++, detailTab++, chatboxXPos + 62, chatboxYPos + 102);

		//Join
		addButton(detailTab, 2169,2170,"Join",1,0xF2EB5E, "");
		detailWidget.setChild(childNumber++, detailTab++, chatboxXPos + 240, chatboxYPos + 77);
				
		//Play video
		addButton(detailTab, 2171,2172,"Play Video",1,0xF2EB5E, "");
		detailWidget.setChild(childNumber++, detailTab++, chatboxXPos + 280, chatboxYPos + 77);
				
		//Join
		addText(detailTab, "Join",smallFonts,1,0xF2EB5E, false);
		detailWidget.setChild(childNumber++, detailTab++, chatboxXPos + 246, chatboxYPos + 95);
		
		//Play video
		addText(detailTab, "Play Video",smallFonts,1,0xF2EB5E, false);
		detailWidget.setChild(childNumber++, detailTab++, chatboxXPos + 286, chatboxYPos + 95);
		
		//Giveaways info
		addText(detailTab, "Giveaway: 6M - Winners: 1", smallFonts, 1, 0xFFB000,false);
		detailWidget.setChild(childNumber++,detailTab++, chatboxXPos - 16, chatboxYPos + 125);

		addText(detailTab, "1D 23H", smallFonts, 1, 0x6AFFF7,false);
		detailWidget.setChild(childNumber++, detailTab++,chatboxXPos + 220,chatboxYPos + 126);
		
		addText(detailTab, "0 Entries", smallFonts, 1, 0xFFB000,false);
		detailWidget.setChild(childNumber++,detailTab++, chatboxXPos + 295, chatboxYPos + 126);
		
		// The item grid is followed by two rows of nine amount labels whose x positions step 44
		// pixels.
		addItemContainer(detailTab, 9,2,12,22, new int[] {361});
		detailWidget.setChild(childNumber++,detailTab++, chatboxXPos - 25,chatboxYPos + 146);
		int itemX = chatboxXPos - 28;
		for(int i=0;i< 9; i++) {
			addText(detailTab, "6000k",smallFonts,1,0xFFFFFF,true);
			// From itemX = 12 the labels land at x 30, 74 and so on up to 382, at y 181; the
			// second row repeats this 54 pixels lower at y 235.
			detailWidget.setChild(childNumber++,detailTab++, itemX + 18, chatboxYPos + 180);
			itemX += 44;
		}
		
		itemX = chatboxXPos - 28;
		for(int i=0;i< 9; i++) {
			addText(detailTab, "6000k",smallFonts,1,0xFFFFFF,true);
			detailWidget.setChild(childNumber++,detailTab++, itemX + 18, chatboxYPos + 234);
			itemX += 44;
		}
		
		addText(detailTab, "The single winner receives all the items above.",smallFonts,1,0xD3D3D3,false);
		detailWidget.setChild(childNumber++,detailTab++, chatboxXPos + 40, chatboxYPos + 250);
		
		addButton(detailTab, 2323,2324,"Back",1,0x0, "");
		detailWidget.setChild(childNumber++, detailTab++, chatboxXPos + 325, chatboxYPos + 40);
		// An empty label placed just inside the back button.
		addText(detailTab, "",smallFonts,1,0xFFB000,false);
		detailWidget.setChild(childNumber++,detailTab++, chatboxXPos + 330, chatboxYPos + 43);


		// Create Giveaway Entries
		maxEntries = 10;
		createEntriesWidget.width = 385;
		createEntriesWidget.height = 200;
		// 10 rows give a scroll extent of 470 inside a 200-pixel view.
		createEntriesWidget.scrollMax = maxEntries * 47;
		createEntriesWidget.hidden = true;
		createEntriesWidget.layered = true;
		createEntriesWidget.setChildCount(maxEntries*6);
		createEntriesTab++;
		childNumber = 0;

		yBase = 0;
		int xBase = 0;
		// The create list uses its own x origin of 14 rather than chatboxXPos, and its rows start
		// 1 pixel down.
		xBase += 14;
		
		yBase+=1;
		for(int i =0; i< maxEntries; i++) {
			int color = 0x736B58;
			
			addButton(createEntriesTab, 2165,2166,"Select",1,0xF2EB5E, "");
			interfaceCache[createEntriesTab].layered = true;
			// Row i's button sits at y 2 + 49i.
			createEntriesWidget.setChild(childNumber++, createEntriesTab++, xBase, chatboxYPos + yBase);

			addText(createEntriesTab, "The most underrated armor \\n is so OP! $500 giveaway!", smallFonts, 1, 0xF2EB5E,false);
			interfaceCache[createEntriesTab].layered = true;
			createEntriesWidget.setChild(childNumber++, createEntriesTab++, xBase + 88, chatboxYPos + 2 + yBase);
			addText(createEntriesTab, "Quill - 0 Entries", smallFonts, 1, 0xD3D3D3,false);
			interfaceCache[createEntriesTab].layered = true;
			createEntriesWidget.setChild(childNumber++, createEntriesTab++, xBase + 90, chatboxYPos + 30 + yBase);

			addText(createEntriesTab, "1D 23H", smallFonts, 1, 0x6AFFF7,true);
			interfaceCache[createEntriesTab].layered = true;
			createEntriesWidget.setChild(childNumber++, createEntriesTab++, xBase + 288, chatboxYPos + 25 + yBase);

			addText(createEntriesTab, "6M", smallFonts, 1, 0x09FF00,true);
			interfaceCache[createEntriesTab].layered = true;
			createEntriesWidget.setChild(childNumber++, createEntriesTab++, xBase + 337, chatboxYPos + 25 + yBase);
			
			addSprite(createEntriesTab, 2167);
			interfaceCache[createEntriesTab].layered = true;
			createEntriesWidget.setChild(childNumber++, createEntriesTab++, xBase + 1, chatboxYPos + yBase + 1);

			yBase +=49;
		}


		// Create A Giveaway
		maxEntries = 1;
		editCreateWidget.width = 414;
		editCreateWidget.height = 332;
		editCreateWidget.scrollMax = maxEntries;
		editCreateWidget.hidden = true;
		editCreateWidget.layered = true;
		// 36 children: twelve single widgets up to the hint text, two rows of nine count labels,
		// then the length dropdown, the back button and its label, the URL text, the verification
		// button and the verification text.
		editCreateWidget.setChildCount(36);
		editCreateTab++;
		childNumber = 0;

		// Black background
		addRectangle(editCreateTab, 75, 0, true, 750, 75);
		editCreateWidget.setChild(childNumber++, editCreateTab++, chatboxXPos - 40, chatboxYPos);

		addSprite(editCreateTab, 2173);
		editCreateWidget.setChild(childNumber++, editCreateTab++, chatboxXPos - 40, chatboxYPos + 32);

		// Create_A_Giveaway text
		addText(editCreateTab, "Create A Giveaway", smallFonts, 2, 0xFFB000, false);
		editCreateWidget.setChild(childNumber++, editCreateTab++, chatboxXPos + 104, chatboxYPos + 42);


		//Create Giveaway
		addButton(editCreateTab, 2174,2175,"Create Giveaway!",1,0xFFB000, "Create Giveaway!");
		editCreateWidget.setChild(childNumber++, editCreateTab++, chatboxXPos + 80, chatboxYPos + 72);
		
		//Change URL
		addButton(editCreateTab, 2176,2177,"Change URL",1,0xFFB000, "Change URL");
		editCreateWidget.setChild(childNumber++, editCreateTab++, chatboxXPos + 44, chatboxYPos + 140);

		addText(editCreateTab, "Giveaway: 6M", smallFonts, 2, 0xFFB000, false);
		editCreateWidget.setChild(childNumber++, editCreateTab++, chatboxXPos - 15,chatboxYPos + 175);


		// Length picker
		addText(editCreateTab, "Length:", smallFonts, 2, 0xFFB000, false);
		editCreateWidget.setChild(childNumber++, editCreateTab++, chatboxXPos + 109,chatboxYPos + 175);
		
		//Winners Picker
		addText(editCreateTab, "Winners:", smallFonts, 2, 0xFFB000, false);
		editCreateWidget.setChild(childNumber++, editCreateTab++, chatboxXPos + 265,chatboxYPos + 175);
		// Input field for the winner count, with the "1" label drawn just inside it.
		addInputField(editCreateTab, 300, 0x736B58,false,35,18,"Enter winner amount");
		editCreateWidget.setChild(childNumber++, editCreateTab++, chatboxXPos + 326,chatboxYPos + 175);
		addText(editCreateTab, "1", smallFonts, 1, 0x9c9c9c, true);
		editCreateWidget.setChild(childNumber++, editCreateTab++, chatboxXPos + 342,chatboxYPos + 177);
		addItemContainer(editCreateTab, 9,2,12,22, new int[] {361});
		// Only the first action slot is set, so the grid's items offer "Remove".
		interfaceCache[editCreateTab].actions = new String[]{"Remove",null,null,null,null};
		editCreateWidget.setChild(childNumber++,editCreateTab++, chatboxXPos - 25,chatboxYPos + 195);
		
		addText(editCreateTab, "Select an item from your inventory to add.", smallFonts, 2, 0x9c9c9c, false);
		editCreateWidget.setChild(childNumber++, editCreateTab++, chatboxXPos + 30, chatboxYPos + 302);

		itemX = chatboxXPos - 28;
		for(int i=0;i< 9; i++) {
			addText(editCreateTab, "25",smallFonts,1,0xFFFFFF,true);
			// The two label rows here sit at y 231 and 285, below the grid placed at y 196.
			editCreateWidget.setChild(childNumber++,editCreateTab++, itemX + 18, chatboxYPos + 230);
			itemX += 44;
		}
		
		itemX = chatboxXPos - 28;
		for(int i=0;i< 9; i++) {
			addText(editCreateTab, "25",smallFonts,1,0xFFFFFF,true);
			editCreateWidget.setChild(childNumber++,editCreateTab++, itemX + 18, chatboxYPos + 284);
			itemX += 44;
		}
		//Time Value
		String[] createLengthDropdownText = new String[]{"3D"};
		// Length dropdown with a single option, placed beside the "Length:" label.
		Widget.addDropdown(editCreateTab, 72, false, true, 0, 0, 0x00C8AA64, 0, 0x004C4338, smallFonts, createLengthDropdownText, DropdownOption.YOUTUBE_GIVEAWAY_DROPDOWN);
		editCreateWidget.setChild(childNumber++,editCreateTab++, chatboxXPos + 162, chatboxYPos + 171);
		
		addButton(editCreateTab, 2323,2324,"Back",1,0xFFB000, "");
		editCreateWidget.setChild(childNumber++, editCreateTab++, chatboxXPos + 325, chatboxYPos + 40);
		addText(editCreateTab, "",smallFonts,1,0xFFB000,false);
		editCreateWidget.setChild(childNumber++,editCreateTab++, chatboxXPos + 330, chatboxYPos + 43);

		// URL text
		addText(editCreateTab, "URL HERE",smallFonts,2,0xFFFFFF,true);
		editCreateWidget.setChild(childNumber++,editCreateTab++, chatboxXPos + 162, chatboxYPos + 100);
		
		addButton(editCreateTab, 2176,2177,"Set Verification Code",1,0xFFB000, "Verification Code");
		// The verification button reuses the Change URL sprites and sits 120 pixels to its right.
		editCreateWidget.setChild(childNumber++, editCreateTab++, chatboxXPos + 164, chatboxYPos + 140);
		
		// Verification Widget
		addText(editCreateTab, "Verification Code: CODE",smallFonts,2,0xFFFFFF,true);
		// Drawn 15 pixels below the URL text.
		editCreateWidget.setChild(childNumber++,editCreateTab++, chatboxXPos + 162, chatboxYPos + 115);
		
		
		// Video Screen
				maxEntries = 1;
				videoWidget.width = 414;
				videoWidget.height = 332;
				videoWidget.scrollMax = maxEntries;
				videoWidget.hidden = true;
				videoWidget.layered = true;
				// Five children: the rectangle, a sprite, the title, the back button and the
				// wrapped help text.
				videoWidget.setChildCount(5);
				videoTab++;
				childNumber = 0;

				// Black background
				addRectangle(videoTab, 75, 0, true, 750, 400);
				videoWidget.setChild(childNumber++, videoTab++, chatboxXPos - 40, chatboxYPos);

				addSprite(videoTab, 623);
				videoWidget.setChild(childNumber++, videoTab++, chatboxXPos + 75, chatboxYPos + 45);
				
				// Details text
				addText(videoTab, "Youtube Details", smallFonts, 2, 0xFFB000, false);
				videoWidget.setChild(childNumber++, videoTab++,chatboxXPos + 115,chatboxYPos + 52);


				addButton(videoTab, 1783,1784,"Back",1,0xFFFFFF, "");
				videoWidget.setChild(childNumber++, videoTab++, chatboxXPos + 150, chatboxYPos + 275);
				// The help text is wrapped at 140 pixels, narrower than the 180 used for titles.
				addText(videoTab, TextWrapper.wrap(Client.instance.newSmallFont, "To enter into a giveaway simply click the giveaways button and click on a giveaway. Click the button to watch the video and while watching the video look out for the verification code that will be in the video. Once you have this code. Simply enter the giveaway by entering the correct verification code. Once the giveaway ends, the winner will have the items added to their account!", 140), smallFonts,0,0xF2EB5E,true, true);
				videoWidget.setChild(childNumber++, videoTab++, chatboxXPos + 165, chatboxYPos + 72);
	}

	public int getBaseIndex() {
		return baseIndex;
	}

}
