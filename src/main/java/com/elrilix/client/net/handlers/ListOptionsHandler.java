/*
 * Fills a widget's option selector from a count byte followed by that many strings, selecting the
 * first option and sizing the selector to fit the list.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Widget;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class ListOptionsHandler extends AbstractPacketHandler {

    public ListOptionsHandler() {
        super(PacketDescriptor.createDynamic(120));
    }

    @Override
    public void handle(Client client, PacketBuffer buffer, int opcode) {
        int widgetId = buffer.readInt();
        // All strings are read before any check, so the whole payload is consumed even when the
        // widget is rejected below; a count of 0 reads no strings.
        List<String> list = IntStream.range(0, buffer.readUnsignedByte())
                .mapToObj(index -> buffer.readString())
                .collect(Collectors.toList());
        if (widgetId < 0 || widgetId > Widget.interfaceCache.length - 1) {
            return;
        }
        Widget widget = Widget.interfaceCache[widgetId];
        if (widget == null) {
            return;
        }
        // Widgets without an option selector are skipped, as are ids outside the cache and empty
        // slots.
        if (widget.getOptionSelector() == null) {
            return;
        }
        String[] options = list.toArray(new String[0]);
        widget.getOptionSelector().setOptions(options);
        // An empty list shows the placeholder text instead of an option.
        widget.getOptionSelector().setSelectedText(options.length == 0 ? "Select an option" : options[0]);
        // Each option adds 15 to the height: four options give 60, none gives 0.
        widget.getOptionSelector().setHeight(list.size() * 15);
    }
}
