/*
 * Builds the main trading-post screen from the constructor as one root widget with fifteen header
 * children and four attached containers. These are a scrolling list of 20 recent-trade rows, a
 * scrolling grid of 20 listing rows, and two sell panels that both sit at the root's origin. Every
 * child's slot in its parent follows the order its id was added. The counters c, y and childIndex
 * are reused across sections, so each section resets what it needs before use.
 */
package com.elrilix.client.trading;

import com.elrilix.client.Client;
import com.elrilix.client.Font;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;
import com.elrilix.client.text.TextWrapper;

/**
 * Main trading-post screen. Header children sit at root+1 to root+15. A recent-trades list at
 * root+30, a listing grid at root+150 and two sell panels at root+271 and root+275 each own the
 * ids just above them.
 */
public class TradingPostWidget extends Widget {

	private int rootId;
		
	public TradingPostWidget(int rootId, WidgetHost widgetHost, Font[] fonts) {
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
		int tradesBox = getRootId() + 30;
		int itemList = getRootId() + 150;
		// The listing grid's last row ends at root+270, so the sell prompt takes root+271.
		int sellBox = getRootId() + 271;
		int sellItem = getRootId() + 275;
		// Unlike the other containers, buyItem is a fixed id rather than an offset from rootId.
		int buyItem = 46550;
		int c = 1;

		Widget rootWidget = addInterface(root);
		
		{
			//Main panel
			{		
				this.addSprite(root + c++, 1835);
				
				this.addText(root + c++, "Trading Post", fonts, 2, 0xFFB000, true, true);
				this.addButton(root +c++, 1765, 1766, "Close interface", 1, 0xFFB000, "");
				// This Claim button is root+4, and the next two lines reach it through root + c -
				// 1 to move it 10 pixels right and 6 down.
				Widget.addButton(root +c++, 1836, 1837, "Claim", 2, 0xFFB000, "Claim");
				Widget.interfaceCache[root +c-1].offsetY += 6;
				Widget.interfaceCache[root +c-1].offsetX += 10;
				
				this.addText(root + c++, "0 bm", fonts, 0, 0xD2B66A, true, true);
				this.addText(root + c++, "My History", fonts, 2, 0xFFB000, true, true);
				this.addText(root + c++, "My Offers:", fonts, 2, 0xFFB000, false, true);
				this.addText(root + c++, "0/15", fonts, 1, 0xFFC424, false);

				this.addButton(root +c++, 1838, 1839, "Search for Item", 2, 0xFFB000, "Search for Item");
				this.addButton(root +c++, 1841, 1842, "Search for Player", 2, 0xFFB000, "Search for Player");
				this.addButton(root +c++, 1844, 1845, "Recent Listings", 2, 0xFFB000, "Recent Listings");
				this.addButton(root +c++, 1847, 1848, "List an item for sale", 2, 0xFFB000, "");
				
				this.addText(root + c++, "List an item for sale", fonts, 2, 0xFFB000, true, true);
				this.addText(root + c++, "Cancel current listing", fonts, 2, 0xCE2626, true, true);
				// root + c - 1 here is the cancel text at root+14, which is made hoverable and
				// clickable so the text itself reacts like a button.
				Widget.interfaceCache[root +c-1].hoverable = true;
				Widget.interfaceCache[root +c-1].clickable = true;
				this.addButton(root +c++, 1849, 1851, "History", 1, 0xFFB000, "History");
			
			
			
				Widget list = this.addInterface(tradesBox);
		        // Each addInterface is followed by c++, so after all five containers c is 21.
		        c++;
		        Widget itemBox = this.addInterface(itemList);
		        c++;
				Widget sellBoxWidget = this.addInterface(sellBox);
				c++;
				Widget sellItemWidget = this.addInterface(sellItem);
				c++;
				this.addInterface(buyItem);
				c++;
				
				// c is one past the last slot, and the buy container takes none.
				rootWidget.setChildCount(c - 2);
		        int childIndex = 0;
		        // childIndex++ is evaluated before the id is read, so slots 0 to 14 take root+1 to
		        // root+15 and must follow the add order above.
		        rootWidget.setChild(childIndex++, root + childIndex, 55+x, 15+y);
		        rootWidget.setChild(childIndex++, root + childIndex, 255+x, 25+y);
		        rootWidget.setChild(childIndex++, root + childIndex, 430+x, 22+y);
		        rootWidget.setChild(childIndex++, root + childIndex, 65+x, 54+y);
		        rootWidget.setChild(childIndex++, root + childIndex, 170+x, 58+y);
		        rootWidget.setChild(childIndex++, root + childIndex, 160+x, 97+y);
		        rootWidget.setChild(childIndex++, root + childIndex, 265+x, 58+y);
		        rootWidget.setChild(childIndex++, root + childIndex, 443+x, 58+y);
		        
		        rootWidget.setChild(childIndex++, root + childIndex, 65+x, 217+y);
		        rootWidget.setChild(childIndex++, root + childIndex, 65+x, 249+y);
		        rootWidget.setChild(childIndex++, root + childIndex, 65+x, 281+y);
		        rootWidget.setChild(childIndex++, root + childIndex, 259+x, 281+y);
		        // Slots 12 and 13, the list-an-item text and the cancel text, share the point
		        // (353, 287).
		        rootWidget.setChild(childIndex++, root + childIndex, 353+x, 287+y);
		        rootWidget.setChild(childIndex++, root + childIndex, 353+x, 287+y);
		        rootWidget.setChild(childIndex++, root + childIndex, 63+x, 23+y);
		        rootWidget.setChild(childIndex++, tradesBox, 67+x, 115+y);
		        rootWidget.setChild(childIndex++, itemList, 259+x, 76+y);
		        // Both sell panels are attached at (0, 0), so their children's coordinates are
		        // given in the root's own space, e.g. the prompt sprite at (259, 15).
		        rootWidget.setChild(childIndex++, sellBox, 0+x, 0+y);
		        rootWidget.setChild(childIndex++, sellItem, 0+x, 0+y);

		        {
		        	int entrySize = 20;
			        int entryHeight = 35;
			        // The scroll range is 20 rows of 35 pixels, 700, against a visible height of
			        // 97.
			        list.scrollMax = entrySize*entryHeight;
			        list.height = 97;
			        list.width = 170;
			        list.setChildCount(4*entrySize);
			        childIndex = 0;
			        
			        // Trade rows take rootId+31 to rootId+110, four ids per row.
			        tradesBox++;
			        y = 0;
			        for (int i = 0; i < entrySize; i++) {
			        	
			        	// Each rectangle is 34 pixels tall in a 35-pixel row, leaving a one-pixel
			        	// gap, and its colour alternates by row parity.
			        	addRectangle(tradesBox, 0, (i % 2 == 0) ? 0x483E33 : 0x40372D, true, 185, 34);
			        	list.setChild(childIndex++, tradesBox++, 0, 0 + y);

			        	addItemContainer(tradesBox, 1, 1, 1, 1);
			        	list.setChild(childIndex++, tradesBox++, 3, 1 + y);


			        	addText(tradesBox, "Sold to John", fonts, 0, 0xC8AA64, true, true);
			        	list.setChild(childIndex++, tradesBox++, 100, 6 + y);

			        	addText(tradesBox, "By John for 1503M", fonts, 0, 0xC8AA64, true, true);
			        	list.setChild(childIndex++, tradesBox++, 100, 18 + y);

			        	y += entryHeight;
			        }
		        }
		        
		        {
		        	int entrySize = 20;
			        int entryHeight = 35;
			        itemBox.hoverable = true;
			        itemBox.clickable = true;
			        itemBox.scrollMax = entrySize*entryHeight;
			        itemBox.height = 200;
			        itemBox.width = 171;
			        itemBox.setChildCount(6*entrySize);
			        childIndex = 0;
			        
			        itemList++;
			        // y must be reset here because the trades loop left it at 700; without this
			        // the first grid row would start 700 pixels down.
			        y = 0;
			        for (int i = 0; i < entrySize; i++) {
			        	
			        	// The row button's sprite alternates 1852 and 1853 by parity, and the
			        	// other five children of the row are layered over it at offsets from the
			        	// same y.
			        	this.addButton(itemList, ((i % 2 == 0) ? 1852 : 1853), 1854, "Select Listing", 1, 0xFFB000, "");
			        	itemBox.setChild(childIndex++, itemList++, 2, 0 + y);

			        	addText(itemList, "Available Slot", fonts, 2, 0xABABAB, true, true);
			        	Widget.interfaceCache[itemList].hoverable = true;
			        	Widget.interfaceCache[itemList].clickable = true;
			        	itemBox.setChild(childIndex++, itemList++, 88, 10 + y);

			        	addText(itemList, "Abyssal Whip", fonts, 0, 0xFFAF24, false, true);
			        	Widget.interfaceCache[itemList].hoverable = true;
			        	Widget.interfaceCache[itemList].clickable = true;
			        	itemBox.setChild(childIndex++, itemList++, 7, 4 + y);
			        	
			        	addItemContainer(itemList, 1, 1, 0, 0);
			        	Widget.interfaceCache[itemList].selected = true;
			        	Widget.interfaceCache[itemList].hoverable = true;
			        	Widget.interfaceCache[itemList].clickable = true;
			        	Widget.interfaceCache[itemList].selected = true;
			        	itemBox.setChild(childIndex++, itemList++, 5, 16 + y);
			        	
			        	this.addProgressBar(itemList, 142, 13, 0x352E26, 0x352E26, 0xD88020, 24320, 2);
			        	Widget.interfaceCache[itemList].hoverable = true;
			        	Widget.interfaceCache[itemList].clickable = true;
			        	itemBox.setChild(childIndex++, itemList++, 25, 20 + y);
			        	
			        	this.addText(itemList, "75%", fonts, 0, 0xF0F8FF, true, true);
			        	Widget.interfaceCache[itemList].hoverable = true;
			        	Widget.interfaceCache[itemList].clickable = true;
			        	itemBox.setChild(childIndex++, itemList++, 99, 21 + y);


			        	y += entryHeight;
			        }
		        }
		        
		        //Sellbox prompt
		        {
		        	// c restarts at 1 so the prompt's two children take rootId+272 and rootId+273.
		        	c = 1;
			        sellBoxWidget.hoverable = true;
			        sellBoxWidget.clickable = true;
			        this.addSprite(sellBox+c++, 1870);
			        // The prompt is wrapped with the client's regular font and a limit of 100
			        // before it becomes a text widget.
			        String prompt = TextWrapper.wrap(Client.instance.newRegularFont, "Select an item in your inventory", 100);
			        this.addText(sellBox+c++, prompt, fonts, 2, 0xFFAF24, true, true);

			        // c is 3 after the two adds, giving two slots.
			        sellBoxWidget.setChildCount(c - 1);
			        childIndex = 0;
			        sellBoxWidget.setChild(childIndex++, sellBox+childIndex, 259, 15);
			        sellBoxWidget.setChild(childIndex++, sellBox+childIndex, 355, 135);
		        }
		        
		      //SellBox when you select an item
		        {
		        	// Restarting c at 1 puts this panel's 21 children at rootId+276 to rootId+296.
		        	c = 1;
		        	sellItemWidget.hoverable = true;
			        sellItemWidget.clickable = false;
		        	this.addSprite(sellItem+c++, 1870);
		        	this.addSprite(sellItem+c++, 1855);
		        	this.addRectangle(sellItem+c++, 210, 0x635100, true, 184, 157);
		        	this.addText(sellItem+c++, "Your item price:", fonts, 0, 0xFFAF24, false, true);
		        	this.addText(sellItem+c++, "Sell to shop price:", fonts, 0, 0xFFAF24, false, true);
		        	this.addText(sellItem+c++, "Listings in market:", fonts, 0, 0xFFAF24, false, true);			        	
		        	this.addText(sellItem+c++, "1M", fonts, 0, 0x75CC75, false);
		        	this.addText(sellItem+c++, "55K", fonts, 0, 0xEFEEED, false);			        	
		        	this.addText(sellItem+c++, "81", fonts, 0, 0xDEBA7C, false);
		        	
		        	this.addText(sellItem+c++, "Abyssal Whip", fonts, 2, 0xEFA925, false, true);	
		        	this.addSprite(sellItem+c++, 1856);
		        	this.addItemContainer(sellItem+c++, 1, 1, 0, 0);
		        	
		        	this.addText(sellItem+c++, "Price (ea):", fonts, 1, 0xFFAF24, false, true);	
		        	this.addText(sellItem+c++, "1 GP", fonts, 1, 0xE7C282, false, true);
		        	this.addText(sellItem+c++, "Quantity:", fonts, 1, 0xFFAF24, false, true);	
		        	this.addText(sellItem+c++, "1", fonts, 1, 0xE7C282, false, true);
		        	
		        	addButton(sellItem+c++, 1857, 1858, "Set Price", 0, 0xFFAF24, "Price");
		        	addButton(sellItem+c++, 1857, 1858, "Set Quantity", 0, 0xFFAF24, "Quantity");
		        	addButton(sellItem+c++, 1857, 1858, "Confirm", 2, 0x40841E, "Confirm");
		        	this.addText(sellItem+c++, "Total:", fonts, 1, 0xFFAF24, false, true);	
		        	this.addText(sellItem+c++, "1", fonts, 1, 0xE7C282, false, true);
		        	

			        // After twenty-one adds c is 22, so the panel gets 21 slots, which the
			        // placements below fill exactly.
			        sellItemWidget.setChildCount(c - 1);
			        childIndex = 0;
			        // y is zeroed because the grid loop left it at 700 and the info rows below add
			        // y to every position.
			        y = 0;
			        
			        
			        //Background sprites and box
			        sellItemWidget.setChild(childIndex++, sellItem+childIndex, 259, 15);
			        sellItemWidget.setChild(childIndex++, sellItem+childIndex, 264, 59);
			        sellItemWidget.setChild(childIndex++, sellItem+childIndex, 261, 118);
			        
			        
			        //Market info labels
			        sellItemWidget.setChild(childIndex++, sellItem+childIndex, 270+x, 84+y);
			        sellItemWidget.setChild(childIndex++, sellItem+childIndex, 270+x, 103+y);
			        sellItemWidget.setChild(childIndex++, sellItem+childIndex, 270+x, 65+y);


			        //Market info values
			        sellItemWidget.setChild(childIndex++, sellItem+childIndex, 435+x, 84+y);
			        sellItemWidget.setChild(childIndex++, sellItem+childIndex, 435+x, 103+y);
			        sellItemWidget.setChild(childIndex++, sellItem+childIndex, 435+x, 65+y);
		        
			        //Item name and sprite
				    sellItemWidget.setChild(childIndex++, sellItem+childIndex, 266+x, 130+y);
				    sellItemWidget.setChild(childIndex++, sellItem+childIndex, 266+x, 152+y);
	

			        //Item icon, price, quantity and total controls
			        {
			        	 // The item container sits at (272, 158), left of the price and quantity
			        	 // pairs, whose labels are at x 315 and values at x 375.
			        	 sellItemWidget.setChild(childIndex++, sellItem+childIndex, 272+x, 158+y);
			        	 sellItemWidget.setChild(childIndex++, sellItem+childIndex, 315+x, 150+y);
			        	 sellItemWidget.setChild(childIndex++, sellItem+childIndex, 375+x, 150+y);
			        	 sellItemWidget.setChild(childIndex++, sellItem+childIndex, 315+x, 165+y);
			        	 sellItemWidget.setChild(childIndex++, sellItem+childIndex, 375+x, 165+y);
			        	 
			        	 // The buttons are added as Set Price, Set Quantity, Confirm, yet Set
			        	 // Price lands right of Set Quantity, at x 356 against 282.
			        	 sellItemWidget.setChild(childIndex++, sellItem+childIndex, 356+x, 205+y);
			        	 sellItemWidget.setChild(childIndex++, sellItem+childIndex, 282+x, 205+y);
			        	 sellItemWidget.setChild(childIndex++, sellItem+childIndex, 318+x, 240+y);
			        	 
			        	 // The total label and value, added last, take the final two slots at y
			        	 // 180, one line below quantity.
			        	 sellItemWidget.setChild(childIndex++, sellItem+childIndex, 315+x, 180+y);
			        	 sellItemWidget.setChild(childIndex++, sellItem+childIndex, 375+x, 180+y);
			        	 
			        }

			        
		        }
	       

			}
		}
	}

}
