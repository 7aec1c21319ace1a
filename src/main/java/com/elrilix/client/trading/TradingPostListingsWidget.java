/*
 * Builds the trading-post listings screen from the constructor as a tree of widgets numbered from
 * rootId. buildLayout adds ten header children at rootId+1 to rootId+10, three of them sortable
 * column headers, then a scrolling list at rootId+20 filled with 50 five-child rows and a purchase
 * popup at rootId+280 holding twenty children. Both containers are attached to the root after the
 * header children. Each child's slot must match the order in which its id was added.
 */
package com.elrilix.client.trading;

import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;

public class TradingPostListingsWidget extends Widget {

	private int rootId;
		
	public TradingPostListingsWidget(int rootId, WidgetHost widgetHost, Font[] fonts) {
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
		int popUp = getRootId() + 280;
		int c = 1;

		Widget rootWidget = addInterface(root);
		
		{
			this.addSprite(root + c++, 1860);
			this.addButton(root+c++, 1765, 1766, "Close interface", 1, 0xFFB000, "");
			this.addText(root + c++, "Trading Post Listings", fonts, 2, 0xFFB000, true, true);
			this.addText(root + c++, "Item", fonts, 1, 0xFFB000, true, true);
			this.addHeader(root+c++, "Name", 0xFFB000, fonts, 1, 50, "Sort by name").setSortable(true);
			this.addHeader(root+c++, "Price", 0xFFB000, fonts, 1, 50, "Sort by price").setSortable(true);
			this.addHeader(root+c++, "Seller", 0xFFB000, fonts, 1, 50, "Sort by seller").setSortable(true);
			this.addButton(root + c++, 1783, 1784, "Back", 1, 0xFFB000, "");
			this.addButton(root + c++, 2312, 2313, "Refresh", 1, 0xFFB000, "Refresh");
			// c has already moved past the Refresh button, so root + c - 1 is that button, root+9,
			// which is shifted 12 pixels right.
			Widget.interfaceCache[root +c-1].offsetX += 12;
			this.addText(root + c++, "Go Back", fonts, 2, 0xC8AA64, false, true);
			
			Widget window = this.addInterface(tradesBox);
	        c++;
	        Widget popup = this.addInterface(popUp);
	        // The two container bumps bring c to 13, so c - 1 gives 12 root slots: ten header ids,
	        // the list and the popup.
	        c++;
	        
			rootWidget.setChildCount(c - 1);
	        int childIndex = 0;
	        // Because childIndex++ runs before the id is read, slot i holds root+i+1, and these
	        // placements must follow the add order above.
	        rootWidget.setChild(childIndex++, root + childIndex, 2+x, 1+y);
	        rootWidget.setChild(childIndex++, root + childIndex, 480+x, 8+y);
	        rootWidget.setChild(childIndex++, root + childIndex, 253+x, 11+y);
	        rootWidget.setChild(childIndex++, root + childIndex, 38+x, 41+y);
	        rootWidget.setChild(childIndex++, root + childIndex, 148+x, 41+y);
	        rootWidget.setChild(childIndex++, root + childIndex, 285+x, 41+y);
	        rootWidget.setChild(childIndex++, root + childIndex, 390+x, 41+y);
	        rootWidget.setChild(childIndex++, root + childIndex, 7+x, 5+y);
	        rootWidget.setChild(childIndex++, root + childIndex, 207+x, 297+y);
	        rootWidget.setChild(childIndex++, root + childIndex, 44+x, 12+y);
	        rootWidget.setChild(childIndex++, tradesBox, 0+x, 56+y);
	        // The popup is attached last, at (8, 8), making it the final entry in the root's child
	        // list.
	        rootWidget.setChild(childIndex++, popUp, 8, 8);
	        
	        int entrySize = 50;
	        int entryHeight = 35;
	        window.width = 481;
	        window.height = 235;
	        window.scrollMax = entrySize*entryHeight;
	        window.setChildCount(5*entrySize);
	        childIndex = 0;
	        
	        // Rows use rootId+21 to rootId+270, five ids each, so they stay below the popup's ids
	        // starting at rootId+281.
	        tradesBox++;
	        y = 0;
	        for (int i = 0; i < entrySize; i++) {
	        	
	        	// Each row's base is a button whose first sprite alternates 1865 and 1866 by row
	        	// parity, with 1864 as its second sprite; the other four children are laid over it
	        	// at the same y.
	        	addButton(tradesBox, (i % 2 == 0) ? 1865 : 1866, 1864, "View Listing", 1, 0xFFB000, "");
	        	window.setChild(childIndex++, tradesBox++, 15, 0 + y);

	        	addItemContainer(tradesBox, 1, 1, 1, 1);
	        	window.setChild(childIndex++, tradesBox++, 22, 2 + y);
	        	
	        	addText(tradesBox, "Rune Platebody", fonts, 0, 0xE19B22, true, true);
	        	window.setChild(childIndex++, tradesBox++, 163, 12 + y);

	        	addText(tradesBox, "1,534,352", fonts, 0, 0x72C872, true, true);
	        	window.setChild(childIndex++, tradesBox++, 299, 12 + y);

	        	addText(tradesBox, "John", fonts, 0, 0xCCCCFF, true, true);
	        	window.setChild(childIndex++, tradesBox++, 406, 12 + y);


	        	y += entryHeight;
	        }
	        
	        //Pop up window to listing
	        {
	        	// The capacity is the number of setChild calls below. v is the running slot.
	        	popup.setChildCount(20);
	        	int v = 0;
	        	popup.clickable = false;
	        	popup.hoverable = true;
	        	
	        	// vX and vY shift every popup child after the backdrop by 14 and 24 pixels, so
	        	// moving the panel needs only these two values.
	        	int vX = 14;
	        	int vY = 24;
	        	// Popup children begin one past the popup container, at rootId+281, where the
	        	// backdrop rectangle is placed at (0, 0).
	        	popUp++;
	        	addRectangle(popUp, 140, 0x0, true, 494, 320);
	        	popup.setChild(v++, popUp++, 0, 0);
	        	Widget.addSpriteButton(popUp, 2314);
	        	popup.setChild(v++, popUp++, 78+vX, 15+vY);
	        	Widget.addText(popUp, "Purchase Item", fonts, 2, 0xFFB000, true);
	        	popup.setChild(v++, popUp++, 233+vX, 24+vY);
	        	// The state button is given three consecutive ids starting at popUp; the next two
	        	// placements attach the first two at the same point, and the extra increment after
	        	// them steps past the third, so the item preview lands at rootId+287.
	        	Widget.addStateButton(popUp, (popUp + 1), (popUp + 2), 148, 149, 15, 15, "Exit Window");
	        	popup.setChild(v++, popUp++, 363+vX, 23+vY);
	        	popup.setChild(v++, popUp++, 363+vX, 23+vY);
	        	popUp++;

	        	//Item preview
	        	Widget.addItemContainer(popUp, 1, 1, 1, -4, new int[]{1050});
	        	Widget.interfaceCache[popUp].fillModel = true;
	        	Widget.interfaceCache[popUp].showModel = true;
	        	popup.setChild(v++, popUp++, 102+vX, 70+vY);
	        	Widget.addText(popUp, "Item name", fonts, 1, 0xFFB000, false);
	        	popup.setChild(v++, popUp++, 187+vX, 56+vY);
	        	Widget.addText(popUp, "Price (ea): 36,000", fonts, 0, 0xC8AA64, false);
	        	popup.setChild(v++, popUp++, 187+vX, 85+vY);
	        	Widget.addText(popUp, "Stock: 86", fonts, 0, 0xC8AA64, false);
	        	popup.setChild(v++, popUp++, 187+vX, 110+vY);
	        	Widget.addText(popUp, "Seller: Ellis", fonts, 0, 0xC8AA64, false);
	        	
	        	popup.setChild(v++, popUp++, 275+vX, 110+vY);
	        	Widget.addText(popUp, "Total cost: 360,000", fonts, 1, 0xFFFFFF, true);
	        	popup.setChild(v++, popUp++, 233+vX, 216+vY);
	        	Widget.addText(popUp, "1", fonts, 0, 0xC8AA64, true);
	        	popup.setChild(v++, popUp++, 233+vX, 164+vY);
	        	
	        	// Five step buttons 41 pixels apart; with vX added their x values run 147, 188,
	        	// 229, 270 and 311, all at y 207.
	        	String[] list = {"+1", "+10", "+100", "+1k", "+X"};
	        	int xOff = 0;
	        	for (String str : list) {
	        		addButton(popUp, 2315, 2316, str, 0, 0xFFB000, str);
	        		popup.setChild(v++, popUp++, 133+xOff+vX, 183+vY);
	        		xOff += 41;
	        	}
	        	
	        	// The last three buttons take rootId+299 to rootId+301, so the popup's ids span
	        	// rootId+281 to rootId+301; twenty of those 21 are attached, all but the third
	        	// state-button id.
	        	addButton(popUp, 1667, 1668, "Confirm Purchase", 1, 0x46B556, "Confirm Purchase");
	        	popup.setChild(v++, popUp++, 156+vX, 245+vY);
	        	
	        	addButton(popUp, 2319, 2318, "-1", 1, 0x46B556, "");
	        	popup.setChild(v++, popUp++, 135+vX, 163+vY);
	        	
	        	addButton(popUp, 2320, 2317, "+1", 1, 0x46B556, "");
	        	popup.setChild(v++, popUp++, 317+vX, 163+vY);
	        }

			
		}
	}

}
