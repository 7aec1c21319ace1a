/*
 * Builds a three-tab daily tasks screen into the shared widget table once, at construction, from a
 * single base id. The constructor stores that id, and buildDailyTasks derives every other id from
 * it. The root sits at the base id, and three scroll containers sit at base+100, base+350 and
 * base+550. Each widget is registered with an add call, sometimes adjusted through interfaceCache,
 * then placed in its parent with setChild. Those calls move in lockstep with running id and child
 * counters.
 */
package com.elrilix.client.ui;

import com.elrilix.client.Client;
import com.elrilix.client.Widget;
import com.elrilix.client.WidgetHost;
import com.elrilix.client.Font;
import com.elrilix.client.text.TextWrapper;

public class DailyTasksInterface extends Widget {
	/**
	 * Id of the root widget; every child and container id below is this value plus an offset.
	 */
	private int baseIndex;

	/**
	 * Building runs inside the constructor, so baseIndex must be stored before buildDailyTasks
	 * reads it through getBaseIndex.
	 */
	public DailyTasksInterface(int n, WidgetHost host, Font[] fonts) {
		super(n, host);
		baseIndex = n;
		buildDailyTasks(fonts);
	}

	public void buildDailyTasks(Font[] fonts) {
		final int offSetX = 5;
		final int offSetY = 12;

		//Off Sets
		int identity = getBaseIndex();
		// The gaps keep the id ranges apart: the daily list uses 69 ids (base+101..169), the
		// streak 127 (base+351..477) and the shop 90 (base+551..640). A list that grows past its
		// gap would overwrite the next range.
		int slotOne = getBaseIndex()+100;
		int slotTwo = getBaseIndex()+350;
		int slotThree = getBaseIndex()+550;

		// Starts at 1 because the root owns the base id itself; each add takes the next id.
		int childId = 1;
		Widget root = Widget.addInterface(identity);
		addSprite(identity + childId++, 1996);
		addButton(identity + childId++, 1765,1766, "Close interface",1,0xFFB000,"");
		addText(identity + childId++, "Daily Tasks", fonts, 2, 0xFFB000, true, true);
		addText(identity + childId++, "Points: 50", fonts, 1, 0xFFFFFF, true,true);
		
		// The tab buttons take ids base+5..7, and the first is marked selected. Each flag is set
		// after addButton, the call that fills that cache slot.
		for(int i = 0;i < 3;i++) {
			addButton(identity + childId++, 2000, 1997+i,"Select", 1, 0xFFB000, "");
			interfaceCache[identity + childId-1].tabButton = true;
			if(i == 0) {
				interfaceCache[identity + childId-1].selected = true;
			}
		}

		for(String name : new String[] {"Daily Tasks", "Streak", "Task Shop"}) {
			addText(identity+childId++,name, fonts, 2,0xC8AA64,false);
		}

		Widget dailyTasks = Widget.addInterface(slotOne);
		// Reserves the root's last child slot for the daily tasks container.
		childId++;

		// The streak and shop containers are filled below but are not set as root children in this
		// method.
		Widget streak = Widget.addInterface(slotTwo);

		Widget taskShop = Widget.addInterface(slotThree);

		// childId is 12 here, one past the last slot used, so the root gets 11 children.
		root.setChildCount(childId -1);

		int index = 0;
		// Java evaluates arguments left to right, so index++ yields the slot (0) and identity +
		// index reads the incremented value (1). Children 0..9 therefore point at base+1..base+10.
		root.setChild(index++, identity + index , offSetX+4, offSetY + 2);
		root.setChild(index++, identity + index , offSetX+469, offSetY + 11);
		root.setChild(index++, identity + index, offSetX + 248, offSetY + 13);
		root.setChild(index++, identity + index, offSetX + 430, offSetY + 45);

		// The tabs are 119 pixels apart, at x 20, 139 and 258; the labels below start at x 55 with
		// the same step.
		for(int i = 0;i < 3;i++) {
			root.setChild(index++,identity+index, offSetX+15+(119*i),offSetY+43);	
		}
		int xPos = offSetX+50;
		
		for(String name : new String[] {"Daily Tasks", "Streak", "Task Shop"}) {	
			root.setChild(index++,identity+index, xPos,offSetY+45);	
			xPos+=119;
		}
		
		// Child 10 holds the scrolling task list at (15, 77).
		root.setChild(index++, slotOne , offSetX + 10, offSetY + 65);

		int easyTasks = 2, mediumTasks = 2, hardTasks = 2;
		
		int tasks = easyTasks + mediumTasks + hardTasks;
		
		dailyTasks.width = 463;
		dailyTasks.height = 237;
		// 90 pixels per task row, 105 for three 35-pixel headers and 10 for two 5-pixel gaps: 540
		// + 105 + 10 = 655.
		dailyTasks.scrollMax = ((90*tasks)+105)+2*5;
		
		dailyTasks.setChildCount(11*tasks+9);

		// Skips the container's own id so the first list widget is base+101.
		slotOne++;
		childId = 0;
		int offSet = 5;

		// Each tier header adds three widgets (banner sprite, centred title, tier sprite), then
		// moves 35 pixels down to the first row.
		addSprite(slotOne, 2005);
		dailyTasks.setChild(childId++, slotOne++, (offSetX+246)-86, offSet+2);
		addText(slotOne, "Easy Tasks (1/25)", fonts,0, 0xFFFFFF, true, true);
		dailyTasks.setChild(childId++, slotOne++, offSetX+246, offSet+7);
		addSprite(slotOne, 2006);
		dailyTasks.setChild(childId++, slotOne++, offSetX+169, offSet + 7);
		offSet+=35;

		// Each row uses ten consecutive ids and is 90 pixels tall. With offSet at 40, the first
		// easy row's background is at y 38, its progress bar at y 106, and the next row starts at
		// 130.
		for(int i = 0;i < easyTasks;i++) {
			addRectangle(slotOne, 255, 0, true, 458, 90);
			dailyTasks.setChild(childId++,slotOne++,2,offSet-2);

			addProgressBar(slotOne, 452, 14);
			dailyTasks.setChild(childId++,slotOne++,5,offSet+66);

			addSprite(slotOne, 2001);
			dailyTasks.setChild(childId++, slotOne++, 5, offSet+0);

			addSprite(slotOne, 2019);
			dailyTasks.setChild(childId++,slotOne++,17, offSet+13);

			addText(slotOne, 
					TextWrapper.wrap(Client.instance.newRegularFont,"Deal 1,500 Melee damage in PvP",150), 
					fonts, 2, 0xFFB000, true);
			dailyTasks.setChild(childId++,slotOne++,155, offSet+15);

			addText(slotOne, "0/5", fonts, 0, 0xC8AA64, false);
			// Set after addText so it lands on the entry that call filled.
			interfaceCache[slotOne].centerText = true;
			dailyTasks.setChild(childId++, slotOne++, 250, offSet+52);

			addText(slotOne, "Reward:", fonts, 2, 0xFFFFFF, true);
			dailyTasks.setChild(childId++,slotOne++,305, offSet+15);

			addText(slotOne, "50 Points", fonts, 1, 0xFFFFFF, true);
			dailyTasks.setChild(childId++,slotOne++,305, offSet+35);

			addButton(slotOne, 2002, 2003, "Claim", 2, 0xFFFFFF, "Claim");
			// Enlarges Claim's height by 12 on top of the value addButton left.
			interfaceCache[slotOne].buttonHeight+=12;
			dailyTasks.setChild(childId++,slotOne++, 368, offSet+8);

			addButton(slotOne, 2321, 2322, "Re-roll", 2, 0xFFFFFF, "");
			dailyTasks.setChild(childId++,slotOne++, 240, offSet+2);

			// A 470 by 90 overlay placed 5 pixels up and left of the row. It starts hidden and
			// flagged conditional.
			addRectangle(slotOne, 150, 0, true, 474-4, 90);
			interfaceCache[slotOne].conditional = true;
			interfaceCache[slotOne].hidden = true;
			dailyTasks.setChild(childId++,slotOne++, -5, offSet-5);

			offSet += 90;
		}
		
		// Five-pixel gap between tiers; the medium rows repeat the easy row layout exactly.
		offSet += 5;
		addSprite(slotOne, 2005);
		dailyTasks.setChild(childId++, slotOne++, (offSetX+246)-86, offSet+2);
		addText(slotOne, "Medium Tasks (1/25)", fonts,0, 0xFFFFFF, true, true);
		dailyTasks.setChild(childId++, slotOne++, offSetX+246, offSet+7);
		addSprite(slotOne, 2007);
		dailyTasks.setChild(childId++, slotOne++, offSetX+169, offSet + 7);
		offSet+=35;

		for(int i = 0;i < mediumTasks;i++) {
			addRectangle(slotOne, 255, 0, true, 458, 90);
			dailyTasks.setChild(childId++,slotOne++,2,offSet-2);

			addProgressBar(slotOne, 452, 14);
			dailyTasks.setChild(childId++,slotOne++,5,offSet+66);

			addSprite(slotOne, 2001);
			dailyTasks.setChild(childId++, slotOne++, 5, offSet+0);

			addSprite(slotOne, 2019);
			dailyTasks.setChild(childId++,slotOne++,17, offSet+13);

			addText(slotOne,
					TextWrapper.wrap(Client.instance.newRegularFont,"Deal 1,500 Melee damage in PvP",150), 
					fonts, 2, 0xFFB000, true);
			dailyTasks.setChild(childId++,slotOne++,155, offSet+15);

			addText(slotOne, "0/5", fonts, 0, 0xC8AA64, false);
			interfaceCache[slotOne].centerText = true;
			dailyTasks.setChild(childId++, slotOne++, 250, offSet+52);

			addText(slotOne, "Reward:", fonts, 2, 0xFFFFFF, true);
			dailyTasks.setChild(childId++,slotOne++,305, offSet+15);

			addText(slotOne, "50 Points", fonts, 1, 0xFFFFFF, true);
			dailyTasks.setChild(childId++,slotOne++,305, offSet+35);

			addButton(slotOne, 2002, 2003, "Claim", 2, 0xFFFFFF, "Claim");
			interfaceCache[slotOne].buttonHeight+=12;
			dailyTasks.setChild(childId++,slotOne++, 368, offSet+8);

			addButton(slotOne, 2321, 2322, "Re-roll", 2, 0xFFFFFF, "");
			dailyTasks.setChild(childId++,slotOne++, 240, offSet+2);
			
			addRectangle(slotOne, 150, 0, true, 474-4, 90);
			interfaceCache[slotOne].conditional = true;
			interfaceCache[slotOne].hidden = true;
			dailyTasks.setChild(childId++,slotOne++, -5, offSet-5);
			
			offSet += 90;
		}
		// The hard tier header starts at y 445, after two medium rows ending at 440 plus this
		// 5-pixel gap.
		offSet += 5;
		addSprite(slotOne, 2005);
		dailyTasks.setChild(childId++, slotOne++, (offSetX+246)-86, offSet+2);
		addText(slotOne, "Hard Tasks (1/25)", fonts,0, 0xFFFFFF, true, true);
		dailyTasks.setChild(childId++, slotOne++, offSetX+246, offSet+7);
		addSprite(slotOne, 2008);
		dailyTasks.setChild(childId++, slotOne++, offSetX+169, offSet + 7);
		offSet+=35;

		for(int i = 0;i < hardTasks;i++) {
			addRectangle(slotOne, 255, 0, true, 458, 90);
			dailyTasks.setChild(childId++,slotOne++,2,offSet-2);

			addProgressBar(slotOne, 452, 14);
			dailyTasks.setChild(childId++,slotOne++,5,offSet+66);

			addSprite(slotOne, 2001);
			dailyTasks.setChild(childId++, slotOne++, 5, offSet+0);

			addSprite(slotOne, 2019);
			dailyTasks.setChild(childId++,slotOne++,17, offSet+13);

			addText(slotOne,
					TextWrapper.wrap(Client.instance.newRegularFont,"Deal 1,500 Melee damage in PvP",150), 
					fonts, 2, 0xFFB000, true);
			dailyTasks.setChild(childId++,slotOne++,155, offSet+15);

			addText(slotOne, "0/5", fonts, 0, 0xC8AA64, false);
			interfaceCache[slotOne].centerText = true;
			dailyTasks.setChild(childId++, slotOne++, 250, offSet+52);

			addText(slotOne, "Reward:", fonts, 2, 0xFFFFFF, true);
			dailyTasks.setChild(childId++,slotOne++,305, offSet+15);

			addText(slotOne, "50 Points", fonts, 1, 0xFFFFFF, true);
			dailyTasks.setChild(childId++,slotOne++,305, offSet+35);

			addButton(slotOne, 2002, 2003, "Claim", 2, 0xFFFFFF, "Claim");
			interfaceCache[slotOne].buttonHeight+=12;
			dailyTasks.setChild(childId++,slotOne++, 368, offSet+8);

			addButton(slotOne, 2321, 2322, "Re-roll", 2, 0xFFFFFF, "");
			dailyTasks.setChild(childId++,slotOne++, 240, offSet+2);

			addRectangle(slotOne, 150, 0, true, 474-4, 90);
			interfaceCache[slotOne].conditional = true;
			interfaceCache[slotOne].hidden = true;
			dailyTasks.setChild(childId++,slotOne++, -5, offSet-5);
			
			offSet += 90;
		}

		// Thirty day cells, four per row. The child count 4*30 + 7 covers four widgets per day,
		// one backdrop, three panels and three status lines.
		int streakSize = 30;

		streak.width = 463;
		streak.height = 237;
		streak.scrollMax = 1135;

		streak.setChildCount(4*streakSize+7);

		slotTwo++;
		childId = 0;
		offSet = 0;

		addSprite(slotTwo, 2010);
		streak.setChild(childId++, slotTwo++, 1, 80 + offSet + 1);

		// The first two panels sit side by side at (13, 9) and (238, 9); the third sits below at
		// (138, 44).
		for(int i = 0; i < 3;i++) {
			addSprite(slotTwo, 2011);
			streak.setChild(childId++, slotTwo++, i < 2 ? 8 + offSetX + (225 * i) : 138, -3 + offSetY + (i < 2 ? 0 : 35));
		}

		final String[] strs = new String[] {"Your Current Streak: 0 Days",
			"Streak Protection: 0 Days",
			"Time until tasks reset: 24 Hours"};

		int strCount = 0;
		for(String str : strs) {
			addText(slotTwo, str, fonts, 1, 0xFFB000, true);
			// The status lines follow the same choice: (120, 13), (345, 13) and (246, 48).
			streak.setChild(childId++, slotTwo++, strCount < 2 ? 115 + offSetX + (225 * strCount) : 246, 1 + offSetY + (strCount < 2 ? 0 : 35));
			strCount++;
		}

		// posY is the current row's top and pointsX steps 108 pixels per column. pointsY, despite
		// its name, is a horizontal shift added to every x.
		int posY = 35 + offSet;
		int pointsY = 0;
		int extraOffSetX = 134;

		int streakCount = 0;
		for (int i = 0; i < streakSize; i++) {
			int pointsX = (108*streakCount);
			
			// Only the final cell adds 4 to the 28 carried over from i = 28, a 32-pixel shift.
			if(i == 29) {
				pointsY+=4;	
			}

			addText(slotTwo,TextWrapper
					.wrap(Client.instance.newRegularFont,
							"0 Points",10), 
					fonts, 1, 0xC8AA64, true);
			streak.setChild(childId++, slotTwo++, 53 + pointsX+pointsY, 50 + posY +
					offSet);
			addText(slotTwo, "Days", fonts, 1, 0xC8AA64, true);
			streak.setChild(childId++, slotTwo++, 53 + pointsX+pointsY, 107 + posY +
					offSet);

			addSprite(slotTwo, 2016);
			streak.setChild(childId++, slotTwo++, 45 + pointsX+pointsY, 80 + posY +
					offSet);

			addButton(slotTwo, 2017, 2018, "Claim", 2, 0xFFFFFF, "Claim");
			streak.setChild(childId++, slotTwo++, 16 + pointsX+pointsY, 128 + posY +
					offSet);

			
			// step is computed after the current cell is placed, so it shifts the next cell. Days
			// 4-7, 12-15, 20-23 and 28-29, every second row, move 28 pixels right. For example, i
			// = 4 is column 0 of row 1, with text at x 53 + 0 + 28 = 81.
			boolean step = i >= 3 && i <= 6 || i >= 11 && i <= 14 
					|| i >= 19 && i <= 22 || i >= 27 && i <= 28;
			
			pointsY = step ? 28 : 0;

			// After the fourth cell the column resets and posY moves one row down; row 0 texts sit
			// at y 85, row 1 at y 219.
			streakCount++;
			if(streakCount == 4) {
				streakCount = 0;
				posY+=extraOffSetX;
			}
		}

		// Fifteen shop rows of six widgets, 55 pixels apart: scrollMax 15*55 + 1 = 826.
		int claims = 15;

		taskShop.width = 463;
		taskShop.height = 237;
		taskShop.scrollMax = claims*55+1;

		taskShop.setChildCount(6*claims);

		slotThree++;
		childId = 0;
		offSet = 0;

		for(int i = 0;i < claims;i++) {
			// Row backgrounds alternate between two sprites by index parity.
			addSprite(slotThree, i % 2 == 0 ? 2013 : 2012);
			taskShop.setChild(childId++,slotThree++,1,0+offSet);

			// The title, description and item slot (-1) start blank, so each row begins as a
			// placeholder.
			addText(slotThree, "", fonts, 3, 0xFFB000, true);
			taskShop.setChild(childId++,slotThree++,180,1+offSet);

			addText(slotThree, TextWrapper.wrap(Client.instance.newRegularFont,"",290),fonts,1, 0xFFFFFF, true);
			taskShop.setChild(childId++,slotThree++,180,18+offSet);

			addButton(slotThree,2014, 2015, "Purchase", 3, 0xFFB000, "Purchase");
			// Size and centring are overridden after addButton fills the slot.
			interfaceCache[slotThree].buttonWidth = 75;
			interfaceCache[slotThree].buttonHeight = 19;
			interfaceCache[slotThree].centerText = true;
			taskShop.setChild(childId++,slotThree++,325,7+offSet);

			addText(slotThree, "5 Points", fonts, 0, 0xFFB000, true);
			taskShop.setChild(childId++,slotThree++,400,28+offSet);

			addItemContainer(slotThree,1,1,0,0,new int[]{-1});
			taskShop.setChild(childId++,slotThree++,5,7+offSet);
			offSet += 55;
		}
	}

	/**
	 * Returns the id given to the constructor, which is the root widget's id.
	 */
	public int getBaseIndex() {
		return baseIndex;
	}
}
