package com.elrilix.client;

/**
 * Each case writes straight into the definition passed in. Ids with no case, and outside the range
 * below, are left exactly as loaded.
 */
public class ItemPresets {

	/**
	 * Applies the client-side overrides for the item definition with the given id.
	 */
	public static void applyPreset(ItemDefinition itemDefinition,
			int itemDefinitionId) {
		ItemDefinition itemDefinition2 = null;
		ItemDefinition itemDefinition3 = null;
		ItemDefinition itemDefinition4 = null;
		int itemNameId = -1;
		int itemNameId2 = -1;
		int itemNameId3 = -1;
		int itemNameId4 = -1;
		int itemNameId5 = -1;
		// This runs before the switch, so a case for one of these ids would replace these options.
		// No case below uses an id from 12746 to 12756 inclusive.
		if (itemDefinitionId >= 12746 && itemDefinitionId <= 12756) {
			// Option arrays built in this method always have five slots, indexed 0 to 4, with null
			// where a slot has no option.
			itemDefinition.inventoryOptions = new String[] { "Redeem", null,
					null, null, "Destroy" };
		}
		// A case sets only the fields it names, plus whatever copyDefinition copies. Every other
		// field keeps the value the definition already held.
		switch (itemDefinitionId) {
		case 607:
			itemDefinition.name = "Streak protection scroll";
			itemDefinition.inventoryOptions = new String[] { "Claim", null,
					null, null, "Drop" };
			// Every case here gives originalModelColors and modifiedModelColors the same length.
			// Keep the two matched when adding or removing entries.
			itemDefinition.originalModelColors = new int[1];
			itemDefinition.originalModelColors[0] = 10351;
			itemDefinition.modifiedModelColors = new int[1];
			itemDefinition.modifiedModelColors[0] = 12863;
			itemDefinition.inventoryXOffset = 1;
			itemDefinition.inventoryYOffset = 7;
			itemDefinition.inventoryPitch = 505;
			itemDefinition.inventoryYaw = 1;
			itemDefinition.stackable = 1;
			break;

		case 8013:
			itemDefinition.name = "Home teleport";
			break;
			
		case 10934:
			itemDefinition.name = "500k OSGP token";
			// The 10934, 10935 and 10936 tokens share options, original colours and tradeable.
			// Only name and modifiedModelColors differ between the three.
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = "Redeem";
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = "Convert";
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Destroy";
			itemDefinition.originalModelColors = new int[2];
			itemDefinition.originalModelColors[0] = 9164;
			itemDefinition.originalModelColors[1] = 6742;
			itemDefinition.modifiedModelColors = new int[2];
			itemDefinition.modifiedModelColors[0] = 5652;
			itemDefinition.modifiedModelColors[1] = 5652;
			itemDefinition.tradeable = true;
			break;

		// Both ids fall through to the same options.
		case 4214:
		case 13081:
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = null;
			itemDefinition.inventoryOptions[1] = "Wield";
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Drop";
			break;
			
		case 10935:
			itemDefinition.name = "1m OSGP token";
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = "Redeem";
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = "Convert";
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Destroy";
			itemDefinition.originalModelColors = new int[2];
			itemDefinition.originalModelColors[0] = 9164;
			itemDefinition.originalModelColors[1] = 6742;
			itemDefinition.modifiedModelColors = new int[2];
			itemDefinition.modifiedModelColors[0] = -22440;
			itemDefinition.modifiedModelColors[1] = -22440;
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
			itemDefinition.originalModelColors = new int[2];
			itemDefinition.originalModelColors[0] = 9164;
			itemDefinition.originalModelColors[1] = 6742;
			itemDefinition.modifiedModelColors = new int[2];
			itemDefinition.modifiedModelColors[0] = 8128;
			itemDefinition.modifiedModelColors[1] = 8128;
			itemDefinition.tradeable = true;
			break;
			
			
		case 23490:
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = "Information";
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Drop";
			break;
			
		case 24660:
			// copyDefinition runs first so the name, offset and options set after it win over the
			// copied values. Moving it below them would undo them.
			copyDefinition(itemDefinition, 20964, false);
			itemDefinition.name = "Test";
			itemDefinition.inventoryXOffset = 13;
			// A new array is built here rather than filled in place, because copyDefinition leaves
			// this field pointing at item 20964's own array.
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = "Open";
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Drop";
			break;
			
		case 24661:
			// With copyColors true, the colour arrays are the same array objects as item 13352's.
			// Writing into them would change that item too.
			copyDefinition(itemDefinition, 13352, true);
			itemDefinition.name = "Recover Special Potion";
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = "Drink";
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Drop";
			break;

		// Cases 24300 to 24304 map every entry from 90. Each builds fresh arrays, so any colours
		// the definition had are dropped.
		case 24300:
			itemDefinition.modifiedModelColors = new int[2];
			itemDefinition.originalModelColors = new int[2];
			itemDefinition.modifiedModelColors[0] = 32854;
			itemDefinition.originalModelColors[0] = 90;
			itemDefinition.modifiedModelColors[1] = 6331;
			itemDefinition.originalModelColors[1] = 90;
			break;
		case 24301:
			itemDefinition.modifiedModelColors = new int[3];
			itemDefinition.originalModelColors = new int[3];
			itemDefinition.modifiedModelColors[0] = 8741;
			itemDefinition.originalModelColors[0] = 90;
			itemDefinition.modifiedModelColors[1] = 7349;
			itemDefinition.originalModelColors[1] = 90;
			itemDefinition.modifiedModelColors[2] = 6331;
			itemDefinition.originalModelColors[2] = 90;
			break;
		case 24302:
			itemDefinition.modifiedModelColors = new int[3];
			itemDefinition.originalModelColors = new int[3];
			itemDefinition.modifiedModelColors[0] = 25238;
			itemDefinition.originalModelColors[0] = 90;
			itemDefinition.modifiedModelColors[1] = 7349;
			itemDefinition.originalModelColors[1] = 90;
			itemDefinition.modifiedModelColors[2] = 6331;
			itemDefinition.originalModelColors[2] = 90;
			break;
		case 24303:
			itemDefinition.modifiedModelColors = new int[4];
			itemDefinition.originalModelColors = new int[4];
			itemDefinition.modifiedModelColors[0] = 4550;
			itemDefinition.originalModelColors[0] = 90;
			itemDefinition.modifiedModelColors[1] = 43072;
			itemDefinition.originalModelColors[1] = 90;
			itemDefinition.modifiedModelColors[2] = 10275;
			itemDefinition.originalModelColors[2] = 90;
			itemDefinition.modifiedModelColors[3] = 10283;
			itemDefinition.originalModelColors[3] = 90;
			break;
		case 24304:
			itemDefinition.modifiedModelColors = new int[2];
			itemDefinition.originalModelColors = new int[2];
			itemDefinition.modifiedModelColors[0] = 4626;
			itemDefinition.originalModelColors[0] = 90;
			itemDefinition.modifiedModelColors[1] = 61;
			itemDefinition.originalModelColors[1] = 90;
			break;

		// All thirty labels fall through to one body. Adding an id here gives it the same Open and
		// Drop options.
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
			
		// Case 16544 sets its notedId to this id.
		case 12899:
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = null;
			itemDefinition.inventoryOptions[1] = "Wield";
			itemDefinition.inventoryOptions[2] = "Check";
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Uncharge";
			break;
			
		case 12900:
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = null;
			itemDefinition.inventoryOptions[1] = "Wield";
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = "Dismantle";
			itemDefinition.inventoryOptions[4] = "Drop";
			break;

		case 15010:
			itemDefinition.members = false;
			itemDefinition.name = "Dark graceful dye";
			itemDefinition.inventoryZoom = 760;
			itemDefinition.inventoryPitch = 124;
			itemDefinition.inventoryYaw = 1920;
			itemDefinition.inventoryYOffset = -2;
			itemDefinition.modifiedModelColors = new int[] { 25 };
			itemDefinition.originalModelColors = new int[] { 61 };
			itemDefinition.groundOptions = new String[] { null, null, "Take",
					null, null };
			itemDefinition.inventoryOptions = new String[] { null, null, null,
					null, "Drop" };
			itemDefinition.inventoryModelId = 2705;
			break;
		case 21270:
			itemDefinition.name = "Donator gems";
			itemDefinition.groundOptions = new String[] { null, null, "Take",
					null, null };
			itemDefinition.inventoryOptions = new String[] { null, null, null,
					null, "Drop" };
			itemDefinition.tradeable = true;
			// getBytes() with no argument encodes with the platform default charset.
			itemDefinition.examineText = "You can spend these in the donator shop.".getBytes();
			break;
		case 7677:
			itemDefinition.name = "Mini-me pet";
			itemDefinition.inventoryModelId = 49;
			itemDefinition.inventoryZoom = 2400;
			itemDefinition.inventoryPitch = 0;
			itemDefinition.inventoryYaw = 0;
			// Zero is written explicitly, so values loaded for this id do not carry over.
			itemDefinition.stackable = 0;
			itemDefinition.inventoryXOffset = 0;
			itemDefinition.inventoryYOffset = 0;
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

				itemDefinition.inventoryZoom = 400;
				itemDefinition.inventoryPitch = 0;
				itemDefinition.inventoryYaw = 20;
				itemDefinition.inventoryXOffset = 0;
				itemDefinition.inventoryYOffset = 82;
				// Only index 0 of modelIds is read, so that entry must hold at least one model id
				// or this throws.
				itemDefinition.inventoryModelId = ItemTable.get(326).modelIds[0];
				itemDefinition.modifiedModelColors = new int[6];
				itemDefinition.modifiedModelColors[0] = 4550;
				itemDefinition.modifiedModelColors[1] = 6798;
				itemDefinition.modifiedModelColors[2] = 926;
				itemDefinition.modifiedModelColors[3] = 43072;
				itemDefinition.modifiedModelColors[4] = 0;
				itemDefinition.modifiedModelColors[5] = 25238;
				itemDefinition.originalModelColors = new int[6];
				itemDefinition.originalModelColors[0] = 0;
				itemDefinition.originalModelColors[1] = 0;
				itemDefinition.originalModelColors[2] = 0;
				itemDefinition.originalModelColors[3] = 10;
				itemDefinition.originalModelColors[4] = 957;
				itemDefinition.originalModelColors[5] = 0;
				break;
			// The braces give camelDefinition a scope of its own, so the name cannot clash with
			// locals in other cases of this switch.
			case 16511: {
				itemDefinition.name = "Camel pet";
				itemDefinition.inventoryOptions = new String[5];
				itemDefinition.inventoryOptions[0] = null;
				itemDefinition.inventoryOptions[1] = null;
				itemDefinition.inventoryOptions[2] = null;
				itemDefinition.inventoryOptions[3] = null;
				itemDefinition.inventoryOptions[4] = "Drop";
				// Takes its inventory model and view from item 7003
				ItemDefinition camelDefinition = ItemDefinition.lookup(7003);
				itemDefinition.inventoryZoom = camelDefinition.inventoryZoom;
				itemDefinition.inventoryPitch = camelDefinition.inventoryPitch;
				itemDefinition.inventoryYaw = camelDefinition.inventoryYaw;
				// stackable is taken from item 7003 as well, not only the view fields.
				itemDefinition.stackable = camelDefinition.stackable;
				itemDefinition.inventoryXOffset = camelDefinition.inventoryXOffset;
				itemDefinition.inventoryYOffset = camelDefinition.inventoryYOffset;
				itemDefinition.inventoryModelId = camelDefinition.inventoryModelId;
				// Colours are set after the copy and do not come from item 7003.
				itemDefinition.modifiedModelColors = new int[3];
				itemDefinition.modifiedModelColors[0] = 4552;
				itemDefinition.modifiedModelColors[1] = 4535;
				itemDefinition.modifiedModelColors[2] = 4544;
				itemDefinition.originalModelColors = new int[3];
				itemDefinition.originalModelColors[0] = 350;
				itemDefinition.originalModelColors[1] = 350;
				itemDefinition.originalModelColors[2] = 350;
				break;
			}
			case 16529:
				itemDefinition.name = "Ahrim pet";
				itemDefinition.inventoryOptions = new String[5];
				itemDefinition.inventoryOptions[0] = null;
				itemDefinition.inventoryOptions[1] = null;
				itemDefinition.inventoryOptions[2] = null; 
				itemDefinition.inventoryOptions[3] = null;
				itemDefinition.inventoryOptions[4] = "Drop";

				itemDefinition.inventoryZoom = 3500;
				itemDefinition.inventoryPitch = 0;
				itemDefinition.inventoryYaw = 200;
				itemDefinition.inventoryXOffset = 0;
				itemDefinition.inventoryYOffset = 0;
				// Uses the same first-model rule as the Genie pet: modelIds must not be empty.
				itemDefinition.inventoryModelId = ItemTable.get(1672).modelIds[0];
				break;
			case 16573:
				itemDefinition.name = "Lava dragon pet";
				itemDefinition.inventoryOptions = new String[5];
				itemDefinition.inventoryOptions[0] = null;
				itemDefinition.inventoryOptions[1] = null;
				itemDefinition.inventoryOptions[2] = null; 
				itemDefinition.inventoryOptions[3] = null;
				itemDefinition.inventoryOptions[4] = "Drop";

				itemDefinition.inventoryZoom = 8500;
				itemDefinition.inventoryPitch = 0;
				itemDefinition.inventoryYaw = 200;
				itemDefinition.inventoryXOffset = 0;
				itemDefinition.inventoryYOffset = 0;
				// Uses the same first-model rule as the Genie pet: modelIds must not be empty.
				itemDefinition.inventoryModelId = ItemTable.get(6593).modelIds[0];
				break;

		// Noted forms of existing items
		case 16530:
			// Every case in this block sets noteTemplateId to 799 and changes no other field.
			itemDefinition.notedId = 12006;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16531:
			itemDefinition.notedId = 12931;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16532:
			itemDefinition.notedId = 12904;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16533:
			itemDefinition.notedId = 20526;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16534:
			itemDefinition.notedId = 13302;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16535:
			itemDefinition.notedId = 7458;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16536:
			itemDefinition.notedId = 7459;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16537:
			itemDefinition.notedId = 7460;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16538:
			itemDefinition.notedId = 7461;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16539:
			itemDefinition.notedId = 7462;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16540:
			itemDefinition.notedId = 10887;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16541:
			itemDefinition.notedId = 20714;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16542:
			itemDefinition.notedId = 13199;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16543:
			itemDefinition.notedId = 13197;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16544:
			itemDefinition.notedId = 12899;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16545:
			itemDefinition.notedId = 4225;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16546:
			itemDefinition.notedId = 19710;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16547:
			itemDefinition.notedId = 11771;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16548:
			itemDefinition.notedId = 11770;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16549:
			itemDefinition.notedId = 11773;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16550:
			itemDefinition.notedId = 11772;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16551:
			itemDefinition.notedId = 12691;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16552:
			itemDefinition.notedId = 12692;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16553:
			itemDefinition.notedId = 13202;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16554:
			itemDefinition.notedId = 21633;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16555:
			itemDefinition.notedId = 22002;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16556:
			itemDefinition.notedId = 21298;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16557:
			itemDefinition.notedId = 21301;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16558:
			itemDefinition.notedId = 21304;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16559:
			// 13081 also has its own case above, which sets its options.
			itemDefinition.notedId = 13081;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16560:
			itemDefinition.notedId = 11061;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16561:
			itemDefinition.notedId = 6524;
			itemDefinition.noteTemplateId = 799;
			break;
		case 16562:
			// 19564 also has its own case below, which sets its options.
			itemDefinition.notedId = 19564;
			itemDefinition.noteTemplateId = 799;
			break;
			
		case 16574:
			itemDefinition.name = "Soul snatcher";
			itemDefinition.notedId = 10011;
			itemDefinition.inventoryModelId = 19407;
			itemDefinition.maleWieldModel = 19840;
			itemDefinition.femaleWieldModel = 19840;
			itemDefinition.team = 6;
			itemDefinition.inventoryZoom = 1440;
			itemDefinition.inventoryYaw = 1956;
			itemDefinition.inventoryPitch = 152;
			itemDefinition.inventoryXOffset = -7;
			itemDefinition.inventoryYOffset = 1;
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = null;
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Destroy";
			break;
		case 16575:
			itemDefinition.name = "Empty jar";
			itemDefinition.notedId = 13246;
			itemDefinition.inventoryModelId = 28441;
			itemDefinition.femaleWieldModel = -1;
			itemDefinition.inventoryZoom = 590;
			itemDefinition.inventoryYaw = 1756;
			itemDefinition.inventoryPitch = 280;
			itemDefinition.inventoryXOffset = 13;
			itemDefinition.inventoryYOffset = 60;
			itemDefinition.modifiedModelColors = new int[1];
			itemDefinition.originalModelColors = new int[1];
			itemDefinition.modifiedModelColors[0] = 10401;
			itemDefinition.originalModelColors[0] = 80;
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = null;
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Destroy";
			break;
		case 16576:
			// This case matches 16575 field for field, apart from name and the original colour.
			// Keep the two in step when changing shared fields.
			itemDefinition.name = "Werewolf soul";
			itemDefinition.notedId = 13246;
			itemDefinition.inventoryModelId = 28441;
			itemDefinition.femaleWieldModel = -1;
			itemDefinition.inventoryZoom = 590;
			itemDefinition.inventoryYaw = 1756;
			itemDefinition.inventoryPitch = 280;
			itemDefinition.inventoryXOffset = 13;
			itemDefinition.inventoryYOffset = 60;
			itemDefinition.modifiedModelColors = new int[1];
			itemDefinition.originalModelColors = new int[1];
			itemDefinition.modifiedModelColors[0] = 10401;
			itemDefinition.originalModelColors[0] = ValueUtil.pack(54, 29, 28);
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = null;
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Destroy";
			break;
		case 16577:
			itemDefinition.name = "Amulet of furry";
			itemDefinition.inventoryModelId = 9633;
			itemDefinition.maleWieldModel = 9642;
			itemDefinition.femaleWieldModel = 9644;
			itemDefinition.inventoryZoom = 620;
			itemDefinition.inventoryYaw = 68;
			itemDefinition.inventoryPitch = 424;
			itemDefinition.inventoryXOffset = 1;
			itemDefinition.inventoryYOffset = 16;
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = null;
			itemDefinition.inventoryOptions[1] = "Wear";
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Destroy";
			break;
		case 16578:
			itemDefinition.name = "Infernal max cape";
			itemDefinition.inventoryModelId = 33145;
			itemDefinition.maleWieldModel = 33102;
			itemDefinition.femaleWieldModel = 33114;
			itemDefinition.inventoryZoom = 2232;
			itemDefinition.inventoryYaw = 27;
			itemDefinition.inventoryPitch = 687;
			itemDefinition.inventoryYOffset = -5;
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = null;
			itemDefinition.inventoryOptions[1] = "Wear";
			itemDefinition.inventoryOptions[2] = null;
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Drop";
			// The texture colour arrays are short[], unlike the int[] model colours, so each
			// literal must fit in a short.
			itemDefinition.originalTextureColors = new short[1];
			itemDefinition.modifiedTextureColors = new short[1];
			itemDefinition.originalTextureColors[0] = 59;
			itemDefinition.modifiedTextureColors[0] = 61;
			break;
		case 16579:
			itemDefinition.name = "Fire cape";
			itemDefinition.inventoryModelId = 9631;
			itemDefinition.maleWieldModel = 9638;
			itemDefinition.femaleWieldModel = 9640;
			itemDefinition.inventoryZoom = 2086;
			itemDefinition.inventoryYaw = 2031;
			itemDefinition.inventoryPitch = 567;
			itemDefinition.inventoryXOffset = -4;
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

		case 19564:
			itemDefinition.inventoryOptions = new String[5];
			itemDefinition.inventoryOptions[0] = "Commune";
			itemDefinition.inventoryOptions[1] = null;
			itemDefinition.inventoryOptions[2] = "Toggle";
			itemDefinition.inventoryOptions[3] = null;
			itemDefinition.inventoryOptions[4] = "Destroy";
			break;
			
		case 15006:
			// Colours are not copied, and both arrays are then rebuilt here. Cases 15006 and 15007
			// share the source 16436.
			copyDefinition(itemDefinition, 16436, false);
			itemDefinition.name = "Voting mystery box";
			itemDefinition.originalModelColors = new int[2];
			itemDefinition.originalModelColors[0] = 2999;
			itemDefinition.originalModelColors[1] = 22410;
			itemDefinition.modifiedModelColors = new int[2];
			itemDefinition.modifiedModelColors[0] = 127;
			itemDefinition.modifiedModelColors[1] = -14400;
			break;

		case 15007:
			copyDefinition(itemDefinition, 16436, false);
			itemDefinition.name = "Mysterious loot box";
			itemDefinition.modifiedModelColors = new int[2];
			itemDefinition.modifiedModelColors[0] = 2999;
			itemDefinition.modifiedModelColors[1] = 22410;
			itemDefinition.originalModelColors = new int[2];
			itemDefinition.originalModelColors[0] = 127;
			itemDefinition.originalModelColors[1] = -22239;
			break;
			
		case 16500:
			// The options are replaced with a new array, so item 24719's shared array is not
			// written to.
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
			// Every gem bond copies 13190 without colours and uses the same seven original
			// colours. Each bond maps all seven to one value, so only name and that value differ.
			copyDefinition(itemDefinition, 13190, false);
			itemDefinition.name = "50 Gem bond";
			itemDefinition.inventoryOptions = new String[] { "Redeem", null,
					null, null, "Destroy" };
			itemDefinition.originalModelColors = new int[] { 20416, 22464,
					22305, 22181, 22449, 22451, 21435 };
			itemDefinition.modifiedModelColors = new int[] { 305770, 305770,
					305770, 305770, 305770, 305770, 305770 };
			itemDefinition.examineText = "Redeem this to gain gems to spend in the donator shop.".getBytes();
			break;
		case 15001:
			copyDefinition(itemDefinition, 13190, false);
			itemDefinition.name = "100 Gem bond";
			itemDefinition.inventoryOptions = new String[] { "Redeem", null,
					null, null, "Destroy" };
			itemDefinition.originalModelColors = new int[] { 20416, 22464,
					22305, 22181, 22449, 22451, 21435 };
			itemDefinition.modifiedModelColors = new int[] { 933, 933, 933,
					933, 933, 933, 933 };
			itemDefinition.examineText = "Redeem this to gain gems to spend in the donator shop.".getBytes();
			break;
		case 15002:
			copyDefinition(itemDefinition, 13190, false);
			itemDefinition.name = "250 Gem bond";
			itemDefinition.inventoryOptions = new String[] { "Redeem", null,
					null, null, "Destroy" };
			itemDefinition.originalModelColors = new int[] { 20416, 22464,
					22305, 22181, 22449, 22451, 21435 };
			itemDefinition.modifiedModelColors = new int[] { 350770, 350770,
					350770, 350770, 350770, 350770, 350770 };
			itemDefinition.examineText = "Redeem this to gain gems to spend in the donator shop.".getBytes();
			break;
		case 15003:
			copyDefinition(itemDefinition, 13190, false);
			itemDefinition.name = "1,000 Gem bond";
			itemDefinition.inventoryOptions = new String[] { "Redeem", null,
					null, null, "Destroy" };
			itemDefinition.originalModelColors = new int[] { 20416, 22464,
					22305, 22181, 22449, 22451, 21435 };
			itemDefinition.modifiedModelColors = new int[] { 6073, 6073, 6073,
					6073, 6073, 6073, 6073 };
			itemDefinition.examineText = "Redeem this to gain gems to spend in the donator shop.".getBytes();
			break;
		case 15004:
			copyDefinition(itemDefinition, 13190, false);
			itemDefinition.name = "2,500 Gem bond";
			itemDefinition.inventoryOptions = new String[] { "Redeem", null,
					null, null, "Destroy" };
			itemDefinition.originalModelColors = new int[] { 20416, 22464,
					22305, 22181, 22449, 22451, 21435 };
			itemDefinition.modifiedModelColors = new int[] { 11200, 11200,
					11200, 11200, 11200, 11200, 11200 };
			itemDefinition.examineText = "Redeem this to gain gems to spend in the donator shop.".getBytes();
			break;
		case 15005:
			copyDefinition(itemDefinition, 13190, false);
			itemDefinition.name = "5,000 Gem bond";
			itemDefinition.inventoryOptions = new String[] { "Redeem", null,
					null, null, "Destroy" };
			itemDefinition.originalModelColors = new int[] { 20416, 22464,
					22305, 22181, 22449, 22451, 21435 };
			itemDefinition.modifiedModelColors = new int[] { -14400, -14400,
					-14400, -14400, -14400, -14400, -14400 };
			itemDefinition.examineText = "Redeem this to gain gems to spend in the donator shop.".getBytes();
			break;
		case 15008:
			copyDefinition(itemDefinition, 13190, false);
			itemDefinition.name = "25 Gem bond";
			itemDefinition.inventoryOptions = new String[] { "Redeem", null,
					null, null, "Destroy" };
			itemDefinition.originalModelColors = new int[] { 20416, 22464,
					22305, 22181, 22449, 22451, 21435 };
			itemDefinition.modifiedModelColors = new int[] { 65, 65, 65, 65,
					65, 65, 65 };
			itemDefinition.examineText = "Redeem this to gain gems to spend in the donator shop.".getBytes();
			break;
		case 15009:
			copyDefinition(itemDefinition, 13190, false);
			itemDefinition.name = "10 Gem bond";
			itemDefinition.inventoryOptions = new String[] { "Redeem", null,
					null, null, "Destroy" };
			itemDefinition.originalModelColors = new int[] { 20416, 22464,
					22305, 22181, 22449, 22451, 21435 };
			itemDefinition.modifiedModelColors = new int[] { 126, 126, 126,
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
			int itemDefinitionId, boolean copyColors) {
		// itemDefinitionId names the source to read from, not the definition being changed.
		ItemDefinition itemDefinition2 = ItemDefinition
				.lookup(itemDefinitionId);
		// name, examineText, tradeable and notedId are not copied, so callers set name themselves.
		itemDefinition.inventoryModelId = itemDefinition2.inventoryModelId;
		itemDefinition.inventoryZoom = itemDefinition2.inventoryZoom;
		itemDefinition.inventoryPitch = itemDefinition2.inventoryPitch;
		itemDefinition.inventoryYaw = itemDefinition2.inventoryYaw;
		// stackable and value come from the source as well as the view.
		itemDefinition.stackable = itemDefinition2.stackable;
		itemDefinition.maleModel2 = itemDefinition2.maleModel2;
		itemDefinition.femaleModel2 = itemDefinition2.femaleModel2;
		itemDefinition.maleModel = itemDefinition2.maleModel;
		itemDefinition.inventoryXOffset = itemDefinition2.inventoryXOffset;
		itemDefinition.inventoryYOffset = itemDefinition2.inventoryYOffset;
		// Array fields are shared with the source, not duplicated. Replace them rather than
		// writing into them.
		itemDefinition.inventoryOptions = itemDefinition2.inventoryOptions;
		itemDefinition.femaleModel = itemDefinition2.femaleModel;
		itemDefinition.value = itemDefinition2.value;
		// When copyColors is false, the target keeps whatever colour arrays it already had.
		if (copyColors) {
			itemDefinition.modifiedModelColors = itemDefinition2.modifiedModelColors;
			itemDefinition.originalModelColors = itemDefinition2.originalModelColors;
		}
	}
}
