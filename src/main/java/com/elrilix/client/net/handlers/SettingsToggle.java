/*
 * Applies a toggle from the server to one client setting. The payload is a 4-byte option id and a
 * byte that counts as selected only when it equals 1, so 1 + 4 = 5 bytes. Each known id updates
 * its static flag and saves settings only when the value actually changes. Unknown ids change
 * nothing, but the toggle sprites are refreshed after every packet.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Settings;
import com.elrilix.client.content.interfaces.ToggleSpriteUpdater;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class SettingsToggle extends AbstractPacketHandler {

  public SettingsToggle() {
    super(PacketDescriptor.create(20, 5));
  }

  @Override
  public void handle(Client client, PacketBuffer buffer, int opcode) {
    int option = Client.instance.inStream.readInt(); // ID
    // Any byte value other than 1, including 2 or -1, reads as unselected.
    boolean selected = Client.instance.inStream.readSignedByte() == 1;
    switch (option) {
      case 49653:
        if (Client.bossKillCountMessage != selected) {
          Client.bossKillCountMessage = selected;
          Settings.saveSettingsOld();
        }
        break;
      case 49654:
        if (Client.profilePrivacyOn != selected) {
          Client.profilePrivacyOn = selected;
          Settings.saveSettingsOld();
        }
        break;
      case 49655:
        if (Client.displayBots != selected) {
          Client.displayBots = selected;
          Settings.saveSettingsOld();
        }
        break;
      case 49656:
        if (Client.teleportWarning != selected) {
          Client.teleportWarning = selected;
          Settings.saveSettingsOld();
        }
        break;
      case 49657:
        if (Client.killScreenshots != selected) {
          Client.killScreenshots = selected;
          Settings.saveSettingsOld();
        }
        break;
      case 49658:
        if (Client.xpLock != selected) {
          Client.xpLock = selected;
          Settings.saveSettingsOld();
        }
        break;
      case 49659:
        if (Client.smashVials != selected) {
          Client.smashVials = selected;
          Settings.saveSettingsOld();
        }
        break;
      case 49662:
        if (Client.acceptAid != selected) {
          Client.acceptAid = selected;
          // This option also echoes itself back as a command with the boolean appended, for
          // example "::acceptaidtrue", before it saves.
          Client.instance.sendCommandPacket("::acceptaid" + selected);
          Settings.saveSettingsOld();
        }
        break;
    }
    // This runs for every id, including ones no case matches, so the toggle sprites are redrawn
    // either way.
    ToggleSpriteUpdater.refreshToggleSprites();
  }

}
