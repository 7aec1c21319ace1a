/*
 * Builds the trade-history screen once, from the constructor, as a tree of widgets whose ids count
 * up from rootId. buildLayout creates ten header children at rootId+1 to rootId+10 and a scrolling
 * container at rootId+20, and attaches all eleven to the root. It then fills the container with 50
 * rows of five placeholder children each. Every child's slot in its parent is tied to the order
 * its id was added, so adds and placements must stay in step.
 */
package com.elrilix.client.trading;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;

public class TradeHistoryWidget extends Widget {

	private int rootId;
		
	/**
	 * rootId is stored before buildLayout runs because the layout reads it back through getRootId
	 * to number every child.
	 */
	public TradeHistoryWidget(int rootId, WidgetHost widgetHost, Font[] fonts) {
		super(rootId, widgetHost);
		this.rootId = rootId;
		buildLayout(fonts);
	}

	public int getRootId() {
		return rootId;
	}

	public void buildLayout(Font[] fonts) {
		
		int x = 0;
		int y = 0;
		
		int root = getRootId();
		int tradesBox = getRootId() + 20;
		int c = 1;

		Widget rootWidget = addInterface(root);
		
		{
			this.addSprite(root + c++, 1869);
			this.addEmptyWidget(root + c++, true);
			this.addText(root + c++, "Global Trading History", fonts, 2, 0xFFB000, true, true);

			this.addText(root + c++, "Item", fonts, 0, 0xFFB000, true, true);
			this.addText(root + c++, "Name", fonts, 0, 0xFFB000, false, true);
			this.addText(root + c++, "Price", fonts, 0, 0xFFB000, false, true);
			this.addText(root + c++, "Timestamp", fonts, 0, 0xFFB000, false, true);
			
			this.addButton(root+c++, 1783, 1784, "Back", 1, 0xFFB000, "");
			this.addButton(root+c++, 1839, 1840, "Search Item", 1, 0xFFB000, "Search Item");
			
			this.addText(root + c++, "Go Back", fonts, 2, 0xC8AA64, false, true);
			
			Widget window = this.addInterface(tradesBox);
	        // The bump makes c count the container too, so c is 12 here and c - 1 gives the root's
	        // 11 slots.
	        c++;
	        
			rootWidget.setChildCount(c - 1);
	        int childIndex = 0;
	        // childIndex++ is evaluated before root + childIndex is read, so slot 0 gets root+1
	        // and each slot i gets root+i+1; reordering the add calls above would move labels to
	        // the wrong positions.
	        rootWidget.setChild(childIndex++, root + childIndex, 2+x, 1+y);
	        rootWidget.setChild(childIndex++, root + childIndex, 480+x, 8+y);
	        rootWidget.setChild(childIndex++, root + childIndex, 254+x, 11+y);
	        rootWidget.setChild(childIndex++, root + childIndex, 38+x, 43+y);
	        rootWidget.setChild(childIndex++, root + childIndex, 140+x, 43+y);
	        rootWidget.setChild(childIndex++, root + childIndex, 260+x, 43+y);
	        rootWidget.setChild(childIndex++, root + childIndex, 380+x, 43+y);
	        rootWidget.setChild(childIndex++, root + childIndex, 6+x, 5+y);
	        rootWidget.setChild(childIndex++, root + childIndex, 160+x, 296+y);
	        rootWidget.setChild(childIndex++, root + childIndex, 44+x, 12+y);
	        rootWidget.setChild(childIndex++, tradesBox, 0+x, 56+y);
	        
	        int entrySize = 50;
	        int entryHeight = 35;
	        window.width = 481;
	        window.height = 235;
	        // The scroll range is 50 rows of 35 pixels, 1750, while only 235 pixels are visible at
	        // once.
	        window.scrollMax = entrySize*entryHeight;
	        window.setChildCount(5*entrySize);
	        childIndex = 0;
	        
	        // Row children start one past the container, at rootId+21; row i takes rootId+21+5i to
	        // rootId+25+5i, so the last row ends at rootId+270.
	        tradesBox++;
	        y = 0;
	        for (int i = 0; i < entrySize; i++) {
	        	
	        	// The sprite alternates by row parity, 1865 on even rows and 1866 on odd ones, and
	        	// every child of row i is placed at y = 35i, so row 2 sits at y 70.
	        	addSprite(tradesBox, (i % 2 == 0) ? 1865 : 1866);
	        	window.setChild(childIndex++, tradesBox++, 15, 0 + y);

	        	addItemContainer(tradesBox, 1, 1, 1, 1);
	        	window.setChild(childIndex++, tradesBox++, 22, 2 + y);
	        	
	        	addText(tradesBox, "Rune Platebody", fonts, 0, 0xE19B22, true, true);
	        	window.setChild(childIndex++, tradesBox++, 153, 12 + y);

	        	addText(tradesBox, "1,534,352", fonts, 0, 0x72C872, true, true);
	        	window.setChild(childIndex++, tradesBox++, 273, 12 + y);

	        	addText(tradesBox, "timestamp here", fonts, 0, 0xB8B8B8, true, true);
	        	window.setChild(childIndex++, tradesBox++, 405, 12 + y);

	        	y += entryHeight;
	        }
		}
	}

}
