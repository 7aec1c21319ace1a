/*
 * Sets one of the five right-click options shown on other players. A variable-length packet
 * carries the slot, an enabled flag and the option text.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Player Actions
 */
public class PlayerActions extends AbstractPacketHandler {

  public PlayerActions() {
    super(PacketDescriptor.createVariable(104));
  }

  @Override
  public void handle(Client client, PacketBuffer buffer, int opcode) {
    int slot = Client.instance.inStream.readNegUnsignedByte(); // slot
    int enabled = Client.instance.inStream.readUnsignedByteA(); // condition
    String action = Client.instance.inStream.readString(); // action
    // All three fields are read before the slot is checked, so the stream stays aligned even when
    // the slot is rejected. Slots 1–5 map to indices 0–4; for example, slot 3 writes index 2.
    if ((slot < 1) || (slot > 5)) {
      return;
    }
    // The text "null", in any letter case, clears the option.
    if (action.equalsIgnoreCase("null")) {
      action = null;
    }
    Client.instance.atPlayerActions[slot - 1] = action;
    // The flag is stored as true when the byte is 0.
    Client.instance.atPlayerArray[slot - 1] = enabled == 0;
  }

}
