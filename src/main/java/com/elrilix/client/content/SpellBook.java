/*
 * Checks whether a spell's button appears among the children of spellbook widget 3214. Each Spell
 * pairs a button id with related child widget ids.
 */
package com.elrilix.client.content;

import com.elrilix.client.Widget;

public class SpellBook {
	
	public enum Spell {
		ANCIENT_ICE(24607, 12861, 12881, 12871, 12891),
		ENTANGLE(24613, 1572, 1582, 1592),
		VENGEANCE(24621, 30298, 30306),
		SURGE(26705, 1183, 1185, 1188, 1189, 27590, 27610, 27630, 27650),
		TELEPORT(24615, 12445, 27550);
		
		private int buttonId;
		private int[] childIds;
		
		private Spell(int buttonId, int...childIds) {
			this.buttonId = buttonId;
			this.childIds = childIds;
		}
		
		public int getButtonId() {
			return buttonId;
		}
		
		public int[] getChildIds() {
			return childIds;
		}
	}

	public boolean hasSpell(Spell spell) {
		Widget lunarBook = Widget.interfaceCache[3214];
		if (lunarBook == null || lunarBook.childIds == null)
			return false;
		for (int i = 0; i < lunarBook.childIds.length; i++)
			if (lunarBook.childIds[i] ==  spell.getButtonId() + 1)
				return true;
		return false;
	}

}
