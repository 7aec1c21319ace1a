package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.FadingMessage;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Screen Fade Message
 */
public class ScreenFadeHandler extends AbstractPacketHandler {

  public ScreenFadeHandler() {
    super(PacketDescriptor.createDynamic(102));
  }

  @Override
  public void handle(Client client, PacketBuffer buffer, int opcode) {
    String msg = Client.instance.inStream.readString();
    // The fade direction, its duration and the hold after it arrive as signed bytes.
    byte fadeDirection = Client.instance.inStream.readSignedByte();
    byte durationSeconds = Client.instance.inStream.readSignedByte();
    byte holdSeconds = Client.instance.inStream.readSignedByte();
    // Replaces any fade in progress. It covers the game screen, at (4, 4) in the frame, at the
    // size it has when the packet arrives.
    Client.fadingScreen =
        new FadingMessage(Client.instance.newBoldFont, msg, fadeDirection, durationSeconds, holdSeconds, 4, 4,
            Client.getGameScreenWidth(), Client.getGameScreenHeight(), 100);
  }

}
