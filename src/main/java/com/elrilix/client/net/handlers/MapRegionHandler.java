/*
 * Loads a new map area for one of two packets. Opcode 73 gives a plain region centre, and opcode
 * 241 gives a dynamic region in which each of 4 × 13 × 13 chunk slots may name a source chunk.
 * Unless the region is unchanged and loading is already at stage 2, the handler sets the new base
 * tile, shows a loading message and requests the object and land files for every map square
 * needed. It then shifts every local coordinate the client holds (NPCs, players, ground items,
 * spawned objects, walk destination) by the change in base, so they keep pointing at the same
 * world tiles.
 */
package com.elrilix.client.net.handlers;

import com.elrilix.client.Client;
import com.elrilix.client.Content;
import com.elrilix.client.Npc;
import com.elrilix.client.PacketBuffer;
import com.elrilix.client.Player;
import com.elrilix.client.SceneObject;
import com.elrilix.client.packet.AbstractPacketHandler;
import com.elrilix.client.packet.PacketDescriptor;

public class MapRegionHandler extends AbstractPacketHandler {

  public MapRegionHandler() {
    super(PacketDescriptor.create(73, 4), PacketDescriptor.createDynamic(241));
  }

  @Override
  public void handle(Client client, PacketBuffer buffer, int opcode) {
    // These start as the current region, and each opcode branch replaces both values.
    int regionX = Client.instance.regionX;
    int regionY = Client.instance.regionY;

    if ((opcode == 73))// load region
    {
      // The static form also records mapX/mapY and clears loadingReceivedMap.
      regionX = Client.instance.mapX = Client.instance.inStream.readUnsignedShortA();
      regionY = Client.instance.mapY = Client.instance.inStream.readUnsignedShort();
      Client.instance.loadingReceivedMap = false;

    }

    if ((opcode == 241)) {
      // In the dynamic form the Y comes before the bit block and the X after it, so reading them
      // in a different order would misalign the stream.
      regionY = Client.instance.inStream.readUnsignedShortA();
      Client.instance.inStream.initBitAccess();
      for (int plane = 0; plane < 4; plane++) {
        for (int chunkX = 0; chunkX < 13; chunkX++) {
          for (int chunkY = 0; chunkY < 13; chunkY++) {
            // Each chunk slot costs one presence bit. If the bit is set, a 26-bit chunk UID
            // follows; if not, the slot is marked -1.
            int present = Client.instance.inStream.readBits(1);
            if (present == 1) {
              Client.instance.regionChunkUIDs[plane][chunkX][chunkY] = Client.instance.inStream.readBits(26);
            } else {
              Client.instance.regionChunkUIDs[plane][chunkX][chunkY] = -1;
            }
          }

        }

      }

      Client.instance.inStream.finishBitAccess();
      regionX = Client.instance.inStream.readUnsignedShort();
      Client.instance.loadingReceivedMap = true;
    }

    // A repeat of the current region is ignored only once loading has reached stage 2. During an
    // earlier stage the same region is reloaded.
    if ((Client.instance.regionX == regionX && Client.instance.regionY == regionY
        && Client.instance.getLoadingStage() == 2)) {
      return;
    }

    Client.instance.regionX = regionX;
    Client.instance.regionY = regionY;
    // Region coordinates count 8-tile chunks, and the 104-tile scene is 13 chunks wide, starting 6
    // chunks before the centre. For example, regionX 400 gives baseX (400 - 6) * 8 = 3152.
    Client.instance.baseX = (Client.instance.regionX - 6) * 8;
    Client.instance.baseY = (Client.instance.regionY - 6) * 8;

    // The restricted flag decides, in the static branch below, which map squares get no files.
    Client.instance.regionIsRestricted = (Client.instance.regionX / 8 == 48
        || Client.instance.regionX / 8 == 49) && Client.instance.regionY / 8 == 48;
    if (Client.instance.regionX / 8 == 48 && Client.instance.regionY / 8 == 148)
    {
      Client.instance.regionIsRestricted = true;
    }

    // Loading restarts at stage 1 with a fresh start time. The wait message is drawn on the game
    // screen at offset 4 in fixed mode and at 0 otherwise.
    Client.instance.setLoadingStage(1);
    Client.instance.loadingStartTime = System.currentTimeMillis();
    Client.instance.gameScreenIP.updatePixels();
    Content.loadingPleaseWait();
    Client.instance.gameScreenIP.draw(Client.isFixedScreen() ? 4 : 0, Client.instance.getGraphics(),
        Client.isFixedScreen() ? 4 : 0);


    if (opcode == 73) {
      int count = 0;


      // The first pass only counts map squares, so the arrays can be sized exactly. Each axis
      // spans (region - 6) / 8 to (region + 6) / 8, which is 2 or 3 squares. For example, regionX
      // 402 gives 49..51, so 4 to 9 squares are loaded in total.
      for (int x = (Client.instance.regionX - 6) / 8; x <= (Client.instance.regionX + 6) / 8; x++) {
        for (int y = (Client.instance.regionY - 6) / 8; y <= (Client.instance.regionY + 6) / 8;
            y++)
        {
          count++;
        }
      }

      Client.instance.objectScapeData = new byte[count][];
      Client.instance.landScapeData = new byte[count][];
      Client.instance.regionIds = new int[count];
      Client.instance.objectScapeUIDs = new int[count];
      Client.instance.landScapeUIDs = new int[count];
      count = 0;
      for (int x = (Client.instance.regionX - 6) / 8; x <= (Client.instance.regionX + 6) / 8;
          x++)
      {
        for (int y = (Client.instance.regionY - 6) / 8; y <= (Client.instance.regionY + 6) / 8;
            y++)
        {

          // A map square id packs x in the high byte and y in the low byte. For example, x 50 and
          // y 49 give 12849.
          Client.instance.regionIds[count] = (x << 8) + y;
          // In a restricted region, these squares get -1 for both UIDs and no file requests.
          if (Client.instance.regionIsRestricted && (y == 49 || y == 149 || y == 147 || x == 50
              || x == 49 && y == 47))
          {
            Client.instance.objectScapeUIDs[count] = -1;
            Client.instance.landScapeUIDs[count] = -1;
            count++;
          } else

          {
            // Index 0 of getMapIndex looks up the object file and index 1 the land file. A result
            // of -1 means there is no file, so nothing is requested for it.
            int objectFile =
                Client.instance.objectScapeUIDs[count] = Client.onDemandFetcher.getMapIndex(0, y, x);
            if (objectFile != -1) {
              Client.onDemandFetcher.requestFile(3, objectFile);
            }
            int landFile = Client.instance.landScapeUIDs[count] = Client.onDemandFetcher.getMapIndex(1, y, x);
            if (landFile != -1) {
              Client.onDemandFetcher.requestFile(3, landFile);
            }

            count++;
          }
        }

      }

    }
    if ((opcode == 241)) {

      int count = 0;
      // Sized 676 = 4 × 13 × 13, the most distinct squares the chunk slots could name.
      int regionList[] = new int[676];
      for (int plane = 0; plane < 4; plane++) {
        for (int chunkX = 0; chunkX < 13; chunkX++) {
          for (int chunkY = 0; chunkY < 13; chunkY++) {
            int chunkUid = Client.instance.regionChunkUIDs[plane][chunkX][chunkY];
            if (chunkUid != -1) {
              // The chunk UID holds the chunk x in bits 14–23 and the chunk y in bits 3–13.
              // Dividing each by 8 gives its map square; for example, chunk x 400 and chunk y 392
              // give square (50 << 8) + 49.
              int x = chunkUid >> 14 & 0x3ff;
              int y = chunkUid >> 3 & 0x7ff;
              int regionId = (x / 8 << 8) + y / 8;
              // A linear scan marks the id as -1 if an earlier chunk already listed the same
              // square, so each square is requested once.
              for (int index = 0; index < count; index++) {
                if (regionList[index] != regionId) {
                  continue;
                }
                regionId = -1;

              }

              if (regionId != -1) {
                regionList[count++] = regionId;
              }
            }
          }

        }

      }

      Client.instance.objectScapeData = new byte[count][];
      Client.instance.landScapeData = new byte[count][];
      Client.instance.regionIds = new int[count];
      Client.instance.objectScapeUIDs = new int[count];
      Client.instance.landScapeUIDs = new int[count];
      for (int index = 0; index < count; index++) {
        int regionId = Client.instance.regionIds[index] = regionList[index];
        // Unpacks the square id back into its 8-bit x and y.
        int x = regionId >> 8 & 0xff;
        int y = regionId & 0xff;
        int objectFile =
            Client.instance.objectScapeUIDs[index] = Client.onDemandFetcher.getMapIndex(0, y, x);
        if (objectFile != -1) {
          Client.onDemandFetcher.requestFile(3, objectFile);
        }
        int landFile = Client.instance.landScapeUIDs[index] = Client.onDemandFetcher.getMapIndex(1, y, x);
        if (landFile != -1) {
          Client.onDemandFetcher.requestFile(3, landFile);
        }

      }


    }
    // The delta is in tiles between the new base and the base of the previous load. previousBase
    // is updated right away, so the next load measures from this one.
    int deltaX = Client.instance.baseX - Client.instance.previousBaseX;
    int deltaY = Client.instance.baseY - Client.instance.previousBaseY;
    Client.instance.previousBaseX = Client.instance.baseX;
    Client.instance.previousBaseY = Client.instance.baseY;
    // Path steps are stored in tiles and positions in 128-unit world coordinates, so a deltaX of 8
    // moves npc.x by 1024.
    for (int index = 0; index < 16384; index++) {
      Npc npc = Client.instance.npcArray[index];
      if (npc != null) {
        for (int step = 0; step < 10; step++) {
          npc.smallX[step] -= deltaX;
          npc.smallY[step] -= deltaY;

        }

        npc.x -= deltaX * 128;
        npc.y -= deltaY * 128;
      }
    }

    for (int index = 0; index < Client.instance.maxPlayers; index++) {
      Player player = Client.instance.playerArray[index];
      if (player != null) {
        for (int step = 0; step < 10; step++) {
          player.smallX[step] -= deltaX;
          player.smallY[step] -= deltaY;

        }

        player.x -= deltaX * 128;
        player.y -= deltaY * 128;
      }
    }

    Client.instance.sceneIsLoading = true;
    // The copy direction keeps each source tile from being overwritten before it is read. With a
    // positive delta the source lies ahead, so the loop runs upward; with a negative delta it runs
    // downward. For example, with deltaX 8, tile 8 is copied to tile 0 before tile 16 overwrites
    // tile 8.
    int startX = 0;
    int endX = 104;
    int stepX = 1;
    if (deltaX < 0) {
      startX = 103;
      endX = -1;
      stepX = -1;
    }
    int startY = 0;
    int endY = 104;
    int stepY = 1;
    if (deltaY < 0) {
      startY = 103;
      endY = -1;
      stepY = -1;
    }
    for (int x = startX; x != endX; x += stepX) {
      for (int y = startY; y != endY; y += stepY) {
        int srcX = x + deltaX;
        int srcY = y + deltaY;
        for (int z = 0; z < 4; z++) {
          // Tiles whose source lies outside the old scene are cleared on all four planes.
          if ((srcX >= 0) && (srcY >= 0) && (srcX < 104) && (srcY < 104)) {
            Client.instance.groundArray[z][x][y] = Client.instance.groundArray[z][srcX][srcY];
          } else {
            Client.instance.groundArray[z][x][y] = null;
          }
        }

      }

    }

    // Spawned objects are shifted the same way, and any that fall outside the 104 × 104 scene are
    // unlinked.
    for (SceneObject spawnedObject =
        (SceneObject) Client.instance.objects.getFirst(); spawnedObject != null; spawnedObject =
            (SceneObject) Client.instance.objects.getNext()) {
      spawnedObject.tileX -= deltaX;
      spawnedObject.tileY -= deltaY;
      if ((spawnedObject.tileX < 0) || (spawnedObject.tileY < 0) || (spawnedObject.tileX >= 104)
          || (spawnedObject.tileY >= 104))
      {
        spawnedObject.unlink();
      }
    }

    // A destX of 0 is treated as "no destination", so only a set destination is shifted.
    if (Client.instance.destX != 0) {
      Client.instance.destX -= deltaX;
      Client.instance.destY -= deltaY;
    }
    Client.instance.inCutsceneMode = false;

  }

}
