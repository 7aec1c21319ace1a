/*
 * Opens a main-screen interface whose id arrives as an unsigned short. Before the interface is
 * shown, any inventory overlay, back dialogue or input dialog is closed, and the tab or chat area
 * is flagged for redraw only if something was actually closed. The settings interface also gets
 * its input reset with an empty string before it opens.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.content.interfaces.InterfaceIds;
import com.elrilix.client.content.interfaces.SettingsInterface;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Interface Reset
 */
public class InterfaceReset extends AbstractPacketHandler {

  public InterfaceReset() {
    super(PacketDescriptor.create(97, 2));
  }

  @Override
  public void handle(Client client, PacketBuffer buffer, int opcode) {
    int interfaceId = Client.instance.inStream.readUnsignedShort();

    // The sequence reset for this id runs first, before any overlay is cleared or the interface is
    // displayed.
    Client.resetInterfaceSequence(interfaceId);
    if (interfaceId == InterfaceIds.settingsInterfaceId) {
      SettingsInterface.onInputChanged("");
    }

    if (Client.getInvOverlayInterfaceID() != -1) {
      Client.setInvOverlayInterfaceID(-1);
      Client.setTabAreaAltered(true);
    }

    if (Client.getBackDialogueId() != -1) {
      Client.setBackDialogueId(-1);
      Client.setUpdateChatAreaPending(true);
    }

    if (Client.inputDialogState != 0) {
      Client.inputDialogState = 0;
      Client.setUpdateChatAreaPending(true);
    }
    // The display, the open notification and the hiding of dialogue options run last, once every
    // competing overlay has been cleared.
    Client.setInterfaceDisplayed(interfaceId);
    Client.interfaceOpened(interfaceId);
    Client.setDialogueOptionsShowing(false);
  }

}
