package com.elrilix.client;

import java.util.HashMap;
import java.util.Map;

/**
 * An item's definition: its name, how it is shown on interfaces and worn, and whether it stacks.
 */
public final class ItemDefinition {

	private static final Map<Integer, ItemDefinition> definitions = new HashMap<>();
	/**
	 * How many item ids the definitions cover.
	 */
	public static int count;

	public final int id;
	public String name;
	public byte[] examineText;
	public boolean stackable;
	public boolean members;
	public boolean tradeable;
	public int value;
	public int team;
	public int inventoryModel;
	public int zoom2d = 2000;
	public int xan2d;
	public int yan2d;
	public int xOffset2d;
	public int yOffset2d;
	public int modelOffsetZ;
	public int maleModel = -1;
	public int femaleModel = -1;
	public int maleModel2 = -1;
	public int femaleModel2 = -1;
	public int maleHeadModel = -1;
	public int femaleHeadModel = -1;
	public int[] originalColors;
	public int[] replacementColors;
	public short[] originalTextureColors;
	public short[] modifiedTextureColors;
	public String[] inventoryOptions;
	public String[] groundOptions;
	public String[] extraOptions;
	/**
	 * The item this one is the note of, or the note of this item; -1 for none.
	 */
	public int notedId = -1;
	/**
	 * The template of a noted item, -1 for an item that is not a note.
	 */
	public int notedTemplate = -1;
	/**
	 * The bank placeholder of this item, or the item of this placeholder; -1 for none.
	 */
	public int placeholderId = -1;
	/**
	 * The template of a placeholder, -1 for an item that is not one.
	 */
	public int placeholderTemplate = -1;
	public boolean hidden;
	public int flag;

	private ItemDefinition(int id) {
		this.id = id;
	}

	public static ItemDefinition getDefinition(int id) {
		return definitions.computeIfAbsent(id, ItemDefinition::new);
	}

	/**
	 * Reads "obj.idx" (a count, then each item's length) and "obj.dat" (the same count, then each
	 * item's opcodes up to 0), then runs ItemConfigurator on every item, as its overrides read
	 * other items.
	 */
	static void load(FileArchive archive) {
		PacketBuffer index = new PacketBuffer(archive.getFile("obj.idx"));
		PacketBuffer data = new PacketBuffer(archive.getFile("obj.dat"));
		definitions.clear();
		count = index.readUnsignedShort();
		int offset = 2;
		for (int id = 0; id < count; id++) {
			data.position = offset;
			offset += index.readUnsignedShort();
			getDefinition(id).decode(data);
		}
		for (int id = 0; id < count; id++) {
			try {
				ItemConfigurator.configureItem(getDefinition(id), id);
			} catch (RuntimeException e) {
				MiscUtils.print("Item " + id + " not configured: " + e);
			}
		}
	}

	/**
	 * Opcode 1: the inventory model; 2: the name; 3: the examine text; 4, 5, 6: zoom, pitch and
	 * yaw; 7, 8: signed x and y offsets; 11: stackable; 23, 25: male and female worn models; 35 to
	 * 39: inventory options; 40: recolours (a byte count, then a short pair each); 97, 98: the
	 * noted id and note template; 148, 149: the placeholder id and template. Every number but the
	 * count is a short. An unknown opcode ends the item.
	 */
	private void decode(PacketBuffer buffer) {
		for (int opcode; (opcode = buffer.readUnsignedByte()) != 0; ) {
			if (opcode == 1) {
				inventoryModel = buffer.readUnsignedShort();
			} else if (opcode == 2) {
				name = buffer.readString();
			} else if (opcode == 3) {
				examineText = buffer.readString().getBytes();
			} else if (opcode == 4) {
				zoom2d = buffer.readUnsignedShort();
			} else if (opcode == 5) {
				xan2d = buffer.readUnsignedShort();
			} else if (opcode == 6) {
				yan2d = buffer.readUnsignedShort();
			} else if (opcode == 7) {
				xOffset2d = buffer.readSignedShort();
			} else if (opcode == 8) {
				yOffset2d = buffer.readSignedShort();
			} else if (opcode == 11) {
				stackable = true;
			} else if (opcode == 23) {
				maleModel = buffer.readUnsignedShort();
			} else if (opcode == 25) {
				femaleModel = buffer.readUnsignedShort();
			} else if (opcode >= 35 && opcode < 40) {
				if (inventoryOptions == null) {
					inventoryOptions = new String[5];
				}
				inventoryOptions[opcode - 35] = buffer.readString();
			} else if (opcode == 40) {
				originalColors = new int[buffer.readUnsignedByte()];
				replacementColors = new int[originalColors.length];
				for (int i = 0; i < originalColors.length; i++) {
					originalColors[i] = buffer.readUnsignedShort();
					replacementColors[i] = buffer.readUnsignedShort();
				}
			} else if (opcode == 97) {
				notedId = buffer.readUnsignedShort();
			} else if (opcode == 98) {
				notedTemplate = buffer.readUnsignedShort();
			} else if (opcode == 148) {
				placeholderId = buffer.readUnsignedShort();
			} else if (opcode == 149) {
				placeholderTemplate = buffer.readUnsignedShort();
			} else {
				MiscUtils.print("Error unrecognised item code: " + opcode);
				return;
			}
		}
	}

	/**
	 * Copies every field but the id; arrays are copied, so later writes to either do not reach the
	 * other.
	 */
	public void copyFrom(ItemDefinition other) {
		name = other.name;
		examineText = other.examineText == null ? null : other.examineText.clone();
		stackable = other.stackable;
		members = other.members;
		tradeable = other.tradeable;
		value = other.value;
		team = other.team;
		inventoryModel = other.inventoryModel;
		zoom2d = other.zoom2d;
		xan2d = other.xan2d;
		yan2d = other.yan2d;
		xOffset2d = other.xOffset2d;
		yOffset2d = other.yOffset2d;
		modelOffsetZ = other.modelOffsetZ;
		maleModel = other.maleModel;
		femaleModel = other.femaleModel;
		maleModel2 = other.maleModel2;
		femaleModel2 = other.femaleModel2;
		maleHeadModel = other.maleHeadModel;
		femaleHeadModel = other.femaleHeadModel;
		originalColors = other.originalColors == null ? null : other.originalColors.clone();
		replacementColors = other.replacementColors == null ? null : other.replacementColors.clone();
		originalTextureColors = other.originalTextureColors == null ? null : other.originalTextureColors.clone();
		modifiedTextureColors = other.modifiedTextureColors == null ? null : other.modifiedTextureColors.clone();
		inventoryOptions = other.inventoryOptions == null ? null : other.inventoryOptions.clone();
		groundOptions = other.groundOptions == null ? null : other.groundOptions.clone();
		extraOptions = other.extraOptions == null ? null : other.extraOptions.clone();
		notedId = other.notedId;
		notedTemplate = other.notedTemplate;
		placeholderId = other.placeholderId;
		placeholderTemplate = other.placeholderTemplate;
		hidden = other.hidden;
		flag = other.flag;
	}

	/**
	 * An item's inventory icon is drawn from its model, and models are not rendered: there is no
	 * icon, and callers leave it out.
	 */
	public static Sprite getSprite(int id, int amount, int border, int shadow) {
		return null;
	}
}
