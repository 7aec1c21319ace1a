/*
 * Handles an empty-payload server packet by logging the current loading stage and then running the
 * client's logout update.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.MiscUtils;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class ForceLogout extends AbstractPacketHandler {

  public ForceLogout() {
    super(PacketDescriptor.create(109, 0));
  }

  @Override
  public void handle(Client client, PacketBuffer buffer, int opcode) {
    MiscUtils.print(
        "Kicked due to forceToLogInScreen() method from server, getLoadingStage(): " + Client.instance
            .getLoadingStage());
    Client.instance.logOutUpdate();
    return;
  }

}
