/*
 * Rewrites a loaded ItemDefinition in place according to its numeric id. It changes names, model
 * ids, 2D icon view values, colour swaps, menu options, noting links and flags. configureItem runs
 * every step in a fixed order, all writing to the same object: a members flag for one id range,
 * then configureMiscItems, configureLegacyItems, configureSpecialItems and
 * ItemPresets.applyPreset. Each step only assigns fields, so when two steps touch the same field
 * for the same id, the later one wins. Many cases first copy another item's definition through
 * ItemDefinition.getDefinition and copyFrom, then override a few fields on top.
 */
package com.elrilix.client;

/**
 * Holds only static methods and no fields. Every method takes the definition to change and the id
 * that selects the changes, and none returns a value.
 */
public class ItemConfigurator {
    /**
     * Applies all id-based changes to item. Most branches test the itemId argument, but the master
     * cape loop and the noted links for 16085, 16087, 16089 and 16437 read item.id, so the two are
     * expected to agree. No exception is caught here. If any step throws, item keeps the changes
     * made up to that point and the steps after it do not run.
     */
    public static void configureItem(ItemDefinition item, int itemId) {
        // The flag is set before the other steps so they can clear it again. For example, 16084
        // lies in 16010-16573, so it becomes true here, and configureMiscItems then sets it back
        // to false. Ids outside the inclusive range keep whatever members value they had on entry.
        if (itemId >= 16010 && itemId <= 16573) {
            item.members = true;
        }

        // Order matters here. Misc and legacy changes run before special changes, and the preset
        // step runs last. So for an id handled in more than one place, the assignment made latest
        // is the one that stays.
        configureMiscItems(item, itemId);
        configureLegacyItems(item, itemId);
        configureSpecialItems(item, itemId);
        // Runs after all three switch-based steps, so any field it assigns for this id replaces
        // the value set above.
        ItemPresets.applyPreset(item, itemId);

        if (itemId == 22647 && 0 != 0) {
            ModelCache model = ModelCache.load(item.maleModel);
            if (model != null) {
                model.release(0);
            }

            MiscUtils.print("Name: " + item.name);
            MiscUtils.print("Female model: " + item.femaleModel);
            MiscUtils.print("Male model: " + item.maleModel);
            MiscUtils.print("Inventory model: " + item.inventoryModel);
            MiscUtils.print("X: " + item.xOffset2d);
            MiscUtils.print("Y: " + item.yOffset2d);
        }
    }

    /**
     * Works in three passes. First it cleans up names for ids 27000-28500, then it rebuilds the
     * master capes from a table, and finally a switch applies one case per remaining id or id
     * group. Many cases copy a base definition with copyFrom and then replace the name, colours,
     * models or options. The cases that only set notedId and notedTemplate link an id to its base
     * item, usually the id just before it.
     */
    private static void configureSpecialItems(ItemDefinition item, int itemId) {
        // Only ids from 27000 to 28500 inclusive are checked. The name is read from the definition
        // that getDefinition returns for the same id, and the result is written into item.
        if (itemId >= 27000 && itemId <= 28500) {
            ItemDefinition def = ItemDefinition.getDefinition(itemId);
            String name = def.name;
            // The name must contain "(bh" and none of the five listed words; a null name skips the
            // whole test. replace removes every exact "(bh)" and keeps the text around it. For
            // example, "Rune sword (bh)" becomes "Rune sword " with its trailing space.
            if (name != null && name.contains("(bh") && !name.contains("Abyssal") && !name.contains("Dark bow") && !name.contains("Dragon longsword") && !name.contains("anchor") && !name.contains("Dragon mace")) {
                item.name = name.replace("(bh)", "");
            }
        }

        // Master capes use consecutive ids from baseId and three models each from baseModel
        int baseId = 14634;
        int baseModel = 64021;
        // Each row holds a display name and, as a decimal string, the id whose definition that
        // cape copies. Row i maps to item id baseId + i, so the 23 rows cover ids 14634 to 14656.
        // Reordering rows changes which id gets which name, source definition and models.
        String[][] masterCapes = new String[][]{{"Agility master cape", "9771"}, {"Attack master cape", "9747"}, {"Construction master cape", "9789"}, {"Cooking master cape", "9801"}, {"Crafting master cape", "9780"}, {"Defence master cape", "9753"}, {"Farming master cape", "9810"}, {"Firemaking master cape", "9804"}, {"Fishing master cape", "9798"}, {"Fletching master cape", "9783"}, {"Herblore master cape", "9774"}, {"Hitpoints master cape", "9768"}, {"Hunter master cape", "9948"}, {"Magic master cape", "9762"}, {"Mining master cape", "9792"}, {"Prayer master cape", "9759"}, {"Ranged master cape", "9756"}, {"Runecrafting master cape", "9765"}, {"Slayer master cape", "9786"}, {"Smithing master cape", "9795"}, {"Strength master cape", "9750"}, {"Thieving master cape", "9777"}, {"Woodcutting master cape", "9807"}};

        // Scans the rows until one matches. At most one can match, because each row has its own
        // id. Example: for item.id 14636, i is 2, so the name becomes "Construction master cape",
        // the copied definition is 9789, and the models are 64027 for the icon, 64028 female and
        // 64029 male.
        for(int i = 0; i < masterCapes.length; ++i) {
            int cape_id = baseId + i;
            int cape_model = baseModel + i * 3;
            // Compares item.id, not the itemId argument, so this branch depends on the definition
            // already carrying its own id.
            if (item.id == cape_id) {
                // copyFrom runs first, so the name and the three model ids assigned after it
                // replace whatever it copied. Integer.parseInt throws NumberFormatException if a
                // row's second column is not a plain integer.
                item.copyFrom(ItemDefinition.getDefinition(Integer.parseInt(masterCapes[i][1])));
                item.name = masterCapes[i][0];
                item.inventoryModel = cape_model;
                item.femaleModel = cape_model + 1;
                item.maleModel = cape_model + 2;
                // Leaves the loop after the match. The switch below still runs, but none of its
                // cases falls in 14634-14656, so the cape values stay as set here.
                break;
            }
        }

        // One case per id or group of ids. Ids with no case keep what the earlier steps and the
        // name pass above gave them. Every option array built here has five slots, with null
        // written or left wherever a case names no option.
        switch(itemId) {
            // Uses the same model id for both worn models, so male and female wearers get one
            // model.
            case 3:
                item.maleModel = 506;
                item.femaleModel = 506;
                break;
            // Assigns a whole new array rather than editing a slot, so any options the item had
            // before are replaced.
            case 962:
                item.inventoryOptions = new String[]{"Open", null, null, null, "Drop"};
                break;
            // The four clue caskets share one layout: a single colour swap from -22477 to a
            // per-release value. Only the first release, 2740, also puts "Rewards" in slot 2; the
            // other three leave that slot null.
            case 2740:
                item.name = "Clue casket (1st release)";
                item.inventoryOptions = new String[]{"Open", null, "Rewards", null, "Drop"};
                // Throughout this file, originalColors and replacementColors are built as parallel
                // arrays of the same length. Index 0 of one pairs with index 0 of the other.
                item.originalColors = new int[1];
                item.originalColors[0] = -22477;
                item.replacementColors = new int[1];
                item.replacementColors[0] = 123456;
                break;
            case 2742:
                item.name = "Clue casket (2nd release)";
                item.inventoryOptions = new String[]{"Open", null, null, null, "Drop"};
                item.originalColors = new int[1];
                item.originalColors[0] = -22477;
                item.replacementColors = new int[1];
                item.replacementColors[0] = 461770;
                break;
            case 2744:
                item.name = "Clue casket (3rd release)";
                item.inventoryOptions = new String[]{"Open", null, null, null, "Drop"};
                item.originalColors = new int[1];
                item.originalColors[0] = -22477;
                item.replacementColors = new int[1];
                item.replacementColors[0] = 127;
                break;
            case 2746:
                item.name = "Clue casket (4th release)";
                item.inventoryOptions = new String[]{"Open", null, null, null, "Drop"};
                item.originalColors = new int[1];
                item.originalColors[0] = -22477;
                item.replacementColors = new int[1];
                item.replacementColors[0] = 34770;
                break;
            // Only slot 0 gets text. Slots 1 to 3 are written as null, which new String[5] already
            // holds, and slot 4 is never written, so it stays null too.
            case 4024:
                item.inventoryOptions = new String[5];
                item.inventoryOptions[0] = "Transform into...";
                item.inventoryOptions[1] = null;
                item.inventoryOptions[2] = null;
                item.inventoryOptions[3] = null;
                break;
            // Only renames the item; its models, colours and options stay as they were.
            case 4067:
                item.name = "Vote ticket";
                break;
            case 6199:
                // The base pet mystery box, with two colour swaps, 2999 to 127 and 22410 to
                // 356770. Several mystery box variants below copy this id's definition and replace
                // both colours.
                item.name = "Pet mystery box";
                item.originalColors = new int[2];
                item.originalColors[0] = 2999;
                item.originalColors[1] = 22410;
                item.replacementColors = new int[2];
                item.replacementColors[0] = 127;
                item.replacementColors[1] = 356770;
                item.inventoryOptions = new String[]{"Open", null, "Rewards", null, "Drop"};
                break;
            case 7478:
                item.name = "Instance token";
                break;
            // The name carries inline tag text that is stored exactly as written. The options
            // offer "Claim" and "Claim-all" in slots 0 and 2.
            case 7775:
                item.name = "<img=32> 100k Bounty Hunter points";
                item.inventoryOptions = new String[]{"Claim", null, "Claim-all", null, "Drop"};
                break;
            case 10501:
                // Leaves "Drop" in slot 4 as the only option.
                item.inventoryOptions = new String[]{null, null, null, null, "Drop"};
                break;
            // Ten even ids from 11238 to 11256 fall through to one body and all receive the same
            // "Loot" options.
            case 11238:
            case 11240:
            case 11242:
            case 11244:
            case 11246:
            case 11248:
            case 11250:
            case 11252:
            case 11254:
            case 11256:
                item.inventoryOptions = new String[]{"Loot", null, null, null, "Drop"};
                break;
            // Fills only slots 1 and 2. Slots 0, 3 and 4 keep the null that new String[5] gives
            // them.
            case 11863:
                item.inventoryOptions = new String[5];
                item.inventoryOptions[1] = "Wear";
                item.inventoryOptions[2] = "Dismantle";
                break;
            // Sets an absolute offset of 10 for all three ids, whatever value they had before.
            case 11934:
            case 11936:
            case 11938:
                item.xOffset2d = 10;
                break;
            case 12638:
                // Adjusts the value rather than setting it, so the result depends on what item
                // held on entry. An incoming offset of 5 ends as 2, and running this step twice on
                // the same object would shift it by 6 in total.
                item.xOffset2d -= 3;
                break;
            case 13146:
                item.name = "Xp lamp";
                break;
            case 13302:
                item.name = "Mini wildy key";
                break;
            // Builds the cape from fixed model ids for the icon, male and female models, with
            // "Wear" and "Destroy" as the only options. Case 16264 in configureMiscItems reuses
            // the same three models and view values with its own name, a Z offset of -45 and only
            // "Drop".
            case 14011:
                item.inventoryModel = 64004;
                item.name = "Completionist cape";
                item.zoom2d = 2232;
                item.yan2d = 27;
                item.xan2d = 687;
                item.yOffset2d = -5;
                item.maleModel = 64005;
                item.femaleModel = 64006;
                item.inventoryOptions = new String[]{null, "Wear", null, null, "Destroy"};
                break;
            // The hood sets head models as well as worn models and swaps six colours. The i-th
            // original becomes the i-th replacement, so 533 becomes 402 and 20134 becomes 573.
            case 14012:
                item.name = "Completionist hood";
                item.inventoryModel = 64007;
                item.zoom2d = 760;
                item.xan2d = 11;
                item.yan2d = 81;
                item.xOffset2d = 1;
                item.yOffset2d = -3;
                item.maleModel = 64008;
                item.femaleModel = 64009;
                item.maleHeadModel = 64010;
                item.femaleHeadModel = 64011;
                item.inventoryOptions = new String[]{null, "Wear", null, null, "Destroy"};
                item.originalColors = new int[]{533, 548, 20134, 20302, 20127, 20141};
                item.replacementColors = new int[]{402, 545, 573, 559, 402, 545};
                break;
            // Case 16265 in configureMiscItems reuses these model ids and view values, adding
            // modelOffsetZ -45 and leaving only "Drop".
            case 14013:
                item.name = "Veteran cape";
                item.inventoryModel = 65261;
                item.zoom2d = 1513;
                item.xan2d = 279;
                item.yan2d = 948;
                item.xOffset2d = -3;
                item.yOffset2d = 24;
                item.maleModel = 65305;
                item.femaleModel = 65318;
                item.inventoryOptions = new String[]{null, "Wear", null, null, "Destroy"};
                break;
            // Swaps six colours, from 668 to 115 through 685 to 979, on fixed model ids. The
            // replacement list includes -22105 and 0, stored exactly as given.
            case 14014:
                item.name = "Veteran hood";
                item.zoom2d = 760;
                item.xan2d = 11;
                item.yan2d = 81;
                item.xOffset2d = 1;
                item.yOffset2d = -3;
                item.inventoryModel = 29629;
                item.maleModel = 29614;
                item.femaleModel = 29623;
                item.originalColors = new int[]{668, 675, 784, 815, 673, 685};
                item.replacementColors = new int[]{115, 107, 7093, -22105, 0, 979};
                item.inventoryOptions = new String[]{null, "Wear", null, null, "Destroy"};
                break;
            // The braces give this case its own scope, so 14226 and 14227 can reuse the same local
            // names. The three supreme ironman pieces share one option layout and the same five
            // colour pairs.
            case 14225: {
                item.name = "Supreme ironman helm";
                item.inventoryModel = 32369;
                item.maleModel = 32358;
                item.femaleModel = 32362;
                item.zoom2d = 984;
                item.yOffset2d = -4;
                item.inventoryOptions = new String[5];
                item.inventoryOptions[0] = null;
                item.inventoryOptions[1] = "Wear";
                item.inventoryOptions[2] = null;
                item.inventoryOptions[3] = null;
                item.inventoryOptions[4] = "Destroy";
                // Both colour arrays are created with five slots first, and each index from 0 to 4
                // is then written once below.
                item.replacementColors = new int[5];
                item.originalColors = new int[5];
                int original1 = 439;
                int replacement1 = 8033;
                item.originalColors[0] = original1;
                // replacement1 is 8033, so the test is false and 8033 is stored. A value of -1
                // would store 439, the original, instead. None of the five replacements in these
                // cases is -1, so every slot gets its replacement.
                item.replacementColors[0] = replacement1 == -1 ? original1 : replacement1;
                int original2 = 419;
                int replacement2 = 8023;
                item.originalColors[1] = original2;
                item.replacementColors[1] = replacement2 == -1 ? original2 : replacement2;
                int original3 = 427;
                int replacement3 = 8008;
                item.originalColors[2] = original3;
                item.replacementColors[2] = replacement3 == -1 ? original3 : replacement3;
                int original4 = 406;
                int replacement4 = 7976;
                item.originalColors[3] = original4;
                item.replacementColors[3] = replacement4 == -1 ? original4 : replacement4;
                int original5 = 412;
                int replacement5 = 7985;
                item.originalColors[4] = original5;
                item.replacementColors[4] = replacement5 == -1 ? original5 : replacement5;
                break;
            }
            // Same colours and options as the helm. The platebody also sets a second worn model
            // for each gender.
            case 14226: {
                item.name = "Supreme ironman platebody";
                item.inventoryModel = 32367;
                item.maleModel = 32361;
                item.maleModel2 = 32360;
                item.femaleModel = 32365;
                item.femaleModel2 = 32364;
                item.zoom2d = 1411;
                item.xan2d = 512;
                item.yOffset2d = 5;
                item.inventoryOptions = new String[5];
                item.inventoryOptions[0] = null;
                item.inventoryOptions[1] = "Wear";
                item.inventoryOptions[2] = null;
                item.inventoryOptions[3] = null;
                item.inventoryOptions[4] = "Destroy";
                item.replacementColors = new int[5];
                item.originalColors = new int[5];
                int original1 = 439;
                int replacement1 = 8033;
                item.originalColors[0] = original1;
                item.replacementColors[0] = replacement1 == -1 ? original1 : replacement1;
                int original2 = 419;
                int replacement2 = 8023;
                item.originalColors[1] = original2;
                item.replacementColors[1] = replacement2 == -1 ? original2 : replacement2;
                int original3 = 427;
                int replacement3 = 8008;
                item.originalColors[2] = original3;
                item.replacementColors[2] = replacement3 == -1 ? original3 : replacement3;
                int original4 = 406;
                int replacement4 = 7976;
                item.originalColors[3] = original4;
                item.replacementColors[3] = replacement4 == -1 ? original4 : replacement4;
                int original5 = 412;
                int replacement5 = 7985;
                item.originalColors[4] = original5;
                item.replacementColors[4] = replacement5 == -1 ? original5 : replacement5;
                break;
            }
            // Same colours and options as the helm, with its own model ids, zoom, angle and
            // vertical offset.
            case 14227: {
                item.name = "Supreme ironman platelegs";
                item.inventoryModel = 32368;
                item.maleModel = 32359;
                item.femaleModel = 32363;
                item.zoom2d = 2022;
                item.xan2d = 444;
                item.yOffset2d = 3;
                item.inventoryOptions = new String[5];
                item.inventoryOptions[0] = null;
                item.inventoryOptions[1] = "Wear";
                item.inventoryOptions[2] = null;
                item.inventoryOptions[3] = null;
                item.inventoryOptions[4] = "Destroy";
                item.replacementColors = new int[5];
                item.originalColors = new int[5];
                int original1 = 439;
                int replacement1 = 8033;
                item.originalColors[0] = original1;
                item.replacementColors[0] = replacement1 == -1 ? original1 : replacement1;
                int original2 = 419;
                int replacement2 = 8023;
                item.originalColors[1] = original2;
                item.replacementColors[1] = replacement2 == -1 ? original2 : replacement2;
                int original3 = 427;
                int replacement3 = 8008;
                item.originalColors[2] = original3;
                item.replacementColors[2] = replacement3 == -1 ? original3 : replacement3;
                int original4 = 406;
                int replacement4 = 7976;
                item.originalColors[3] = original4;
                item.replacementColors[3] = replacement4 == -1 ? original4 : replacement4;
                int original5 = 412;
                int replacement5 = 7985;
                item.originalColors[4] = original5;
                item.replacementColors[4] = replacement5 == -1 ? original5 : replacement5;
                break;
            }
            // Starts from definition 20784 and then sets the name and options. Case 15501 copies
            // the same definition with a different name and option layout.
            case 14500:
                item.copyFrom(ItemDefinition.getDefinition(20784));
                item.name = "Dragon claws";
                item.inventoryOptions = new String[]{"Wield", null, "Check", null, "Destroy"};
                break;
            // The pets 14501 to 14504 share the same angles, offsets and modelOffsetZ of 50. They
            // differ only in name, model and zoom2d: 984, 592, 789 and 720.
            case 14501:
                item.name = "Pet vesta";
                item.inventoryOptions = new String[]{null, null, null, null, "Drop"};
                item.inventoryModel = 38897;
                item.zoom2d = 984;
                item.yan2d = 129;
                item.xan2d = 126;
                item.xOffset2d = -1;
                item.yOffset2d = 1;
                item.modelOffsetZ = 50;
                break;
            case 14502:
                item.name = "Pet morrigan";
                item.inventoryOptions = new String[]{null, null, null, null, "Drop"};
                item.inventoryModel = 36003;
                item.zoom2d = 592;
                item.yan2d = 129;
                item.xan2d = 126;
                item.xOffset2d = -1;
                item.yOffset2d = 1;
                item.modelOffsetZ = 50;
                break;
            case 14503:
                item.name = "Pet statius";
                item.inventoryOptions = new String[]{null, null, null, null, "Drop"};
                item.inventoryModel = 36002;
                item.zoom2d = 789;
                item.yan2d = 129;
                item.xan2d = 126;
                item.xOffset2d = -1;
                item.yOffset2d = 1;
                item.modelOffsetZ = 50;
                break;
            case 14504:
                item.name = "Pet zuriel";
                item.inventoryOptions = new String[]{null, null, null, null, "Drop"};
                item.inventoryModel = 35996;
                item.zoom2d = 720;
                item.yan2d = 129;
                item.xan2d = 126;
                item.xOffset2d = -1;
                item.yOffset2d = 1;
                item.modelOffsetZ = 50;
                break;
            // The four coin caskets 14506 to 14509 copy definition 405, offer "Open" and
            // "Open-all", and swap colour 7062 to a per-casket value: 21157, 680, 57000 and 9143.
            case 14506:
                item.copyFrom(ItemDefinition.getDefinition(405));
                item.name = "Lesser coin casket";
                item.inventoryOptions = new String[]{"Open", null, "Open-all", null, "Drop"};
                item.originalColors = new int[]{7062};
                item.replacementColors = new int[]{21157};
                break;
            case 14507:
                item.copyFrom(ItemDefinition.getDefinition(405));
                item.name = "Common coin casket";
                item.inventoryOptions = new String[]{"Open", null, "Open-all", null, "Drop"};
                item.originalColors = new int[]{7062};
                item.replacementColors = new int[]{680};
                break;
            case 14508:
                item.copyFrom(ItemDefinition.getDefinition(405));
                item.name = "Greater coin casket";
                item.inventoryOptions = new String[]{"Open", null, "Open-all", null, "Drop"};
                item.originalColors = new int[]{7062};
                item.replacementColors = new int[]{57000};
                break;
            case 14509:
                item.copyFrom(ItemDefinition.getDefinition(405));
                item.name = "Grand coin casket";
                item.inventoryOptions = new String[]{"Open", null, "Open-all", null, "Drop"};
                item.originalColors = new int[]{7062};
                item.replacementColors = new int[]{9143};
                break;
            // Uses the same pet layout as 14501-14504, but with zoom2d 5000.
            case 14510:
                item.name = "Voting guardian jr";
                item.inventoryOptions = new String[]{null, null, null, null, "Drop"};
                item.inventoryModel = 42856;
                item.zoom2d = 5000;
                item.yan2d = 129;
                item.xan2d = 126;
                item.xOffset2d = -1;
                item.yOffset2d = 1;
                item.modelOffsetZ = 50;
                break;
            // Copies definition 6199, then replaces the name and both colours. This case sets no
            // options, so the options are whatever copyFrom or the earlier steps left.
            case 14511:
                item.copyFrom(ItemDefinition.getDefinition(6199));
                item.name = "Easter mystery box";
                item.originalColors = new int[2];
                item.originalColors[0] = 2999;
                item.originalColors[1] = 22410;
                item.replacementColors = new int[2];
                item.replacementColors[0] = 54880;
                item.replacementColors[1] = 35378;
                break;
            // Links 14512 to 14511 through notedId, with notedTemplate 799. The same two
            // assignments recur below for each id that directly follows its base item.
            case 14512:
                item.notedId = 14511;
                item.notedTemplate = 799;
                break;
            // Maps all eight colours of the copied definition to the single value 9160.
            case 14513:
                item.copyFrom(ItemDefinition.getDefinition(4565));
                item.name = "Golden basket of eggs";
                item.originalColors = new int[]{33728, 43968, 127, 476, 960, 55232, 22464, 9672};
                item.replacementColors = new int[]{9160, 9160, 9160, 9160, 9160, 9160, 9160, 9160};
                break;
            // stackable is set after copyFrom, so it replaces the copied value. Case 14632 repeats
            // this layout with replacement colour 24480 instead of 32191.
            case 14514:
                item.copyFrom(ItemDefinition.getDefinition(29400));
                item.name = "Easter token";
                item.stackable = true;
                item.originalColors = new int[1];
                item.originalColors[0] = 8128;
                item.replacementColors = new int[1];
                item.replacementColors[0] = 32191;
                item.inventoryOptions = new String[]{null, null, null, null, "Drop"};
                break;
            // Copies 12817, then replaces all models and view values and sets flag to 1. The
            // single worn model 64018 serves both genders.
            case 14515:
                item.copyFrom(ItemDefinition.getDefinition(12817));
                item.name = "Divine spirit shield";
                item.inventoryModel = 64019;
                item.femaleModel = 64018;
                item.maleModel = 64018;
                item.zoom2d = 1600;
                item.yOffset2d = 24;
                item.xOffset2d = 0;
                item.xan2d = 396;
                item.yan2d = 1125;
                item.flag = 1;
                break;
            // Links 14516 to 14515 the same way as the other noted pairs.
            case 14516:
                item.notedId = 14515;
                item.notedTemplate = 799;
                break;
            // Copies 23446 and swaps in "Break-open" as the first option. 14633 builds its pinata
            // from fixed values instead of copying a definition.
            case 14517:
                item.copyFrom(ItemDefinition.getDefinition(23446));
                item.name = "Easter pinata";
                item.inventoryOptions = new String[]{"Break-open", null, null, null, "Drop"};
                break;
            // The mystery box variants copy 6199 and replace colours 2999 and 22410; here they
            // become 127 and 7114. The Silver, Bronze, Ultimate, Royal and Summer boxes follow the
            // same pattern with their own pair.
            case 14520:
                item.copyFrom(ItemDefinition.getDefinition(6199));
                item.name = "Gold mystery box";
                item.originalColors = new int[2];
                item.originalColors[0] = 2999;
                item.originalColors[1] = 22410;
                item.replacementColors = new int[2];
                item.replacementColors[0] = 127;
                item.replacementColors[1] = 7114;
                break;
            case 14521:
                item.notedId = 14520;
                item.notedTemplate = 799;
                break;
            case 14525:
                item.copyFrom(ItemDefinition.getDefinition(6199));
                item.name = "Silver mystery box";
                item.originalColors = new int[2];
                item.originalColors[0] = 2999;
                item.originalColors[1] = 22410;
                item.replacementColors = new int[2];
                item.replacementColors[0] = 127;
                item.replacementColors[1] = 55;
                break;
            case 14526:
                item.notedId = 14525;
                item.notedTemplate = 799;
                break;
            case 14530:
                item.copyFrom(ItemDefinition.getDefinition(6199));
                item.name = "Bronze mystery box";
                item.originalColors = new int[2];
                item.originalColors[0] = 2999;
                item.originalColors[1] = 22410;
                item.replacementColors = new int[2];
                item.replacementColors[0] = 127;
                item.replacementColors[1] = 5790;
                break;
            case 14531:
                item.notedId = 14530;
                item.notedTemplate = 799;
                break;
            case 14532:
                item.copyFrom(ItemDefinition.getDefinition(6199));
                item.name = "Ultimate mystery box";
                item.originalColors = new int[2];
                item.originalColors[0] = 2999;
                item.originalColors[1] = 22410;
                item.replacementColors = new int[2];
                item.replacementColors[0] = 0;
                item.replacementColors[1] = 22450;
                break;
            case 14533:
                item.notedId = 14532;
                item.notedTemplate = 799;
                break;
            // Copies a base item and swaps one colour to 6073: 926 on the partyhat 1048 and the
            // mask 1055, 933 on the santa hat 1050. The same three bases and source colours recur
            // for the cyan and pink sets, with 32705 and 56270.
            case 14534:
                item.copyFrom(ItemDefinition.getDefinition(1048));
                item.name = "@or2@Orange partyhat @whi@[@or2@5B@whi@]";
                item.replacementColors = new int[1];
                item.replacementColors[0] = 6073;
                item.originalColors = new int[1];
                item.originalColors[0] = 926;
                break;
            case 14535:
                item.notedId = 14534;
                item.notedTemplate = 799;
                break;
            case 14536:
                item.copyFrom(ItemDefinition.getDefinition(1050));
                item.name = "@or2@Orange santa hat @whi@[@or2@5B@whi@]";
                item.replacementColors = new int[1];
                item.replacementColors[0] = 6073;
                item.originalColors = new int[1];
                item.originalColors[0] = 933;
                break;
            case 14537:
                item.notedId = 14536;
                item.notedTemplate = 799;
                break;
            case 14538:
                item.copyFrom(ItemDefinition.getDefinition(1055));
                item.name = "@or2@Orange h'ween mask @whi@[@or2@5B@whi@]";
                item.replacementColors = new int[1];
                item.replacementColors[0] = 6073;
                item.originalColors = new int[1];
                item.originalColors[0] = 926;
                break;
            case 14539:
                item.notedId = 14538;
                item.notedTemplate = 799;
                break;
            case 14540:
                item.copyFrom(ItemDefinition.getDefinition(20703));
                // Copies 20703 and swaps six colours, each to its own value. 14615 copies the same
                // base and maps all six to 9790.
                item.name = "Reserve crate [1]";
                item.originalColors = new int[]{6443, 6439, 6563, 6558, 6682, 6806};
                item.replacementColors = new int[]{53173, 53169, 52930, 52945, 55730, 55750};
                break;
            // The ten gnome goggles, 14541 to 14559 in steps of two, copy 9472 and map all four
            // colours to one value per variant. For example, 14543 turns 6550, 6798, 9158 and 5648
            // all into 961.
            case 14541:
                item.copyFrom(ItemDefinition.getDefinition(9472));
                item.name = "Orange gnome goggles @whi@[@or2@2.5B@whi@]";
                item.originalColors = new int[]{6550, 6798, 9158, 5648};
                item.replacementColors = new int[]{6073, 6073, 6073, 6073};
                break;
            case 14542:
                item.notedId = 14541;
                item.notedTemplate = 799;
                break;
            case 14543:
                item.copyFrom(ItemDefinition.getDefinition(9472));
                item.name = "Red gnome goggles @whi@[@or2@2.5B@whi@]";
                item.originalColors = new int[]{6550, 6798, 9158, 5648};
                item.replacementColors = new int[]{961, 961, 961, 961};
                break;
            case 14544:
                item.notedId = 14543;
                item.notedTemplate = 799;
                break;
            case 14545:
                item.copyFrom(ItemDefinition.getDefinition(9472));
                item.name = "Yellow gnome goggles @whi@[@or2@2.5B@whi@]";
                item.originalColors = new int[]{6550, 6798, 9158, 5648};
                item.replacementColors = new int[]{10177, 10177, 10177, 10177};
                break;
            case 14546:
                item.notedId = 14545;
                item.notedTemplate = 799;
                break;
            case 14547:
                item.copyFrom(ItemDefinition.getDefinition(9472));
                item.name = "Blue gnome goggles @whi@[@or2@2.5B@whi@]";
                item.originalColors = new int[]{6550, 6798, 9158, 5648};
                item.replacementColors = new int[]{40897, 40897, 40897, 40897};
                break;
            case 14548:
                item.notedId = 14547;
                item.notedTemplate = 799;
                break;
            case 14549:
                item.copyFrom(ItemDefinition.getDefinition(9472));
                item.name = "Cyan gnome goggles @whi@[@or2@2.5B@whi@]";
                item.originalColors = new int[]{6550, 6798, 9158, 5648};
                item.replacementColors = new int[]{32705, 32705, 32705, 32705};
                break;
            case 14550:
                item.notedId = 14549;
                item.notedTemplate = 799;
                break;
            case 14551:
                item.copyFrom(ItemDefinition.getDefinition(9472));
                item.name = "White gnome goggles @whi@[@or2@2.5B@whi@]";
                item.originalColors = new int[]{6550, 6798, 9158, 5648};
                item.replacementColors = new int[]{100, 100, 100, 100};
                break;
            case 14552:
                item.notedId = 14551;
                item.notedTemplate = 799;
                break;
            case 14553:
                item.copyFrom(ItemDefinition.getDefinition(9472));
                item.name = "Green gnome goggles @whi@[@or2@2.5B@whi@]";
                item.originalColors = new int[]{6550, 6798, 9158, 5648};
                item.replacementColors = new int[]{21420, 21420, 21420, 21420};
                break;
            case 14554:
                item.notedId = 14553;
                item.notedTemplate = 799;
                break;
            case 14555:
                item.copyFrom(ItemDefinition.getDefinition(9472));
                item.name = "Pink gnome goggles @whi@[@or2@2.5B@whi@]";
                item.originalColors = new int[]{6550, 6798, 9158, 5648};
                item.replacementColors = new int[]{56270, 56270, 56270, 56270};
                break;
            case 14556:
                item.notedId = 14555;
                item.notedTemplate = 799;
                break;
            case 14557:
                item.copyFrom(ItemDefinition.getDefinition(9472));
                item.name = "Purple gnome goggles @whi@[@or2@2.5B@whi@]";
                item.originalColors = new int[]{6550, 6798, 9158, 5648};
                item.replacementColors = new int[]{53173, 53173, 53173, 53173};
                break;
            case 14558:
                item.notedId = 14557;
                item.notedTemplate = 799;
                break;
            case 14559:
                item.copyFrom(ItemDefinition.getDefinition(9472));
                item.name = "Dark green gnome goggles @whi@[@or2@2.5B@whi@]";
                item.originalColors = new int[]{6550, 6798, 9158, 5648};
                item.replacementColors = new int[]{24470, 24470, 24470, 24470};
                break;
            case 14560:
                item.notedId = 14559;
                item.notedTemplate = 799;
                break;
            // The ten partyhat & specs variants, 14561 to 14579 in steps of two, copy 12399 and
            // change only colour 43963, here to 6073.
            case 14561:
                item.copyFrom(ItemDefinition.getDefinition(12399));
                item.name = "Orange partyhat & specs @whi@[@or2@7.5B@whi@]";
                item.originalColors = new int[]{43963};
                item.replacementColors = new int[]{6073};
                break;
            case 14562:
                item.notedId = 14561;
                item.notedTemplate = 799;
                break;
            case 14563:
                item.copyFrom(ItemDefinition.getDefinition(12399));
                item.name = "Red partyhat & specs @whi@[@or2@7.5B@whi@]";
                item.originalColors = new int[]{43963};
                item.replacementColors = new int[]{961};
                break;
            case 14564:
                item.notedId = 14563;
                item.notedTemplate = 799;
                break;
            case 14565:
                item.copyFrom(ItemDefinition.getDefinition(12399));
                item.name = "Yellow partyhat & specs @whi@[@or2@7.5B@whi@]";
                item.originalColors = new int[]{43963};
                item.replacementColors = new int[]{10177};
                break;
            case 14566:
                item.notedId = 14565;
                item.notedTemplate = 799;
                break;
            case 14567:
                item.copyFrom(ItemDefinition.getDefinition(12399));
                item.name = "Black partyhat & specs @whi@[@or2@7.5B@whi@]";
                item.originalColors = new int[]{43963};
                item.replacementColors = new int[]{5};
                break;
            case 14568:
                item.notedId = 14567;
                item.notedTemplate = 799;
                break;
            case 14569:
                item.copyFrom(ItemDefinition.getDefinition(12399));
                item.name = "Cyan partyhat & specs @whi@[@or2@7.5B@whi@]";
                item.originalColors = new int[]{43963};
                item.replacementColors = new int[]{32705};
                break;
            case 14570:
                item.notedId = 14569;
                item.notedTemplate = 799;
                break;
            case 14571:
                item.copyFrom(ItemDefinition.getDefinition(12399));
                item.name = "White partyhat & specs @whi@[@or2@7.5B@whi@]";
                item.originalColors = new int[]{43963};
                item.replacementColors = new int[]{100};
                break;
            case 14572:
                item.notedId = 14571;
                item.notedTemplate = 799;
                break;
            case 14573:
                item.copyFrom(ItemDefinition.getDefinition(12399));
                item.name = "Green partyhat & specs @whi@[@or2@7.5B@whi@]";
                item.originalColors = new int[]{43963};
                item.replacementColors = new int[]{21420};
                break;
            case 14574:
                item.notedId = 14573;
                item.notedTemplate = 799;
                break;
            case 14575:
                item.copyFrom(ItemDefinition.getDefinition(12399));
                item.name = "Pink partyhat & specs @whi@[@or2@7.5B@whi@]";
                item.originalColors = new int[]{43963};
                item.replacementColors = new int[]{56270};
                break;
            case 14576:
                item.notedId = 14575;
                item.notedTemplate = 799;
                break;
            case 14577:
                item.copyFrom(ItemDefinition.getDefinition(12399));
                item.name = "Purple partyhat & specs @whi@[@or2@7.5B@whi@]";
                item.originalColors = new int[]{43963};
                item.replacementColors = new int[]{53173};
                break;
            case 14578:
                item.notedId = 14577;
                item.notedTemplate = 799;
                break;
            case 14579:
                item.copyFrom(ItemDefinition.getDefinition(12399));
                item.name = "Dark green partyhat & specs @whi@[@or2@7.5B@whi@]";
                item.originalColors = new int[]{43963};
                item.replacementColors = new int[]{24470};
                break;
            case 14580:
                item.notedId = 14579;
                item.notedTemplate = 799;
                break;
            case 14581:
                item.copyFrom(ItemDefinition.getDefinition(1048));
                item.name = "Cyan partyhat @whi@[@or2@7.5B@whi@]";
                item.replacementColors = new int[1];
                item.replacementColors[0] = 32705;
                item.originalColors = new int[1];
                item.originalColors[0] = 926;
                break;
            case 14582:
                item.notedId = 14581;
                item.notedTemplate = 799;
                break;
            case 14583:
                item.copyFrom(ItemDefinition.getDefinition(1050));
                item.name = "Cyan santa hat @whi@[@or2@7.5B@whi@]";
                item.replacementColors = new int[1];
                item.replacementColors[0] = 32705;
                item.originalColors = new int[1];
                item.originalColors[0] = 933;
                break;
            case 14584:
                item.notedId = 14583;
                item.notedTemplate = 799;
                break;
            case 14585:
                item.copyFrom(ItemDefinition.getDefinition(1055));
                item.name = "Cyan h'ween mask @whi@[@or2@7.5B@whi@]";
                item.replacementColors = new int[1];
                item.replacementColors[0] = 32705;
                item.originalColors = new int[1];
                item.originalColors[0] = 926;
                break;
            case 14586:
                item.notedId = 14585;
                item.notedTemplate = 799;
                break;
            // The flippers, 14587 to 14605 in steps of two, copy 6666 and swap three colours. In
            // every variant the first replacement is 15 below the other two: orange uses 6058 then
            // 6073, black uses 0 then 15.
            case 14587:
                item.copyFrom(ItemDefinition.getDefinition(6666));
                item.name = "Orange flippers @whi@[@or2@10B@whi@]";
                item.originalColors = new int[]{11171, 14102, 11175};
                item.replacementColors = new int[]{6058, 6073, 6073};
                break;
            case 14588:
                item.notedId = 14587;
                item.notedTemplate = 799;
                break;
            case 14589:
                item.copyFrom(ItemDefinition.getDefinition(6666));
                item.name = "Red flippers @whi@[@or2@10B@whi@]";
                item.originalColors = new int[]{11171, 14102, 11175};
                item.replacementColors = new int[]{946, 961, 961};
                break;
            case 14590:
                item.notedId = 14589;
                item.notedTemplate = 799;
                break;
            case 14591:
                item.copyFrom(ItemDefinition.getDefinition(6666));
                item.name = "Black flippers @whi@[@or2@10B@whi@]";
                item.originalColors = new int[]{11171, 14102, 11175};
                item.replacementColors = new int[]{0, 15, 15};
                break;
            case 14592:
                item.notedId = 14591;
                item.notedTemplate = 799;
                break;
            case 14593:
                item.copyFrom(ItemDefinition.getDefinition(6666));
                item.name = "Blue flippers @whi@[@or2@10B@whi@]";
                item.originalColors = new int[]{11171, 14102, 11175};
                item.replacementColors = new int[]{40882, 40897, 40897};
                break;
            case 14594:
                item.notedId = 14593;
                item.notedTemplate = 799;
                break;
            case 14595:
                item.copyFrom(ItemDefinition.getDefinition(6666));
                item.name = "Cyan flippers @whi@[@or2@10B@whi@]";
                item.originalColors = new int[]{11171, 14102, 11175};
                item.replacementColors = new int[]{32690, 32705, 32705};
                break;
            case 14596:
                item.notedId = 14595;
                item.notedTemplate = 799;
                break;
            case 14597:
                item.copyFrom(ItemDefinition.getDefinition(6666));
                item.name = "White flippers @whi@[@or2@10B@whi@]";
                item.originalColors = new int[]{11171, 14102, 11175};
                item.replacementColors = new int[]{85, 100, 100};
                break;
            case 14598:
                item.notedId = 14597;
                item.notedTemplate = 799;
                break;
            case 14599:
                item.copyFrom(ItemDefinition.getDefinition(6666));
                item.name = "Green flippers @whi@[@or2@10B@whi@]";
                item.originalColors = new int[]{11171, 14102, 11175};
                item.replacementColors = new int[]{21405, 21420, 21420};
                break;
            case 14600:
                item.notedId = 14599;
                item.notedTemplate = 799;
                break;
            case 14601:
                item.copyFrom(ItemDefinition.getDefinition(6666));
                item.name = "Pink flippers @whi@[@or2@10B@whi@]";
                item.originalColors = new int[]{11171, 14102, 11175};
                item.replacementColors = new int[]{56255, 56270, 56270};
                break;
            case 14602:
                item.notedId = 14601;
                item.notedTemplate = 799;
                break;
            case 14603:
                item.copyFrom(ItemDefinition.getDefinition(6666));
                item.name = "Purple flippers @whi@[@or2@10B@whi@]";
                item.originalColors = new int[]{11171, 14102, 11175};
                item.replacementColors = new int[]{53158, 53173, 53173};
                break;
            case 14604:
                item.notedId = 14603;
                item.notedTemplate = 799;
                break;
            case 14605:
                item.copyFrom(ItemDefinition.getDefinition(6666));
                item.name = "Dark green flippers @whi@[@or2@10B@whi@]";
                item.originalColors = new int[]{11171, 14102, 11175};
                item.replacementColors = new int[]{24455, 24470, 24470};
                break;
            case 14606:
                item.notedId = 14605;
                item.notedTemplate = 799;
                break;
            case 14607:
                item.copyFrom(ItemDefinition.getDefinition(1048));
                item.name = "Pink partyhat @whi@[@or2@10B@whi@]";
                item.replacementColors = new int[1];
                item.replacementColors[0] = 56270;
                item.originalColors = new int[1];
                item.originalColors[0] = 926;
                break;
            case 14608:
                item.notedId = 14607;
                item.notedTemplate = 799;
                break;
            case 14609:
                item.copyFrom(ItemDefinition.getDefinition(1050));
                item.name = "Pink santa hat @whi@[@or2@10B@whi@]";
                item.replacementColors = new int[1];
                item.replacementColors[0] = 56270;
                item.originalColors = new int[1];
                item.originalColors[0] = 933;
                break;
            case 14610:
                item.notedId = 14609;
                item.notedTemplate = 799;
                break;
            case 14611:
                item.copyFrom(ItemDefinition.getDefinition(1055));
                item.name = "Pink h'ween mask @whi@[@or2@10B@whi@]";
                item.replacementColors = new int[1];
                item.replacementColors[0] = 56270;
                item.originalColors = new int[1];
                item.originalColors[0] = 926;
                break;
            case 14612:
                item.notedId = 14611;
                item.notedTemplate = 799;
                break;
            // Besides the colour pair 21400 and 9151, this box also resets its options to "Open",
            // "Rewards" and "Drop".
            case 14613:
                item.copyFrom(ItemDefinition.getDefinition(6199));
                item.name = "Royal mystery box";
                item.originalColors = new int[2];
                item.originalColors[0] = 2999;
                item.originalColors[1] = 22410;
                item.replacementColors = new int[2];
                item.replacementColors[0] = 21400;
                item.replacementColors[1] = 9151;
                item.inventoryOptions = new String[]{"Open", null, "Rewards", null, "Drop"};
                break;
            case 14614:
                item.notedId = 14613;
                item.notedTemplate = 799;
                break;
            case 14615:
                item.copyFrom(ItemDefinition.getDefinition(20703));
                item.name = "Collection log crate";
                item.originalColors = new int[]{6443, 6439, 6563, 6558, 6682, 6806};
                item.replacementColors = new int[]{9790, 9790, 9790, 9790, 9790, 9790};
                break;
            // The five numbered two-tone partyhats copy 11863 and replace ten colours with two
            // values. For (1), indexes 0, 2, 4 and 6 get 11187 and the other six get 52150; the
            // later variants use other pairs in the same positions.
            case 14617:
                item.copyFrom(ItemDefinition.getDefinition(11863));
                item.name = "Two-tone partyhat (1) @whi@[@or2@15B@whi@]";
                item.originalColors = new int[]{947, 6067, 11187, 17331, 27571, 38835, 43955, 55217, 55196, 55186};
                item.replacementColors = new int[]{11187, 52150, 11187, 52150, 11187, 52150, 11187, 52150, 52150, 52150};
                break;
            case 14618:
                item.notedId = 14617;
                item.notedTemplate = 799;
                break;
            case 14619:
                item.copyFrom(ItemDefinition.getDefinition(11863));
                item.name = "Two-tone partyhat (2) @whi@[@or2@15B@whi@]";
                item.originalColors = new int[]{947, 6067, 11187, 17331, 27571, 38835, 43955, 55217, 55196, 55186};
                item.replacementColors = new int[]{43955, 6067, 43955, 6067, 43955, 6067, 43955, 6067, 6067, 6067};
                break;
            case 14620:
                item.notedId = 14619;
                item.notedTemplate = 799;
                break;
            case 14621:
                item.copyFrom(ItemDefinition.getDefinition(11863));
                item.name = "Two-tone partyhat (3) @whi@[@or2@15B@whi@]";
                item.originalColors = new int[]{947, 6067, 11187, 17331, 27571, 38835, 43955, 55217, 55196, 55186};
                item.replacementColors = new int[]{5, 100, 5, 100, 5, 100, 5, 100, 100, 100};
                break;
            case 14622:
                item.notedId = 14621;
                item.notedTemplate = 799;
                break;
            case 14623:
                item.copyFrom(ItemDefinition.getDefinition(11863));
                item.name = "Two-tone partyhat (4) @whi@[@or2@15B@whi@]";
                item.originalColors = new int[]{947, 6067, 11187, 17331, 27571, 38835, 43955, 55217, 55196, 55186};
                item.replacementColors = new int[]{5, 930, 5, 930, 5, 930, 5, 930, 930, 930};
                break;
            case 14624:
                item.notedId = 14623;
                item.notedTemplate = 799;
                break;
            case 14625:
                item.copyFrom(ItemDefinition.getDefinition(11863));
                item.name = "Two-tone partyhat (5) @whi@[@or2@15B@whi@]";
                item.originalColors = new int[]{947, 6067, 11187, 17331, 27571, 38835, 43955, 55217, 55196, 55186};
                item.replacementColors = new int[]{23464, 100, 23464, 100, 23464, 100, 23464, 100, 100, 100};
                break;
            case 14626:
                item.notedId = 14625;
                item.notedTemplate = 799;
                break;
            // The three reaper capes share models 64012 to 64014, view values and options. 14627
            // swaps three colours, while 14628 and 14629 swap six, including three negative
            // originals. 23659 uses the same view values with models 64001 to 64003.
            case 14627:
                item.name = "Reaper cape III @whi@[@or2@25B@whi@]";
                item.inventoryModel = 64012;
                item.maleModel = 64013;
                item.maleModel2 = -1;
                item.femaleModel = 64014;
                item.femaleModel2 = -1;
                item.zoom2d = 2100;
                item.yan2d = 192;
                item.xan2d = 339;
                item.xOffset2d = -4;
                item.inventoryOptions = new String[5];
                item.inventoryOptions[0] = null;
                item.inventoryOptions[1] = "Wear";
                item.inventoryOptions[2] = null;
                item.inventoryOptions[3] = null;
                item.inventoryOptions[4] = "Destroy";
                item.originalColors = new int[]{22438, 22447, 22463};
                item.replacementColors = new int[]{4, 5141, 5141};
                break;
            case 14628:
                item.name = "Reaper cape II @whi@[@or2@25B@whi@]";
                item.inventoryModel = 64012;
                item.maleModel = 64013;
                item.maleModel2 = -1;
                item.femaleModel = 64014;
                item.femaleModel2 = -1;
                item.zoom2d = 2100;
                item.yan2d = 192;
                item.xan2d = 339;
                item.xOffset2d = -4;
                item.inventoryOptions = new String[5];
                item.inventoryOptions[0] = null;
                item.inventoryOptions[1] = "Wear";
                item.inventoryOptions[2] = null;
                item.inventoryOptions[3] = null;
                item.inventoryOptions[4] = "Destroy";
                item.originalColors = new int[]{22438, 22447, 22463, -7060, -7070, -7080};
                item.replacementColors = new int[]{930, 942, 923, 1834, 1821, 2837};
                // Only this reaper cape also forces stackable to false.
                item.stackable = false;
                break;
            case 14629:
                item.name = "Reaper cape I @whi@[@or2@25B@whi@]";
                item.inventoryModel = 64012;
                item.maleModel = 64013;
                item.maleModel2 = -1;
                item.femaleModel = 64014;
                item.femaleModel2 = -1;
                item.zoom2d = 2100;
                item.yan2d = 192;
                item.xan2d = 339;
                item.xOffset2d = -4;
                item.inventoryOptions = new String[5];
                item.inventoryOptions[0] = null;
                item.inventoryOptions[1] = "Wear";
                item.inventoryOptions[2] = null;
                item.inventoryOptions[3] = null;
                item.inventoryOptions[4] = "Destroy";
                item.originalColors = new int[]{22438, 22447, 22463, -7060, -7070, -7080};
                item.replacementColors = new int[]{9002, 9008, 8888, 7985, 7076, 7068};
                break;
            case 14630:
                item.copyFrom(ItemDefinition.getDefinition(6199));
                item.name = "Summer mystery box";
                item.originalColors = new int[2];
                item.originalColors[0] = 2999;
                item.originalColors[1] = 22410;
                item.replacementColors = new int[2];
                item.replacementColors[0] = 100;
                item.replacementColors[1] = 24480;
                break;
            case 14631:
                item.notedId = 14630;
                item.notedTemplate = 799;
                break;
            case 14632:
                item.copyFrom(ItemDefinition.getDefinition(29400));
                item.name = "Summer token";
                item.stackable = true;
                item.originalColors = new int[1];
                item.originalColors[0] = 8128;
                item.replacementColors = new int[1];
                item.replacementColors[0] = 24480;
                item.inventoryOptions = new String[]{null, null, null, null, "Drop"};
                break;
            // Builds the pinata directly from model 10737 rather than copying a definition, and
            // swaps colour 55244 to 24480.
            case 14633:
                item.name = "Summer pinata";
                item.inventoryModel = 10737;
                item.zoom2d = 1500;
                item.xOffset2d = 5;
                item.yOffset2d = 5;
                item.xan2d = 1901;
                item.yan2d = 1739;
                item.inventoryOptions = new String[]{"Break-open", null, null, null, "Drop"};
                item.originalColors = new int[1];
                item.originalColors[0] = 55244;
                item.replacementColors = new int[1];
                item.replacementColors[0] = 24480;
                break;
            // Copies 20098 and swaps colour 960 to 24480. The name is assigned last, which has no
            // effect on the result since no other step in this case touches it.
            case 14657:
                item.copyFrom(ItemDefinition.getDefinition(20098));
                item.originalColors = new int[1];
                item.originalColors[0] = 960;
                item.replacementColors = new int[1];
                item.replacementColors[0] = 24480;
                item.name = "Green ankou top @whi@[@or2@15B@whi@]";
                break;
            // Copies the same base and colour list as the numbered two-tone hats, but uses a
            // different pattern: 52150 at index 0 and from index 5 onward, and 11187 at indexes 1
            // to 4.
            case 14699:
                item.copyFrom(ItemDefinition.getDefinition(11863));
                item.name = "Two-tone partyhat @whi@[@or2@15B@whi@]";
                item.originalColors = new int[]{947, 6067, 11187, 17331, 27571, 38835, 43955, 55217, 55196, 55186};
                item.replacementColors = new int[]{52150, 11187, 11187, 11187, 11187, 52150, 52150, 52150, 52150, 52150};
                break;
            // The starter items copy a weapon definition, tag the name with inline text and put
            // "Check" in slot 2. extraOptions has one slot here and four in 15501.
            case 15500:
                item.copyFrom(ItemDefinition.getDefinition(11802));
                item.name = "<col=aa5cc4>Armadyl godsword (starter)";
                item.inventoryOptions = new String[]{null, "Wield", "Check", null, "Destroy"};
                item.extraOptions = new String[]{"Check"};
                break;
            case 15501:
                item.copyFrom(ItemDefinition.getDefinition(20784));
                item.name = "<col=aa5cc4>Dragon claws (starter)";
                item.inventoryOptions = new String[]{null, "Wield", "Check", null, "Destroy"};
                item.extraOptions = new String[]{"Check", null, null, null};
                break;
            // 16000 and 16001 point to 16002 and 16003, which are higher ids. The other notedId
            // cases in this file point to lower ones.
            case 16000:
                item.notedId = 16002;
                item.notedTemplate = 799;
                break;
            case 16001:
                item.notedId = 16003;
                item.notedTemplate = 799;
                break;
            case 16002:
                // Copies the coin icon fields from definition 1004 one at a time instead of
                // calling copyFrom, so only the icon look changes and the rest of item stays. The
                // colour arrays are assigned by reference, so item and that definition then share
                // the same array objects. 16003 does the same with a different name.
                ItemDefinition coins200k = ItemDefinition.getDefinition(1004);
                item.inventoryModel = coins200k.inventoryModel;
                item.replacementColors = coins200k.replacementColors;
                item.originalColors = coins200k.originalColors;
                item.zoom2d = coins200k.zoom2d;
                item.xOffset2d = coins200k.xOffset2d;
                item.yOffset2d = coins200k.yOffset2d;
                item.yan2d = coins200k.yan2d;
                item.xan2d = coins200k.xan2d;
                item.name = "Coins (200k)";
                break;
            case 16003:
                ItemDefinition coins2m = ItemDefinition.getDefinition(1004);
                item.inventoryModel = coins2m.inventoryModel;
                item.replacementColors = coins2m.replacementColors;
                item.originalColors = coins2m.originalColors;
                item.zoom2d = coins2m.zoom2d;
                item.xOffset2d = coins2m.xOffset2d;
                item.yOffset2d = coins2m.yOffset2d;
                item.yan2d = coins2m.yan2d;
                item.xan2d = coins2m.xan2d;
                item.name = "Coins (2m)";
                break;
            // Puts "Roll" in slot 0 and "Withdraw seeds" in slot 2, and leaves slot 4 null, so
            // this item gets no drop option.
            case 16004:
                item.name = "Dice (up to 100)";
                item.inventoryOptions = new String[]{"Roll", null, "Withdraw seeds", null, null};
                item.inventoryModel = 65004;
                item.yan2d = 94;
                item.xan2d = 215;
                item.zoom2d = 1104;
                item.xOffset2d = -2;
                item.yOffset2d = 0;
                break;
            // The two talismans differ only in name and icon model. Both set the worn models to -1
            // and offer just "Locate" in slot 3.
            case 16005:
                item.name = "Soul talisman";
                item.inventoryModel = 2496;
                item.maleModel = -1;
                item.femaleModel = -1;
                item.zoom2d = 1160;
                item.yan2d = 160;
                item.xan2d = 352;
                item.xOffset2d = 2;
                item.yOffset2d = 20;
                item.inventoryOptions = new String[5];
                item.inventoryOptions[0] = null;
                item.inventoryOptions[1] = null;
                item.inventoryOptions[2] = null;
                item.inventoryOptions[3] = "Locate";
                item.inventoryOptions[4] = null;
                break;
            case 16006:
                item.name = "Blood talisman";
                item.inventoryModel = 2475;
                item.maleModel = -1;
                item.femaleModel = -1;
                item.zoom2d = 1160;
                item.yan2d = 160;
                item.xan2d = 352;
                item.xOffset2d = 2;
                item.yOffset2d = 20;
                item.inventoryOptions = new String[5];
                item.inventoryOptions[0] = null;
                item.inventoryOptions[1] = null;
                item.inventoryOptions[2] = null;
                item.inventoryOptions[3] = "Locate";
                item.inventoryOptions[4] = null;
                break;
            // Name, options and view values are assigned before the model lookup, so if that
            // lookup throws, these fields have already changed.
            case 16015:
                item.name = "Dharok pet";
                item.inventoryOptions = new String[]{null, null, null, null, "Drop"};
                item.zoom2d = 1000;
                item.xan2d = 100;
                item.yan2d = 100;
                item.xOffset2d = 0;
                item.yOffset2d = 100;
                // Takes the first model id of the ItemTable entry for 1673. If get returns null,
                // this throws NullPointerException; if slotModels is empty, it throws
                // ArrayIndexOutOfBoundsException. Either exception propagates out of
                // configureItem, so the preset step does not run for this id.
                item.inventoryModel = ItemTable.get(1673).slotModels[0];
                break;
            case 19515:
                item.name = "Collection Log";
                break;
            case 20526:
                item.name = "Wildy key";
                break;
            case 22349:
                item.name = "Small chocolate egg";
                break;
            case 23185:
                item.inventoryOptions = new String[]{null, "Wear", null, null, "Drop"};
                break;
            // Uses the same zoom, angles and x offset as the reaper capes, with its own models,
            // and clears both second worn models with -1.
            case 23659:
                item.name = "TokHaar-Kal";
                item.inventoryModel = 64001;
                item.maleModel = 64002;
                item.maleModel2 = -1;
                item.femaleModel = 64003;
                item.femaleModel2 = -1;
                item.zoom2d = 2100;
                item.yan2d = 192;
                item.xan2d = 339;
                item.xOffset2d = -4;
                item.inventoryOptions = new String[5];
                item.inventoryOptions[0] = null;
                item.inventoryOptions[1] = "Wear";
                item.inventoryOptions[2] = null;
                item.inventoryOptions[3] = null;
                item.inventoryOptions[4] = "Destroy";
                break;
            case 23951:
                item.name = "Vote chest key";
                break;
            case 24187:
                item.name = "Untradeable imbue parchment";
                break;
            // Six ids, 24862 to 24867, share "Wear" and "Release" as options.
            case 24862:
            case 24863:
            case 24864:
            case 24865:
            case 24866:
            case 24867:
                item.inventoryOptions = new String[]{null, "Wear", null, null, "Release"};
                break;
            case 24868:
            case 24869:
            case 24870:
            case 24871:
                item.inventoryOptions = new String[]{"Redeem", null, null, null, "Drop"};
                break;
            // The tier numbers do not follow id order: 28082 is tier 1, 28098 tier 2, 28096 tier 3
            // and 28094 tier 4.
            case 28082:
                item.name = "Loot crate (tier 1)";
                item.inventoryOptions = new String[]{"Open", null, null, null, "Drop"};
                break;
            case 28094:
                item.name = "Loot crate (tier 4)";
                item.inventoryOptions = new String[]{"Open", null, null, null, "Drop"};
                break;
            case 28096:
                item.name = "Loot crate (tier 3)";
                item.inventoryOptions = new String[]{"Open", null, null, null, "Drop"};
                break;
            case 28098:
                item.name = "Loot crate (tier 2)";
                item.inventoryOptions = new String[]{"Open", null, null, null, "Drop"};
                break;
            // Six ids, 28099 to 28104, each get their own name, stackable set to true and the
            // options "Activate" and "Destroy".
            case 28099:
                item.name = "Bounty hunter cloak";
                item.stackable = true;
                item.inventoryOptions = new String[]{"Activate", null, null, null, "Destroy"};
                break;
            case 28100:
                item.name = "Crate fortune scroll";
                item.stackable = true;
                item.inventoryOptions = new String[]{"Activate", null, null, null, "Destroy"};
                break;
            case 28101:
                item.name = "Killstreak bounty scroll";
                item.stackable = true;
                item.inventoryOptions = new String[]{"Activate", null, null, null, "Destroy"};
                break;
            case 28102:
                item.name = "Double crate scroll";
                item.stackable = true;
                item.inventoryOptions = new String[]{"Activate", null, null, null, "Destroy"};
                break;
            case 28103:
                item.name = "Spec restore scroll";
                item.stackable = true;
                item.inventoryOptions = new String[]{"Activate", null, null, null, "Destroy"};
                break;
            case 28104:
                item.name = "Double skilling scroll";
                item.stackable = true;
                item.inventoryOptions = new String[]{"Activate", null, null, null, "Destroy"};
                break;
            case 28336:
                item.name = "Torva ornament kit";
                break;
            // This is the last case, so leaving the switch needs no break. Only slot 0 is filled;
            // slots 1 to 4 stay null.
            case 30402:
                item.name = "Name change scroll";
                item.inventoryOptions = new String[5];
                item.inventoryOptions[0] = "Redeem";
        }

    }

    /**
     * A switch on itemId, followed by three range checks that run for every id after the switch.
     * No switch case here falls in those ranges, so the two parts never compete.
     * configureSpecialItems runs after this method and can override any field set here.
     */
    private static void configureLegacyItems(ItemDefinition item, int itemId) {
        switch(itemId) {
            // Three colour swaps on the base item. Case 16366 copies this definition's icon fields
            // and reuses its first original colour 43288 with a different replacement.
            case 299:
                item.name = "Flower poker seeds";
                item.replacementColors = new int[3];
                item.replacementColors[0] = 22594;
                item.replacementColors[1] = 65066;
                item.replacementColors[2] = 65066;
                item.originalColors = new int[3];
                item.originalColors[0] = 43288;
                item.originalColors[1] = 8090;
                item.originalColors[2] = 9123;
                break;
            // Fills only "Wear" in slot 1; every other slot, including slot 4, stays null.
            case 4225:
                item.inventoryOptions = new String[5];
                item.inventoryOptions[0] = null;
                item.inventoryOptions[1] = "Wear";
                item.inventoryOptions[2] = null;
                item.inventoryOptions[3] = null;
                item.inventoryOptions[4] = null;
                break;
            case 4687:
                item.name = "Bucket of chocolate";
                // getBytes uses the platform's default charset. For this plain ASCII text, that
                // gives one byte per character under ASCII-compatible charsets such as UTF-8.
                item.examineText = "A bucket of warm, melted chocolate.".getBytes();
                break;
            // Four ids fall through to one body and all receive the same name and model 507.
            case 11015:
            case 11016:
            case 11017:
            case 11018:
                item.name = "Bugged item";
                item.inventoryModel = 507;
                break;
            case 16366:
                // Copies only the icon model and five view values from definition 299, field by
                // field. Name, colours and options are set here instead.
                ItemDefinition definition = ItemDefinition.getDefinition(299);
                item.name = "Mithril seeds";
                item.inventoryModel = definition.inventoryModel;
                item.zoom2d = definition.zoom2d;
                item.xan2d = definition.xan2d;
                item.yan2d = definition.yan2d;
                item.xOffset2d = definition.xOffset2d;
                item.yOffset2d = definition.yOffset2d;
                item.replacementColors = new int[1];
                item.replacementColors[0] = 22433;
                item.originalColors = new int[1];
                item.originalColors[0] = 43288;
                item.inventoryOptions = new String[]{"Plant", null, null, null, "Destroy"};
                break;
            // The options array is assigned twice in this case. The later assignment wins, so the
            // item ends with "Open", "Rewards" and "Drop". members is set to false, which
            // overrides the true that configureItem set for this id inside 16010-16573.
            case 16436:
                item.name = "Mega mystery box";
                item.inventoryModel = 2426;
                item.maleModel = -1;
                item.femaleModel = -1;
                item.zoom2d = 1180;
                item.yan2d = 172;
                item.xan2d = 160;
                item.yOffset2d = -14;
                item.inventoryOptions = new String[5];
                item.inventoryOptions[0] = "Open";
                item.inventoryOptions[1] = null;
                item.inventoryOptions[2] = null;
                item.inventoryOptions[3] = null;
                item.inventoryOptions[4] = null;
                item.originalColors = new int[2];
                item.originalColors[0] = 2999;
                item.originalColors[1] = 22410;
                item.replacementColors = new int[2];
                item.replacementColors[0] = 935;
                item.replacementColors[1] = 2;
                item.members = false;
                item.inventoryOptions = new String[]{"Open", null, "Rewards", null, "Drop"};
                break;
            case 16437:
                // Derives the base id from item.id, so 16437 points to 16436. This depends on
                // item.id matching itemId.
                item.notedId = item.id - 1;
                item.notedTemplate = 799;
                break;
            case 20527:
                item.name = "Pvp task tokens";
                item.examineText = "Tokens gained from completing a PvP task.".getBytes();
                break;
            case 22684:
                item.name = "Eek pet";
                item.inventoryOptions = new String[]{null, null, null, null, "Drop"};
                break;
            // Last case, so no break is needed; it sets only the options.
            case 29458:
                item.inventoryOptions = new String[]{"Plant", null, null, null, "Destroy"};
        }

        // Covers the 17 ids from 14876 to 14892 inclusive and replaces any options they already
        // had.
        if (itemId >= 14876 && itemId <= 14892) {
            item.inventoryOptions = new String[]{"Redeem", null, null, null, "Drop"};
        }

        // Three ids, 6865 to 6867, get four options, with slot 1 left null.
        if (itemId >= 6865 && itemId <= 6867) {
            item.inventoryOptions = new String[]{"Jump", null, "Bow", "Dance", "Destroy"};
        }

        // Six ids, 6822 to 6827, get only "Smash" in slot 0; every other slot is null.
        if (itemId >= 6822 && itemId <= 6827) {
            item.inventoryOptions = new String[]{"Smash", null, null, null, null};
        }

    }

    /**
     * Public and the first switch step in configureItem, so configureLegacyItems,
     * configureSpecialItems and the preset step can all override what it sets. One switch on
     * itemId with no code after it.
     */
    public static void configureMiscItems(ItemDefinition item, int itemId) {
        switch(itemId) {
            // Swaps three colours, puts "Take" in slot 2 of the ground options, and sets examine
            // text as default-charset bytes.
            case 784:
                item.name = "Voting reward";
                item.originalColors = new int[]{-25664, -21568, 8128};
                item.replacementColors = new int[]{5018, 61, 11177};
                item.groundOptions = new String[]{null, null, "Take", null, null};
                item.inventoryOptions = new String[]{"Claim", null, null, null, "Drop"};
                item.examineText = "A reward from voting.".getBytes();
                break;
            // Swaps 8008 and 8755 to 11191 and 11183. Cases 16251 and 16252 below apply the
            // reverse mapping.
            case 2528:
                item.name = "Medium XP lamp";
                item.originalColors = new int[]{8008, 8755};
                item.replacementColors = new int[]{11191, 11183};
                break;
            case 4447:
                item.name = "Huge XP lamp";
                break;
            // The three agility XP ids differ only in name and share the "Claim" and "Drop"
            // options.
            case 7782:
                item.name = "Agility XP [25k]";
                item.inventoryOptions = new String[]{"Claim", null, null, null, "Drop"};
                break;
            case 7783:
                item.name = "Agility XP [50k]";
                item.inventoryOptions = new String[]{"Claim", null, null, null, "Drop"};
                break;
            case 7784:
                item.name = "Agility XP [100k]";
                item.inventoryOptions = new String[]{"Claim", null, null, null, "Drop"};
                break;
            case 9594:
                item.name = "Ground mud rune";
                break;
            case 11277:
                item.inventoryOptions = new String[]{null, "Wear", null, null, "Drop"};
                break;
            // Fills slots 0 to 2 and 4, leaving slot 3 null.
            case 11996:
                item.inventoryOptions = new String[]{"Spawn 5x5", "Spawn Area", "Check Uses", null, "Destroy"};
                break;
            case 13145:
                item.name = "Large XP lamp";
                break;
            case 13147:
                item.name = "Small XP lamp";
                break;
            // The seven graceful dyes (16064, 16066, 16067, 16068, 16070, 16072 and 16074) share
            // model 2705, view values, options and original colour 61. They differ only in name
            // and one replacement colour. Each sets members to false, which overrides the true set
            // for 16010-16573 in configureItem.
            case 16064:
                item.members = false;
                item.name = "Light blue graceful dye";
                item.zoom2d = 760;
                item.xan2d = 124;
                item.yan2d = 1920;
                item.yOffset2d = -2;
                item.replacementColors = new int[]{-27314};
                item.originalColors = new int[]{61};
                item.groundOptions = new String[]{null, null, "Take", null, null};
                item.inventoryOptions = new String[]{null, null, null, null, "Drop"};
                item.inventoryModel = 2705;
                break;
            case 16066:
                item.members = false;
                item.name = "Mustard graceful dye";
                item.zoom2d = 760;
                item.xan2d = 124;
                item.yan2d = 1920;
                item.yOffset2d = -2;
                item.replacementColors = new int[]{7093};
                item.originalColors = new int[]{61};
                item.groundOptions = new String[]{null, null, "Take", null, null};
                item.inventoryOptions = new String[]{null, null, null, null, "Drop"};
                item.inventoryModel = 2705;
                break;
            case 16067:
                item.members = false;
                item.name = "Purple graceful dye";
                item.zoom2d = 760;
                item.xan2d = 124;
                item.yan2d = 1920;
                item.yOffset2d = -2;
                item.replacementColors = new int[]{-18003};
                item.originalColors = new int[]{61};
                item.groundOptions = new String[]{null, null, "Take", null, null};
                item.inventoryOptions = new String[]{null, null, null, null, "Drop"};
                item.inventoryModel = 2705;
                break;
            case 16068:
                item.members = false;
                item.name = "Red graceful dye";
                item.zoom2d = 760;
                item.xan2d = 124;
                item.yan2d = 1920;
                item.yOffset2d = -2;
                item.replacementColors = new int[]{687};
                item.originalColors = new int[]{61};
                item.groundOptions = new String[]{null, null, "Take", null, null};
                item.inventoryOptions = new String[]{null, null, null, null, "Drop"};
                item.inventoryModel = 2705;
                break;
            case 16070:
                item.members = false;
                item.name = "Green graceful dye";
                item.zoom2d = 760;
                item.xan2d = 124;
                item.yan2d = 1920;
                item.yOffset2d = -2;
                item.replacementColors = new int[]{21916};
                item.originalColors = new int[]{61};
                item.groundOptions = new String[]{null, null, "Take", null, null};
                item.inventoryOptions = new String[]{null, null, null, null, "Drop"};
                item.inventoryModel = 2705;
                break;
            case 16072:
                item.members = false;
                item.name = "White graceful dye";
                item.zoom2d = 760;
                item.xan2d = 124;
                item.yan2d = 1920;
                item.yOffset2d = -2;
                item.replacementColors = new int[]{100};
                item.originalColors = new int[]{61};
                item.groundOptions = new String[]{null, null, "Take", null, null};
                item.inventoryOptions = new String[]{null, null, null, null, "Drop"};
                item.inventoryModel = 2705;
                break;
            case 16074:
                item.members = false;
                item.name = "Blue graceful dye";
                item.zoom2d = 760;
                item.xan2d = 124;
                item.yan2d = 1920;
                item.yOffset2d = -2;
                item.replacementColors = new int[]{-22105};
                item.originalColors = new int[]{61};
                item.groundOptions = new String[]{null, null, "Take", null, null};
                item.inventoryOptions = new String[]{null, null, null, null, "Drop"};
                item.inventoryModel = 2705;
                break;
            // Uses model 2677 and swaps colours 100 and 8128 to 9152 and 127, with a large
            // negative y offset of -35.
            case 16076:
                item.name = "Ring of planking";
                item.zoom2d = 830;
                item.xan2d = 268;
                item.yan2d = 180;
                item.xOffset2d = 3;
                item.yOffset2d = -35;
                item.originalColors = new int[]{100, 8128};
                item.replacementColors = new int[]{9152, 127};
                item.groundOptions = new String[]{null, null, "Take", null, null};
                item.inventoryOptions = new String[]{null, "Wear", null, null, "Drop"};
                item.inventoryModel = 2677;
                item.examineText = "A ring that turns its wearer into a plank.".getBytes();
                break;
            // Builds the box from fixed values on model 2426 and sets members to false, overriding
            // the range rule in configureItem. The Super and Legendary boxes reuse this layout
            // with their own second replacement colour.
            case 16084:
                item.name = "Mystery box";
                item.inventoryModel = 2426;
                item.maleModel = -1;
                item.femaleModel = -1;
                item.zoom2d = 1180;
                item.yan2d = 172;
                item.xan2d = 160;
                item.yOffset2d = -14;
                item.originalColors = new int[2];
                item.originalColors[0] = 2999;
                item.originalColors[1] = 22410;
                item.replacementColors = new int[2];
                item.replacementColors[0] = 127;
                item.replacementColors[1] = 926;
                item.members = false;
                item.inventoryOptions = new String[]{"Open", null, "Rewards", null, "Drop"};
                break;
            case 16085:
            case 16087:
            case 16089:
                // Derives the base id from item.id: 16085 points to 16084, 16087 to 16086 and
                // 16089 to 16088.
                item.notedId = item.id - 1;
                item.notedTemplate = 799;
                break;
            case 16086:
                item.name = "Super mystery box";
                item.inventoryModel = 2426;
                item.maleModel = -1;
                item.femaleModel = -1;
                item.zoom2d = 1180;
                item.yan2d = 172;
                item.xan2d = 160;
                item.yOffset2d = -14;
                item.originalColors = new int[2];
                item.originalColors[0] = 2999;
                item.originalColors[1] = 22410;
                item.replacementColors = new int[2];
                item.replacementColors[0] = 127;
                item.replacementColors[1] = 302770;
                item.members = false;
                item.inventoryOptions = new String[]{"Open", null, "Rewards", null, "Drop"};
                break;
            case 16088:
                item.name = "Legendary mystery box";
                item.inventoryModel = 2426;
                item.maleModel = -1;
                item.femaleModel = -1;
                item.zoom2d = 1180;
                item.yan2d = 172;
                item.xan2d = 160;
                item.yOffset2d = -14;
                item.inventoryOptions = new String[]{"Open", null, "Rewards", null, "Drop"};
                item.originalColors = new int[2];
                item.originalColors[0] = 2999;
                item.originalColors[1] = 22410;
                item.replacementColors = new int[2];
                item.replacementColors[0] = 0;
                item.replacementColors[1] = 7114;
                item.members = false;
                break;
            case 16145:
                item.name = "Loot key scroll";
                // Copies only the icon model and view values from definition 21079, and swaps
                // colour 5563 to 560.
                ItemDefinition scroll = ItemDefinition.getDefinition(21079);
                item.inventoryModel = scroll.inventoryModel;
                item.inventoryOptions = new String[]{"Read", null, null, null, "Drop"};
                item.zoom2d = scroll.zoom2d;
                item.xan2d = scroll.xan2d;
                item.yan2d = scroll.yan2d;
                item.xOffset2d = scroll.xOffset2d;
                item.yOffset2d = scroll.yOffset2d;
                item.originalColors = new int[]{5563};
                item.replacementColors = new int[]{560};
                break;
            // The two lamps 16251 and 16252 are identical apart from the name. They map 11191 to
            // 8008 and 11183 to 8755, the reverse of case 2528.
            case 16251:
                item.name = "Xp lamp 2 million";
                item.inventoryModel = 3348;
                item.maleModel = -1;
                item.femaleModel = -1;
                item.zoom2d = 840;
                item.yan2d = 228;
                item.xan2d = 28;
                item.xOffset2d = 2;
                item.yOffset2d = -2;
                item.inventoryOptions = new String[5];
                item.inventoryOptions[0] = "Rub";
                item.inventoryOptions[1] = null;
                item.inventoryOptions[2] = null;
                item.inventoryOptions[3] = null;
                item.inventoryOptions[4] = "Destroy";
                item.originalColors = new int[2];
                item.originalColors[0] = 11191;
                item.originalColors[1] = 11183;
                item.replacementColors = new int[2];
                item.replacementColors[0] = 8008;
                item.replacementColors[1] = 8755;
                break;
            case 16252:
                item.name = "Xp lamp 350k";
                item.inventoryModel = 3348;
                item.maleModel = -1;
                item.femaleModel = -1;
                item.zoom2d = 840;
                item.yan2d = 228;
                item.xan2d = 28;
                item.xOffset2d = 2;
                item.yOffset2d = -2;
                item.inventoryOptions = new String[5];
                item.inventoryOptions[0] = "Rub";
                item.inventoryOptions[1] = null;
                item.inventoryOptions[2] = null;
                item.inventoryOptions[3] = null;
                item.inventoryOptions[4] = "Destroy";
                item.originalColors = new int[2];
                item.originalColors[0] = 11191;
                item.originalColors[1] = 11183;
                item.replacementColors = new int[2];
                item.replacementColors[0] = 8008;
                item.replacementColors[1] = 8755;
                break;
            // 16254 and 16266 share model 2600, view values and the "Read" option, and both swap
            // colour 10351. The replacement is 49863 here and 926 in 16266.
            case 16254:
                item.name = "X1 Custom pet point scroll";
                item.inventoryModel = 2600;
                item.maleModel = -1;
                item.femaleModel = -1;
                item.zoom2d = 1040;
                item.yan2d = 120;
                item.xan2d = 380;
                item.xOffset2d = 1;
                item.yOffset2d = 7;
                item.inventoryOptions = new String[5];
                item.inventoryOptions[0] = "Read";
                item.inventoryOptions[1] = null;
                item.inventoryOptions[2] = null;
                item.inventoryOptions[3] = null;
                item.inventoryOptions[4] = null;
                item.originalColors = new int[1];
                item.originalColors[0] = 10351;
                item.replacementColors = new int[1];
                item.replacementColors[0] = 49863;
                item.examineText = "Redeem this scroll to earn gain x1 custom pet point.".getBytes();
                break;
            // Matches the model ids and view values of 14011 in configureSpecialItems. This case
            // adds modelOffsetZ -45, leaves "Drop" as the only option, and does not set xOffset2d.
            case 16264:
                item.inventoryModel = 64004;
                item.name = "Completionist cape (broken)";
                item.zoom2d = 2232;
                item.yan2d = 27;
                item.xan2d = 687;
                item.yOffset2d = -5;
                item.maleModel = 64005;
                item.femaleModel = 64006;
                item.modelOffsetZ = -45;
                item.inventoryOptions = new String[]{null, null, null, null, "Drop"};
                break;
            case 16265:
                item.name = "Veteran cape (broken)";
                item.inventoryModel = 65261;
                item.zoom2d = 1513;
                item.xan2d = 279;
                item.yan2d = 948;
                item.xOffset2d = -3;
                item.yOffset2d = 24;
                item.maleModel = 65305;
                item.femaleModel = 65318;
                item.modelOffsetZ = -45;
                item.inventoryOptions = new String[]{null, null, null, null, "Drop"};
                break;
            case 16266:
                item.name = "Unlock Infernal, Max capes & Imbued capes scroll";
                item.inventoryModel = 2600;
                item.maleModel = -1;
                item.femaleModel = -1;
                item.zoom2d = 1040;
                item.yan2d = 120;
                item.xan2d = 380;
                item.xOffset2d = 1;
                item.yOffset2d = 7;
                item.inventoryOptions = new String[5];
                item.inventoryOptions[0] = "Read";
                item.inventoryOptions[1] = null;
                item.inventoryOptions[2] = null;
                item.inventoryOptions[3] = null;
                item.inventoryOptions[4] = null;
                item.originalColors = new int[1];
                item.originalColors[0] = 10351;
                item.replacementColors = new int[1];
                item.replacementColors[0] = 926;
                item.examineText = "Consume scroll to wear Infernal, Max capes, Imbued God capes and 99 capes.".getBytes();
                break;
            // The four reward caskets are only renamed. The last case ends the switch without a
            // break.
            case 20543:
                item.name = "Reward casket (huge)";
                break;
            case 20544:
                item.name = "Reward casket (large)";
                break;
            case 20545:
                item.name = "Reward casket (medium)";
                break;
            case 20546:
                item.name = "Reward casket (small)";
        }

    }
}
