/*
 * Overrides client-side fields of item definitions by id. applyPreset receives a definition with
 * its id and writes names, five-slot option menus, models, icon view values, colour pairs, examine
 * text and noted links directly into that object, returning nothing. An inclusive id range gets
 * its options first, then a switch handles single ids, and an id matched by neither is left as it
 * came in. Several cases first call copyDefinition, which reads another item through
 * ItemDefinition.getDefinition and takes its model and view, then overwrite chosen fields, so the
 * copy must come before those writes. A few pets take their model from ItemTable or from item 7003
 * instead.
 */
package com.elrilix.client;

public class ItemPresets {

	/**
	 * Applies the client-side overrides for the item definition with the given id.
	 */
	public static void applyPreset(ItemDefinition itemDefinition,
			int itemDefinitionId) {
		// The range is inclusive, so eleven ids, 12746 to 12756, get these options. None of them
		// has a case in the switch below, so id 12750, for example, keeps Redeem and Destroy and
		// passes through the switch unchanged. If one of these ids were given a case, that case
		// would run second and replace these options.
		if (itemDefinitionId >= 12746 && itemDefinitionId <= 12756) {
			// Five slots, index 0 to 4, with null in a slot that has no option text; every option
			// array built in this method uses the same five-slot layout.
			itemDefinition.inventoryOptions = new String[] { "Redeem", null,
					null, null, "Destroy" };
		}
		// There is no default branch, so an id without a case, and outside the range above, is not
		// touched. Cases are not in numeric order and each one ends in break, so none falls into
		// the next; stacked labels share one body instead. A case label repeated anywhere in this
		// switch is a compile error, so check the whole switch before adding an id.
		switch (itemDefinitionId) {
		case 607:
			itemDefinition.name = "Streak protection scroll";
			itemDefinition.inventoryOptions = new String[] { "Claim", null,
					null, null, "Drop" };
			// Every case here gives originalColors and replacementColors the same length.
			// Keep the two matched when adding or removing entries.
			itemDefinition.originalColors = new int[1];
			itemDefinition.originalColors[0] = 10351;
			itemDefinition.replacementColors = new int[1];
			itemDefinition.replacementColors[0] = 12863;
			itemDefinition.xOffset2d = 1;
			itemDefinition.yOffset2d = 7;
			itemDefinition.xan2d = 505;
			itemDefinition.yan2d = 1;
			// Stacking is switched on here; 7677 switches it off explicitly, and cases that call
			// copyDefinition take the value from their source item.
			itemDefinition.stackable = true;
			break;

		// Only the name changes; options, models and colours stay as they came in.
		case 8013:
			itemDefinition.name = "Home teleport";
			break;
			
		case 10934:
			itemDefinition.name = "500k OSGP token";
			// The 10934, 10935 and 10936 tokens share options, original colours and tradeable.
			// Only name and replacementColors differ between the three.
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = "Redeem";
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = "Convert";
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Destroy";
			itemDefinition.originalColors = new int[2];
			itemDefinition.originalColors[0] = 9164;
			itemDefinition.originalColors[1] = 6742;
			itemDefinition.replacementColors = new int[2];
			// Both replacement entries hold the same value, as they do in 10935 and 10936 with
			// their own values.
			itemDefinition.replacementColors[0] = 5652;
			itemDefinition.replacementColors[1] = 5652;
			// tradeable is set to true only in the three token cases and in 21270.
			itemDefinition.tradeable = true;
			break;

		// Two ids share this body, with Wield in slot 1 and Drop in slot 4. 13081 is also the
		// notedId target of case 16559 further down.
		case 4214:
		case 13081:
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = null;
			itemDefinition.inventoryOptions[1] = "Wield";
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Drop";
			break;
			
		// Same layout as 10934; only the name and the replacement value differ.
		case 10935:
			itemDefinition.name = "1m OSGP token";
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = "Redeem";
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = "Convert";
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Destroy";
			itemDefinition.originalColors = new int[2];
			itemDefinition.originalColors[0] = 9164;
			itemDefinition.originalColors[1] = 6742;
			itemDefinition.replacementColors = new int[2];
			itemDefinition.replacementColors[0] = -22440;
			itemDefinition.replacementColors[1] = -22440;
			itemDefinition.tradeable = true;
			break;

		case 10936:
			itemDefinition.name = "2m OSGP token";
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = "Redeem";
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = "Convert";
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Destroy";
			itemDefinition.originalColors = new int[2];
			itemDefinition.originalColors[0] = 9164;
			itemDefinition.originalColors[1] = 6742;
			itemDefinition.replacementColors = new int[2];
			itemDefinition.replacementColors[0] = 8128;
			itemDefinition.replacementColors[1] = 8128;
			itemDefinition.tradeable = true;
			break;
			
			
		// Information in slot 0 and Drop in slot 4; no other field changes.
		case 23490:
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = "Information";
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Drop";
			break;
			
		case 24660:
			// copyDefinition runs first because it overwrites inventoryOptions, xOffset2d and the
			// rest of the view; the name, the xOffset2d of 13 and the menu set after it are what
			// remain. With copyColors false, the colour arrays stay as they came in for this id
			// and are not taken from 20964.
			copyDefinition(itemDefinition, 20964, false);
			itemDefinition.name = "Test";
			itemDefinition.xOffset2d = 13;
			// A new array is assigned rather than writing into the old one. After copyDefinition,
			// inventoryOptions is the same array object as item 20964's, so writing its slots
			// would change that item's menu too.
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = "Open";
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Drop";
			break;
			
		case 24661:
			// With copyColors true, both colour arrays become the very arrays of item 13352. This
			// case leaves them as they are and replaces only the menu with a new array, so 13352
			// is not changed.
			copyDefinition(itemDefinition, 13352, true);
			itemDefinition.name = "Recover Special Potion";
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = "Drink";
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Drop";
			break;

		// In 24300 to 24304 every originalColors entry is 90 while the replacement values differ.
		// The two arrays are sized together in each case, with 2, 3, 3, 4 and 2 entries.
		case 24300:
			itemDefinition.replacementColors = new int[2];
			itemDefinition.originalColors = new int[2];
			itemDefinition.replacementColors[0] = 32854;
			itemDefinition.originalColors[0] = 90;
			itemDefinition.replacementColors[1] = 6331;
			itemDefinition.originalColors[1] = 90;
			break;
		case 24301:
			itemDefinition.replacementColors = new int[3];
			itemDefinition.originalColors = new int[3];
			itemDefinition.replacementColors[0] = 8741;
			itemDefinition.originalColors[0] = 90;
			itemDefinition.replacementColors[1] = 7349;
			itemDefinition.originalColors[1] = 90;
			itemDefinition.replacementColors[2] = 6331;
			itemDefinition.originalColors[2] = 90;
			break;
		case 24302:
			itemDefinition.replacementColors = new int[3];
			itemDefinition.originalColors = new int[3];
			itemDefinition.replacementColors[0] = 25238;
			itemDefinition.originalColors[0] = 90;
			itemDefinition.replacementColors[1] = 7349;
			itemDefinition.originalColors[1] = 90;
			itemDefinition.replacementColors[2] = 6331;
			itemDefinition.originalColors[2] = 90;
			break;
		case 24303:
			itemDefinition.replacementColors = new int[4];
			itemDefinition.originalColors = new int[4];
			itemDefinition.replacementColors[0] = 4550;
			itemDefinition.originalColors[0] = 90;
			itemDefinition.replacementColors[1] = 43072;
			itemDefinition.originalColors[1] = 90;
			itemDefinition.replacementColors[2] = 10275;
			itemDefinition.originalColors[2] = 90;
			itemDefinition.replacementColors[3] = 10283;
			itemDefinition.originalColors[3] = 90;
			break;
		case 24304:
			itemDefinition.replacementColors = new int[2];
			itemDefinition.originalColors = new int[2];
			itemDefinition.replacementColors[0] = 4626;
			itemDefinition.originalColors[0] = 90;
			itemDefinition.replacementColors[1] = 61;
			itemDefinition.originalColors[1] = 90;
			break;

		// Thirty ids share this body, listed out of numeric order. Adding an id here gives it Open
		// in slot 0 and Drop in slot 4 and changes nothing else.
		case 21882:
		case 13002:
		case 13000:
		case 12998:
		case 12996:
		case 12994:
		case 12992:
		case 12990:
		case 12988:
		case 12986:
		case 12984:
		case 12982:
		case 12980:
		case 12978:
		case 12976:
		case 12974:
		case 12972:
		case 13012:
		case 13014:
		case 13024:
		case 13026:
		case 12960:
		case 12962:
		case 12863:
		case 12873:
		case 12875:
		case 12877:
		case 12879:
		case 12881:
		case 12883:
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = "Open";
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Drop";
			break;
			
		// 12899 is also the notedId target of case 16544 below.
		case 12899:
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = null;
			itemDefinition.inventoryOptions[1] = "Wield";
			itemDefinition.inventoryOptions[2] = "Check";
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Uncharge";
			break;
			
		// Wield in slot 1, Dismantle in slot 3 and Drop in slot 4; no other field changes.
		case 12900:
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = null;
			itemDefinition.inventoryOptions[1] = "Wield";
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = "Dismantle";
			itemDefinition.inventoryOptions[4] = "Drop";
			break;

		// Builds the item by hand instead of copying another one: members is cleared, the model
		// and view are set directly, and there is one colour pair plus a ground menu with Take in
		// slot 2.
		case 15010:
			itemDefinition.members = false;
			itemDefinition.name = "Dark graceful dye";
			itemDefinition.zoom2d = 760;
			itemDefinition.xan2d = 124;
			itemDefinition.yan2d = 1920;
			itemDefinition.yOffset2d = -2;
			itemDefinition.replacementColors = new int[] { 25 };
			itemDefinition.originalColors = new int[] { 61 };
			itemDefinition.groundOptions = new String[] { null, null, "Take",
					null, null };
			itemDefinition.inventoryOptions = new String[] { null, null, null,
					null, "Drop" };
			itemDefinition.inventoryModel = 2705;
			break;
		// Gives the item a name, a ground menu with Take, Drop in slot 4, tradeable and examine
		// text, but leaves models and view as they came in.
		case 21270:
			itemDefinition.name = "Donator gems";
			itemDefinition.groundOptions = new String[] { null, null, "Take",
					null, null };
			itemDefinition.inventoryOptions = new String[] { null, null, null,
					null, "Drop" };
			itemDefinition.tradeable = true;
			// getBytes() encodes with the platform default charset, and examineText holds the
			// resulting bytes rather than a String.
			itemDefinition.examineText = "You can spend these in the donator shop.".getBytes();
			break;
		// Every view field is set explicitly, including the zeros and stackable false, so none of
		// the incoming view survives. Only slot 4 has an action, Summon.
		case 7677:
			itemDefinition.name = "Mini-me pet";
			itemDefinition.inventoryModel = 49;
			itemDefinition.zoom2d = 2400;
			itemDefinition.xan2d = 0;
			itemDefinition.yan2d = 0;
			itemDefinition.stackable = false;
			itemDefinition.xOffset2d = 0;
			itemDefinition.yOffset2d = 0;
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = null;
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Summon";
			break;
			
			case 16508:
				itemDefinition.name = "Genie pet";
				itemDefinition.inventoryOptions = new String[5];
				itemDefinition.inventoryOptions[0] = null;
				itemDefinition.inventoryOptions[1] = null;
				itemDefinition.inventoryOptions[2] = null; 
				itemDefinition.inventoryOptions[3] = null;
				itemDefinition.inventoryOptions[4] = "Drop";

				// The icon view is set by hand, but the model is read from ItemTable entry 326
				// afterwards; none of these fields reads another, so their order among themselves
				// does not matter.
				itemDefinition.zoom2d = 400;
				itemDefinition.xan2d = 0;
				itemDefinition.yan2d = 20;
				itemDefinition.xOffset2d = 0;
				itemDefinition.yOffset2d = 82;
				// Only index 0 of slotModels is read, so that entry must hold at least one model id
				// or this throws.
				itemDefinition.inventoryModel = ItemTable.get(326).slotModels[0];
				// Six pairs matched by index; for example, index 3 pairs replacement 43072 with
				// original 10.
				itemDefinition.replacementColors = new int[6];
				itemDefinition.replacementColors[0] = 4550;
				itemDefinition.replacementColors[1] = 6798;
				itemDefinition.replacementColors[2] = 926;
				itemDefinition.replacementColors[3] = 43072;
				itemDefinition.replacementColors[4] = 0;
				itemDefinition.replacementColors[5] = 25238;
				itemDefinition.originalColors = new int[6];
				itemDefinition.originalColors[0] = 0;
				itemDefinition.originalColors[1] = 0;
				itemDefinition.originalColors[2] = 0;
				itemDefinition.originalColors[3] = 10;
				itemDefinition.originalColors[4] = 957;
				itemDefinition.originalColors[5] = 0;
				break;
			// The braces give camelDefinition its own scope. Without them the local variable would
			// be visible in the later cases of this switch and would clash with any later
			// declaration of the same name.
			case 16511: {
				itemDefinition.name = "Camel pet";
				itemDefinition.inventoryOptions = new String[5];
				itemDefinition.inventoryOptions[0] = null;
				itemDefinition.inventoryOptions[1] = null;
				itemDefinition.inventoryOptions[2] = null;
				itemDefinition.inventoryOptions[3] = null;
				itemDefinition.inventoryOptions[4] = "Drop";
				// Takes its inventory model and view from item 7003
				ItemDefinition camelDefinition = ItemDefinition.getDefinition(7003);
				// Only these seven view and model fields come from 7003. Unlike copyDefinition,
				// worn models, options and value are not copied, so the menu set just above is
				// kept.
				itemDefinition.zoom2d = camelDefinition.zoom2d;
				itemDefinition.xan2d = camelDefinition.xan2d;
				itemDefinition.yan2d = camelDefinition.yan2d;
				itemDefinition.stackable = camelDefinition.stackable;
				itemDefinition.xOffset2d = camelDefinition.xOffset2d;
				itemDefinition.yOffset2d = camelDefinition.yOffset2d;
				itemDefinition.inventoryModel = camelDefinition.inventoryModel;
				itemDefinition.replacementColors = new int[3];
				itemDefinition.replacementColors[0] = 4552;
				itemDefinition.replacementColors[1] = 4535;
				itemDefinition.replacementColors[2] = 4544;
				itemDefinition.originalColors = new int[3];
				itemDefinition.originalColors[0] = 350;
				itemDefinition.originalColors[1] = 350;
				itemDefinition.originalColors[2] = 350;
				break;
			}
			// 16529 and 16573 match field for field except name, zoom2d and the ItemTable entry
			// the model comes from: 3500 with 1672 here, 8500 with 6593 there.
			case 16529:
				itemDefinition.name = "Ahrim pet";
				itemDefinition.inventoryOptions = new String[5];
				itemDefinition.inventoryOptions[0] = null;
				itemDefinition.inventoryOptions[1] = null;
				itemDefinition.inventoryOptions[2] = null; 
				itemDefinition.inventoryOptions[3] = null;
				itemDefinition.inventoryOptions[4] = "Drop";

				itemDefinition.zoom2d = 3500;
				itemDefinition.xan2d = 0;
				itemDefinition.yan2d = 200;
				itemDefinition.xOffset2d = 0;
				itemDefinition.yOffset2d = 0;
				// Uses the same first-model rule as the Genie pet: slotModels must not be empty.
				itemDefinition.inventoryModel = ItemTable.get(1672).slotModels[0];
				break;
			case 16573:
				itemDefinition.name = "Lava dragon pet";
				itemDefinition.inventoryOptions = new String[5];
				itemDefinition.inventoryOptions[0] = null;
				itemDefinition.inventoryOptions[1] = null;
				itemDefinition.inventoryOptions[2] = null; 
				itemDefinition.inventoryOptions[3] = null;
				itemDefinition.inventoryOptions[4] = "Drop";

				itemDefinition.zoom2d = 8500;
				itemDefinition.xan2d = 0;
				itemDefinition.yan2d = 200;
				itemDefinition.xOffset2d = 0;
				itemDefinition.yOffset2d = 0;
				// Uses the same first-model rule as the Genie pet: slotModels must not be empty.
				itemDefinition.inventoryModel = ItemTable.get(6593).slotModels[0];
				break;

		// Noted forms of existing items
		case 16530:
			// Every case in this block sets notedTemplate to 799 and changes no other field.
			itemDefinition.notedId = 12006;
			itemDefinition.notedTemplate = 799;
			break;
		case 16531:
			itemDefinition.notedId = 12931;
			itemDefinition.notedTemplate = 799;
			break;
		case 16532:
			itemDefinition.notedId = 12904;
			itemDefinition.notedTemplate = 799;
			break;
		case 16533:
			itemDefinition.notedId = 20526;
			itemDefinition.notedTemplate = 799;
			break;
		case 16534:
			itemDefinition.notedId = 13302;
			itemDefinition.notedTemplate = 799;
			break;
		case 16535:
			itemDefinition.notedId = 7458;
			itemDefinition.notedTemplate = 799;
			break;
		case 16536:
			itemDefinition.notedId = 7459;
			itemDefinition.notedTemplate = 799;
			break;
		case 16537:
			itemDefinition.notedId = 7460;
			itemDefinition.notedTemplate = 799;
			break;
		case 16538:
			itemDefinition.notedId = 7461;
			itemDefinition.notedTemplate = 799;
			break;
		case 16539:
			itemDefinition.notedId = 7462;
			itemDefinition.notedTemplate = 799;
			break;
		case 16540:
			itemDefinition.notedId = 10887;
			itemDefinition.notedTemplate = 799;
			break;
		case 16541:
			itemDefinition.notedId = 20714;
			itemDefinition.notedTemplate = 799;
			break;
		case 16542:
			itemDefinition.notedId = 13199;
			itemDefinition.notedTemplate = 799;
			break;
		case 16543:
			itemDefinition.notedId = 13197;
			itemDefinition.notedTemplate = 799;
			break;
		case 16544:
			itemDefinition.notedId = 12899;
			itemDefinition.notedTemplate = 799;
			break;
		case 16545:
			itemDefinition.notedId = 4225;
			itemDefinition.notedTemplate = 799;
			break;
		case 16546:
			itemDefinition.notedId = 19710;
			itemDefinition.notedTemplate = 799;
			break;
		case 16547:
			itemDefinition.notedId = 11771;
			itemDefinition.notedTemplate = 799;
			break;
		case 16548:
			itemDefinition.notedId = 11770;
			itemDefinition.notedTemplate = 799;
			break;
		case 16549:
			itemDefinition.notedId = 11773;
			itemDefinition.notedTemplate = 799;
			break;
		case 16550:
			itemDefinition.notedId = 11772;
			itemDefinition.notedTemplate = 799;
			break;
		case 16551:
			itemDefinition.notedId = 12691;
			itemDefinition.notedTemplate = 799;
			break;
		case 16552:
			itemDefinition.notedId = 12692;
			itemDefinition.notedTemplate = 799;
			break;
		case 16553:
			itemDefinition.notedId = 13202;
			itemDefinition.notedTemplate = 799;
			break;
		case 16554:
			itemDefinition.notedId = 21633;
			itemDefinition.notedTemplate = 799;
			break;
		case 16555:
			itemDefinition.notedId = 22002;
			itemDefinition.notedTemplate = 799;
			break;
		case 16556:
			itemDefinition.notedId = 21298;
			itemDefinition.notedTemplate = 799;
			break;
		case 16557:
			itemDefinition.notedId = 21301;
			itemDefinition.notedTemplate = 799;
			break;
		case 16558:
			itemDefinition.notedId = 21304;
			itemDefinition.notedTemplate = 799;
			break;
		case 16559:
			itemDefinition.notedId = 13081;
			itemDefinition.notedTemplate = 799;
			break;
		case 16560:
			itemDefinition.notedId = 11061;
			itemDefinition.notedTemplate = 799;
			break;
		case 16561:
			itemDefinition.notedId = 6524;
			itemDefinition.notedTemplate = 799;
			break;
		case 16562:
			itemDefinition.notedId = 19564;
			itemDefinition.notedTemplate = 799;
			break;
			
		// Sets a notedId without a notedTemplate, unlike the block above, and builds the item
		// fully by hand: inventory model, one worn model used for both male and female, view, and
		// a menu with only Destroy.
		case 16574:
			itemDefinition.name = "Soul snatcher";
			itemDefinition.notedId = 10011;
			itemDefinition.inventoryModel = 19407;
			itemDefinition.maleModel = 19840;
			itemDefinition.femaleModel = 19840;
			itemDefinition.team = 6;
			itemDefinition.zoom2d = 1440;
			itemDefinition.yan2d = 1956;
			itemDefinition.xan2d = 152;
			itemDefinition.xOffset2d = -7;
			itemDefinition.yOffset2d = 1;
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = null;
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Destroy";
			break;
		// 16575 and 16576 match field for field except name and originalColors[0]; both link to
		// notedId 13246 and set femaleModel to -1.
		case 16575:
			itemDefinition.name = "Empty jar";
			itemDefinition.notedId = 13246;
			itemDefinition.inventoryModel = 28441;
			itemDefinition.femaleModel = -1;
			itemDefinition.zoom2d = 590;
			itemDefinition.yan2d = 1756;
			itemDefinition.xan2d = 280;
			itemDefinition.xOffset2d = 13;
			itemDefinition.yOffset2d = 60;
			itemDefinition.replacementColors = new int[1];
			itemDefinition.originalColors = new int[1];
			itemDefinition.replacementColors[0] = 10401;
			itemDefinition.originalColors[0] = 80;
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = null;
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Destroy";
			break;
		case 16576:
			itemDefinition.name = "Werewolf soul";
			itemDefinition.notedId = 13246;
			itemDefinition.inventoryModel = 28441;
			itemDefinition.femaleModel = -1;
			itemDefinition.zoom2d = 590;
			itemDefinition.yan2d = 1756;
			itemDefinition.xan2d = 280;
			itemDefinition.xOffset2d = 13;
			itemDefinition.yOffset2d = 60;
			itemDefinition.replacementColors = new int[1];
			itemDefinition.originalColors = new int[1];
			itemDefinition.replacementColors[0] = 10401;
			// The original colour is computed by ValueUtil.pack from three components on each
			// call, not written as a literal like the 80 in 16575.
			itemDefinition.originalColors[0] = ValueUtil.pack(54, 29, 28);
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = null;
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Destroy";
			break;
		// Sets separate male and female worn models along with the view, and offers Wear in slot 1
		// and Destroy in slot 4.
		case 16577:
			itemDefinition.name = "Amulet of furry";
			itemDefinition.inventoryModel = 9633;
			itemDefinition.maleModel = 9642;
			itemDefinition.femaleModel = 9644;
			itemDefinition.zoom2d = 620;
			itemDefinition.yan2d = 68;
			itemDefinition.xan2d = 424;
			itemDefinition.xOffset2d = 1;
			itemDefinition.yOffset2d = 16;
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = null;
			itemDefinition.inventoryOptions[1] = "Wear";
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Destroy";
			break;
		case 16578:
			itemDefinition.name = "Infernal max cape";
			itemDefinition.inventoryModel = 33145;
			itemDefinition.maleModel = 33102;
			itemDefinition.femaleModel = 33114;
			itemDefinition.zoom2d = 2232;
			itemDefinition.yan2d = 27;
			itemDefinition.xan2d = 687;
			itemDefinition.yOffset2d = -5;
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = null;
			itemDefinition.inventoryOptions[1] = "Wear";
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Drop";
			// originalTextureColors and modifiedTextureColors are short arrays sized together, one
			// entry each here and in 16579. They are separate from the int colour arrays, which
			// this case leaves untouched.
			itemDefinition.originalTextureColors = new short[1];
			itemDefinition.modifiedTextureColors = new short[1];
			itemDefinition.originalTextureColors[0] = 59;
			itemDefinition.modifiedTextureColors[0] = 61;
			break;
		case 16579:
			itemDefinition.name = "Fire cape";
			itemDefinition.inventoryModel = 9631;
			itemDefinition.maleModel = 9638;
			itemDefinition.femaleModel = 9640;
			itemDefinition.zoom2d = 2086;
			itemDefinition.yan2d = 2031;
			itemDefinition.xan2d = 567;
			itemDefinition.xOffset2d = -4;
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = null;
			itemDefinition.inventoryOptions[1] = "Wear";
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Drop";
			itemDefinition.originalTextureColors = new short[1];
			itemDefinition.modifiedTextureColors = new short[1];
			itemDefinition.originalTextureColors[0] = 40;
			itemDefinition.modifiedTextureColors[0] = 56;
			break;

		// 19564 is also the notedId target of case 16562 above.
		case 19564:
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = "Commune";
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = "Toggle";
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Destroy";
			break;
			
		case 15006:
			// Copies 16436 without colours, then gives the item its own two-entry colour arrays.
			// The menu stays the array shared with 16436 and is not written to.
			copyDefinition(itemDefinition, 16436, false);
			itemDefinition.name = "Voting mystery box";
			itemDefinition.originalColors = new int[2];
			itemDefinition.originalColors[0] = 2999;
			itemDefinition.originalColors[1] = 22410;
			itemDefinition.replacementColors = new int[2];
			itemDefinition.replacementColors[0] = 127;
			itemDefinition.replacementColors[1] = -14400;
			break;

		case 15007:
			copyDefinition(itemDefinition, 16436, false);
			itemDefinition.name = "Mysterious loot box";
			// This case uses the 15006 values in swapped roles: 2999 and 22410 are replacements
			// here and originals there. The other pair is 127 with -22239, where 15006 has -14400.
			itemDefinition.replacementColors = new int[2];
			itemDefinition.replacementColors[0] = 2999;
			itemDefinition.replacementColors[1] = 22410;
			itemDefinition.originalColors = new int[2];
			itemDefinition.originalColors[0] = 127;
			itemDefinition.originalColors[1] = -22239;
			break;
			
		case 16500:
			// Copies colours as well as the model from 24719, then replaces the shared menu with a
			// new array that has only Drop, for the same reason as in 24660.
			copyDefinition(itemDefinition, 24719, true);
			itemDefinition.name = "Wilderness slayer tokens";
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = null;
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Drop";
			break;

		// Gem bonds
		case 15000:
			// Eight gem bond cases, 15000 to 15005 plus 15008 and 15009, follow one pattern: copy
			// 13190 without colours, offer Redeem and Destroy, use the same seven originalColors
			// and repeat one replacement value seven times. Only the name and that value differ
			// between them.
			copyDefinition(itemDefinition, 13190, false);
			itemDefinition.name = "50 Gem bond";
			// A new array replaces the menu shared with 13190 after the copy, so item 13190's menu
			// is left as it was.
			itemDefinition.inventoryOptions = new String[] { "Redeem", null,
					null, null, "Destroy" };
			itemDefinition.originalColors = new int[] { 20416, 22464,
					22305, 22181, 22449, 22451, 21435 };
			itemDefinition.replacementColors = new int[] { 305770, 305770,
					305770, 305770, 305770, 305770, 305770 };
			itemDefinition.examineText = "Redeem this to gain gems to spend in the donator shop.".getBytes();
			break;
		case 15001:
			copyDefinition(itemDefinition, 13190, false);
			itemDefinition.name = "100 Gem bond";
			itemDefinition.inventoryOptions = new String[] { "Redeem", null,
					null, null, "Destroy" };
			itemDefinition.originalColors = new int[] { 20416, 22464,
					22305, 22181, 22449, 22451, 21435 };
			itemDefinition.replacementColors = new int[] { 933, 933, 933,
					933, 933, 933, 933 };
			itemDefinition.examineText = "Redeem this to gain gems to spend in the donator shop.".getBytes();
			break;
		case 15002:
			copyDefinition(itemDefinition, 13190, false);
			itemDefinition.name = "250 Gem bond";
			itemDefinition.inventoryOptions = new String[] { "Redeem", null,
					null, null, "Destroy" };
			itemDefinition.originalColors = new int[] { 20416, 22464,
					22305, 22181, 22449, 22451, 21435 };
			itemDefinition.replacementColors = new int[] { 350770, 350770,
					350770, 350770, 350770, 350770, 350770 };
			itemDefinition.examineText = "Redeem this to gain gems to spend in the donator shop.".getBytes();
			break;
		case 15003:
			copyDefinition(itemDefinition, 13190, false);
			itemDefinition.name = "1,000 Gem bond";
			itemDefinition.inventoryOptions = new String[] { "Redeem", null,
					null, null, "Destroy" };
			itemDefinition.originalColors = new int[] { 20416, 22464,
					22305, 22181, 22449, 22451, 21435 };
			itemDefinition.replacementColors = new int[] { 6073, 6073, 6073,
					6073, 6073, 6073, 6073 };
			itemDefinition.examineText = "Redeem this to gain gems to spend in the donator shop.".getBytes();
			break;
		case 15004:
			copyDefinition(itemDefinition, 13190, false);
			itemDefinition.name = "2,500 Gem bond";
			itemDefinition.inventoryOptions = new String[] { "Redeem", null,
					null, null, "Destroy" };
			itemDefinition.originalColors = new int[] { 20416, 22464,
					22305, 22181, 22449, 22451, 21435 };
			itemDefinition.replacementColors = new int[] { 11200, 11200,
					11200, 11200, 11200, 11200, 11200 };
			itemDefinition.examineText = "Redeem this to gain gems to spend in the donator shop.".getBytes();
			break;
		case 15005:
			copyDefinition(itemDefinition, 13190, false);
			itemDefinition.name = "5,000 Gem bond";
			itemDefinition.inventoryOptions = new String[] { "Redeem", null,
					null, null, "Destroy" };
			itemDefinition.originalColors = new int[] { 20416, 22464,
					22305, 22181, 22449, 22451, 21435 };
			itemDefinition.replacementColors = new int[] { -14400, -14400,
					-14400, -14400, -14400, -14400, -14400 };
			itemDefinition.examineText = "Redeem this to gain gems to spend in the donator shop.".getBytes();
			break;
		case 15008:
			copyDefinition(itemDefinition, 13190, false);
			itemDefinition.name = "25 Gem bond";
			itemDefinition.inventoryOptions = new String[] { "Redeem", null,
					null, null, "Destroy" };
			itemDefinition.originalColors = new int[] { 20416, 22464,
					22305, 22181, 22449, 22451, 21435 };
			itemDefinition.replacementColors = new int[] { 65, 65, 65, 65,
					65, 65, 65 };
			itemDefinition.examineText = "Redeem this to gain gems to spend in the donator shop.".getBytes();
			break;
		case 15009:
			copyDefinition(itemDefinition, 13190, false);
			itemDefinition.name = "10 Gem bond";
			itemDefinition.inventoryOptions = new String[] { "Redeem", null,
					null, null, "Destroy" };
			itemDefinition.originalColors = new int[] { 20416, 22464,
					22305, 22181, 22449, 22451, 21435 };
			itemDefinition.replacementColors = new int[] { 126, 126, 126,
					126, 126, 126, 126 };
			itemDefinition.examineText = "Redeem this to gain gems to spend in the donator shop.".getBytes();
			break;
		}
	}

	/**
	 * Copies the model and inventory view of another item definition,
	 * including its model colours when copyColors is set.
	 */
	public static void copyDefinition(ItemDefinition itemDefinition,
			int sourceId, boolean copyColors) {
		// sourceId names the source to read from, not the definition being changed.
		ItemDefinition source = ItemDefinition
				.getDefinition(sourceId);
		// Each assignment stores the source's value or array reference directly. inventoryOptions,
		// and the colour arrays when they are copied, therefore become the same array objects as
		// the source's, and callers here assign new arrays rather than writing into them.
		itemDefinition.inventoryModel = source.inventoryModel;
		itemDefinition.zoom2d = source.zoom2d;
		itemDefinition.xan2d = source.xan2d;
		itemDefinition.yan2d = source.yan2d;
		itemDefinition.stackable = source.stackable;
		// Both pairs of worn models are copied. Name, notedId, tradeable, members and examineText
		// are not, so each caller sets the name itself afterwards.
		itemDefinition.maleModel2 = source.maleModel2;
		itemDefinition.femaleModel2 = source.femaleModel2;
		itemDefinition.maleModel = source.maleModel;
		itemDefinition.xOffset2d = source.xOffset2d;
		itemDefinition.yOffset2d = source.yOffset2d;
		itemDefinition.inventoryOptions = source.inventoryOptions;
		itemDefinition.femaleModel = source.femaleModel;
		itemDefinition.value = source.value;
		// With copyColors false, both colour arrays keep whatever the target already had; 15006,
		// 15007 and the gem bonds then assign their own.
		if (copyColors) {
			itemDefinition.replacementColors = source.replacementColors;
			itemDefinition.originalColors = source.originalColors;
		}
	}
}
