/*
 * Builds the client's opcode lookup tables once, at construction. They are a fixed list of handler
 * instances, a map from each descriptor id to the handler that claimed it, and a map from each id
 * to its declared size. getHandler and getSize only read these maps, and nothing changes them
 * after the constructor. Descriptor sets are read only while the registry is being built, so later
 * changes to a handler's set reach neither map.
 */
package com.elrilix.client.packet;

import com.elrilix.client.net.handlers.InterfaceVisibilityPacketListener;
import com.elrilix.client.net.handlers.IgnoreListPacketListener;
import com.elrilix.client.net.handlers.VarpBytePacketListener;
import com.elrilix.client.net.handlers.InterfaceAnimationPacketListener;
import com.elrilix.client.net.handlers.InterfaceSettingsPacketListener;
import com.elrilix.client.net.handlers.InterfaceStatsPacketListener;
import com.elrilix.client.net.handlers.InterfaceItemsPacketListener;
import com.elrilix.client.net.handlers.ClearInterfaceItemsPacketListener;
import com.elrilix.client.net.handlers.VarpIntPacketListener;
import com.elrilix.client.net.handlers.InterfaceItemModelPacketListener;
import com.elrilix.client.net.handlers.InterfaceItemModelOffsetPacketListener;
import com.elrilix.client.net.handlers.InterfaceModelOffsetPacketListener;
import com.elrilix.client.net.handlers.InterfaceSpecialPacketListener;
import com.elrilix.client.net.handlers.OpenInterfacePacketListener;
import com.elrilix.client.net.handlers.SpriteChangePacketListener;
import com.elrilix.client.net.handlers.InterfaceSettingPacketListener;
import com.elrilix.client.net.handlers.InterfaceTextPacketListener;
import com.elrilix.client.net.handlers.InterfaceVisibilityToggleListener;
import com.elrilix.client.net.handlers.CloseInterfacePacketListener;
import com.elrilix.client.net.handlers.NpcAppearancePacketListener;
import com.elrilix.client.net.handlers.PlayerIdPacketListener;
import com.elrilix.client.net.handlers.MassInterfaceVisibilityPacketListener;
import com.elrilix.client.net.handlers.GroundItemsPacketListener;
import com.elrilix.client.net.handlers.BridgeMessageHandler;
import com.elrilix.client.net.handlers.MultiCombatIconHandler;
import com.elrilix.client.net.handlers.ContentUpdateHandler;
import com.elrilix.client.net.handlers.BroadcastHandler;
import com.elrilix.client.net.handlers.PlayerGraphicHandler;
import com.elrilix.client.net.handlers.PlayerStatHandler;
import com.elrilix.client.net.handlers.NpcUpdateHandler;
import com.elrilix.client.net.handlers.PlayerOverheadTextHandler;
import com.elrilix.client.net.handlers.LandscapeObjectHandler;
import com.elrilix.client.net.handlers.TimedObjectHandler;
import com.elrilix.client.net.handlers.ObjectSpawnHandler;
import com.elrilix.client.net.handlers.NoOpHandler110;
import com.elrilix.client.net.handlers.PlayerObjectAnimHandler;
import com.elrilix.client.net.handlers.NoOpHandler176;
import com.elrilix.client.net.handlers.PositionSyncHandler;
import com.elrilix.client.net.handlers.ClearDestinationHandler;
import com.elrilix.client.net.handlers.NoOpHandler10;
import com.elrilix.client.net.handlers.PlayerRankHandler;
import com.elrilix.client.net.handlers.ChatMessageHandler;
import com.elrilix.client.net.handlers.PlayerScaleHandler;
import com.elrilix.client.net.handlers.ProjectileHandler;
import com.elrilix.client.net.handlers.MapRegionHandler;
import com.elrilix.client.net.handlers.GroundItemRemove;
import com.elrilix.client.net.handlers.GroundItemClear;
import com.elrilix.client.net.handlers.GroundItemRemoveMulti;
import com.elrilix.client.net.handlers.ForceLogout;
import com.elrilix.client.net.handlers.NoOpHandler;
import com.elrilix.client.net.handlers.ScreenFadeHandler;
import com.elrilix.client.net.handlers.InterfaceScroll;
import com.elrilix.client.net.handlers.SettingsToggle;
import com.elrilix.client.net.handlers.CutsceneCamera;
import com.elrilix.client.net.handlers.InterfaceReset;
import com.elrilix.client.net.handlers.PlayerActions;
import com.elrilix.client.net.handlers.IgnoredPacket;
import com.elrilix.client.net.handlers.RegionClear;
import com.elrilix.client.net.handlers.SpotAnimationSpawn;
import com.elrilix.client.net.handlers.TabSwitch;
import com.elrilix.client.net.handlers.ReadThreeFlagsHandler;
import com.elrilix.client.net.handlers.DebugStreamHandler;
import com.elrilix.client.net.handlers.InterfaceTooltipHandler;
import com.elrilix.client.net.handlers.InterfaceModelHandler;
import com.elrilix.client.net.handlers.MinimapStateHandler;
import com.elrilix.client.net.handlers.PlayerUpdateHandler;
import com.elrilix.client.net.handlers.InterfaceSequenceHandler;
import com.elrilix.client.net.handlers.SkillUpdateHandler;
import com.elrilix.client.net.handlers.MusicPlayHandler;
import com.elrilix.client.net.handlers.MusicSongHandler;
import com.elrilix.client.net.handlers.SoundEffectHandler;
import com.elrilix.client.net.handlers.TabInterfaceHandler;
import com.elrilix.client.net.handlers.WalkableInterfaceHandler;
import com.elrilix.client.net.handlers.VarpHandler;
import com.elrilix.client.net.handlers.WeightHandler;
import com.elrilix.client.net.handlers.InterfaceTextHandler;
import com.elrilix.client.net.handlers.CameraResetHandler;
import com.elrilix.client.net.handlers.CameraPositionHandler;
import com.elrilix.client.net.handlers.CameraEffectHandler;
import com.elrilix.client.net.handlers.ChatModeHandler;
import com.elrilix.client.net.handlers.InterfaceOpenHandler;
import com.elrilix.client.net.handlers.CommandMessageHandler;
import com.elrilix.client.net.handlers.WidgetArrayHandler;
import com.elrilix.client.net.handlers.WidgetPairHandler;
import com.elrilix.client.net.handlers.ClanChatMessageHandler;
import com.elrilix.client.net.handlers.CloseInterfacesHandler;
import com.elrilix.client.net.handlers.AmountInputHandler;
import com.elrilix.client.net.handlers.DialogueIdHandler;
import com.elrilix.client.net.handlers.ListOptionsHandler;
import com.elrilix.client.net.handlers.NameInputHandler;
import com.elrilix.client.net.handlers.InputTitleHandler;
import com.elrilix.client.net.handlers.PositionHandler;
import com.elrilix.client.net.handlers.FlashingTabHandler;
import com.elrilix.client.net.handlers.FriendServerStateHandler;
import com.elrilix.client.net.handlers.FriendStatusHandler;
import com.elrilix.client.net.handlers.UpdateTimerHandler;
import com.elrilix.client.net.handlers.GroundItemAddHandler;
import com.elrilix.client.net.handlers.GroundItemUpdateHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Each registry builds its own handler instances in createHandlers, so a second registry does not
 * share handlers with the first.
 */
public class PacketRegistry {

    /**
     * Handler instances in registration order; kept as a field because createHandlerMap and the
     * size stream both read it.
     */
    private final List<PacketHandler> handlers;
    /**
     * Maps an opcode to its handler; a handler with several descriptors appears under each of
     * their ids, so values repeat.
     */
    private final Map<Integer, PacketHandler> handlersById;
    /**
     * Maps an opcode to its declared size: a byte count of zero or more, -1 for a variable
     * descriptor or -2 for a dynamic one.
     */
    private final Map<Integer, Integer> sizesById;

    /**
     * Builds all three structures eagerly; an exception from any handler constructor or from the
     * size collector stops the registry from being created at all.
     */
    public PacketRegistry() {
        // Must come first, because createHandlerMap and the stream below read this field and would
        // find it null if the order changed.
        this.handlers = createHandlers();
        this.handlersById = createHandlerMap();
        // Collectors.toMap throws IllegalStateException on a duplicate key, so if two handlers
        // claim one opcode the constructor fails here, even though createHandlerMap above would
        // have kept the later handler. One descriptor set cannot hold an id twice, since equality
        // is by id, so duplicates can only come from different handlers.
        this.sizesById =
                handlers.stream()
                        .flatMap(handler -> handler.getDescriptors().stream())
                        .collect(Collectors.toMap(PacketDescriptor::getId, PacketDescriptor::getSize));
    }

    /**
     * Creates one instance per handler class, and that instance serves every opcode in its
     * descriptor set for the registry's whole life. List order only decides which handler
     * createHandlerMap keeps when two claim one id. Such a clash makes the size map throw anyway,
     * so reordering these lines does not change lookups once construction succeeds.
     */
    private List<PacketHandler> createHandlers() {
        List<PacketHandler> list = new ArrayList<>();
        // A new handler needs only a line here plus its import; its opcodes then become reachable
        // through getHandler and getSize with no other change.
        list.add(new MassInterfaceVisibilityPacketListener());
        list.add(new VarpHandler());
        list.add(new InterfaceTextHandler());
        list.add(new ProjectileHandler());
        list.add(new LandscapeObjectHandler());
        list.add(new CameraResetHandler());
        list.add(new RegionClear());
        list.add(new PlayerOverheadTextHandler());
        list.add(new SettingsToggle());
        list.add(new MinimapStateHandler());
        list.add(new CommandMessageHandler());
        list.add(new CloseInterfacesHandler());
        list.add(new CutsceneCamera());
        list.add(new ChatModeHandler());
        list.add(new WidgetArrayHandler());
        list.add(new MusicSongHandler());
        list.add(new VarpIntPacketListener());
        list.add(new InterfaceTooltipHandler());
        list.add(new InterfaceAnimationPacketListener());
        list.add(new InterfaceSettingPacketListener());
        list.add(new InterfaceItemModelPacketListener());
        list.add(new IgnoredPacket());
        list.add(new MultiCombatIconHandler());
        list.add(new ClearDestinationHandler());
        list.add(new InterfaceReset());
        list.add(new VarpBytePacketListener());
        list.add(new NoOpHandler176());
        list.add(new MapRegionHandler());
        list.add(new ForceLogout());
        list.add(new InterfaceItemsPacketListener());
        list.add(new InterfaceModelOffsetPacketListener());
        list.add(new PositionSyncHandler());
        list.add(new OpenInterfacePacketListener());
        list.add(new NpcAppearancePacketListener());
        list.add(new InterfaceItemModelOffsetPacketListener());
        list.add(new BroadcastHandler());
        list.add(new PlayerScaleHandler());
        list.add(new InterfaceStatsPacketListener());
        list.add(new FriendStatusHandler());
        list.add(new SoundEffectHandler());
        list.add(new PlayerStatHandler());
        list.add(new ChatMessageHandler());
        list.add(new DialogueIdHandler());
        list.add(new CloseInterfacePacketListener());
        list.add(new FlashingTabHandler());
        list.add(new GroundItemAddHandler());
        list.add(new CameraEffectHandler());
        list.add(new MusicPlayHandler());
        list.add(new InputTitleHandler());
        list.add(new ObjectSpawnHandler());
        list.add(new PositionHandler());
        list.add(new NpcUpdateHandler());
        list.add(new ReadThreeFlagsHandler());
        list.add(new AmountInputHandler());
        list.add(new WalkableInterfaceHandler());
        list.add(new InterfaceSpecialPacketListener());
        list.add(new InterfaceTextPacketListener());
        list.add(new GroundItemUpdateHandler());
        list.add(new InterfaceVisibilityToggleListener());
        list.add(new TabInterfaceHandler());
        list.add(new GroundItemRemove());
        list.add(new InterfaceOpenHandler());
        list.add(new TimedObjectHandler());
        list.add(new InterfaceModelHandler());
        list.add(new InterfaceScroll());
        list.add(new SkillUpdateHandler());
        list.add(new SpriteChangePacketListener());
        list.add(new SpotAnimationSpawn());
        list.add(new FriendServerStateHandler());
        list.add(new PlayerObjectAnimHandler());
        list.add(new InterfaceSequenceHandler());
        list.add(new PlayerActions());
        list.add(new UpdateTimerHandler());
        list.add(new InterfaceVisibilityPacketListener());
        list.add(new IgnoreListPacketListener());
        list.add(new NoOpHandler110());
        list.add(new ListOptionsHandler());
        list.add(new NoOpHandler10());
        list.add(new NameInputHandler());
        list.add(new ScreenFadeHandler());
        list.add(new TabSwitch());
        list.add(new PlayerIdPacketListener());
        list.add(new PlayerGraphicHandler());
        list.add(new ClanChatMessageHandler());
        list.add(new ClearInterfaceItemsPacketListener());
        list.add(new GroundItemRemoveMulti());
        list.add(new NoOpHandler());
        list.add(new PlayerUpdateHandler());
        list.add(new WidgetPairHandler());
        list.add(new InterfaceSettingsPacketListener());
        list.add(new CameraPositionHandler());
        list.add(new DebugStreamHandler());
        list.add(new BridgeMessageHandler());
        list.add(new GroundItemClear());
        list.add(new GroundItemsPacketListener());
        list.add(new WeightHandler());
        list.add(new ContentUpdateHandler());
        list.add(new PlayerRankHandler());
        // Returned as a mutable ArrayList, but only this class holds a reference to it.
        return list;
    }

    /**
     * Puts every handler under the id of each of its descriptors; a later put for the same id
     * replaces an earlier one.
     */
    private Map<Integer, PacketHandler> createHandlerMap() {
        Map<Integer, PacketHandler> map = new HashMap<>();
        // Goes in the list order set by createHandlers; the order of ids inside one handler's set
        // does not matter, since every id maps to that same handler.
        for (PacketHandler handler : handlers) {
            for (PacketDescriptor descriptor : handler.getDescriptors()) {
                // A handler claiming ids 3 and 9 ends up under both keys as the same instance.
                map.put(descriptor.getId(), handler);
            }
        }

        // The constructor stores this HashMap as it is, with no copy or unmodifiable wrapper.
        return map;
    }

    /**
     * Counts distinct opcodes, not handlers; one handler claiming three ids adds three to the
     * figure.
     */
    @Override
    public String toString() {
        return String.format("size=%s", handlersById.size());
    }

    /**
     * A plain map lookup that returns null for an opcode no handler claimed, so the caller has to
     * check it before calling handle.
     */
    public PacketHandler getHandler(int opcode) {
        return handlersById.get(opcode);
    }


    /**
     * Returns a boxed Integer that is null for an unclaimed opcode, so unboxing it straight into
     * an int throws NullPointerException. A claimed opcode gives 6 if its descriptor came from
     * create(id, 6), -1 if from createVariable, or -2 if from createDynamic.
     */
    public Integer getSize(int opcode) {
        return sizesById.get(opcode);
    }
}
