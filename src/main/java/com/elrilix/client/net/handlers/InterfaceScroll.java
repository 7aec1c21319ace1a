/*
 * Sets the scroll offset of a container widget from a packet holding a little-endian widget id and
 * an A-encoded scroll value. The value is clamped into the widget's scrollable range before it is
 * stored.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

/**
 * Scroll Interface
 */
public class InterfaceScroll extends AbstractPacketHandler {

  public InterfaceScroll() {
    super(PacketDescriptor.create(79, 4));
  }

  @Override
  public void handle(Client client, PacketBuffer buffer, int opcode) {
    int interfaceID = Client.instance.inStream.readUnsignedShortLE();
    int scrollPosition = Client.instance.inStream.readUnsignedShortA();
    Widget widget = Widget.interfaceCache[interfaceID];
    // Unknown ids and widgets that are not containers are ignored.
    if (widget == null || widget.type != Widget.TYPE_CONTAINER) {
      return;
    }

    if (scrollPosition < 0) {
      scrollPosition = 0;
    }

    // The upper limit is scrollMax minus the visible height. For example, with scrollMax 500 and
    // height 200, a request of 450 becomes 300. This clamp runs after the zero clamp, so if
    // scrollMax is below height the result is negative.
    if (scrollPosition > widget.scrollMax - widget.height) {
      scrollPosition = widget.scrollMax - widget.height;
    }

    widget.scrollPosition = scrollPosition;

  }

}
