/*
 * Puts an item's model into one equipment slot of an NPC's item table, found by index in npcArray.
 * The table also takes the item's colour replacement arrays. Nothing happens if the NPC, its table
 * or the definition is null.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.ItemDefinition;
import com.elrilix.client.ItemTable;
import com.elrilix.client.Npc;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class NpcAppearancePacketListener extends AbstractPacketHandler {

    public NpcAppearancePacketListener() {
        // The 5-byte body is the NPC index, the item id and a slot byte.
        super(PacketDescriptor.create(29, 5));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int npcIndex = Client.instance.inStream.readUnsignedShort();
        int itemId = Client.instance.inStream.readUnsignedShort();
        int slot = Client.instance.inStream.readUnsignedByte();
        Npc npc = Client.instance.npcArray[npcIndex];
        if (npc != null) {
            ItemTable newItems = npc.itemTable;
            if (newItems != null) {
                ItemDefinition itemDef = ItemDefinition.getDefinition(itemId);
                if (itemDef != null) {
                    // The slot always gets the item's male model.
                    newItems.slotModels[slot] = itemDef.maleModel;
                    // The colour arrays belong to the whole table, not to the slot, so each
                    // message replaces the colours set by the previous one.
                    newItems.originalColors = itemDef.originalColors;
                    newItems.modifiedColors = itemDef.replacementColors;
                }
            }
        }
    }
}
