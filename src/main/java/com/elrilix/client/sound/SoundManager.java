package com.elrilix.client.sound;

import com.elrilix.client.Client;
import com.elrilix.client.ClientConstants;
import com.elrilix.client.DebugFlags;
import com.elrilix.client.MiscUtils;
import com.elrilix.client.Settings;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

/**
 * Plays sounds through Java Sound. Requests queue as playbacks, clips are decoded and closed on
 * SoundWorker, and one finished clip per sound id is kept until its lifetime ends. Listener
 * callbacks arrive on the thread that calls run.
 */
public class SoundManager implements DisposeListener, LoadListener, Closeable, Runnable
{
    private static final Logger logger = Logger.getLogger(SoundManager.class.getName());

    private static final String soundsDir = ClientConstants.getCacheDir() + "/sounds/";

    private final Queue<SoundPlayback> pendingPlaybacks = new ArrayDeque<>();
    /**
     * Holds at most one kept clip per sound id; a second finished clip with the same id is
     * disposed instead of kept.
     */
    private final Map<Integer, StoredClip> activeClips = new HashMap<>();
    /**
     * Kept clips become eligible for disposal 10 seconds after being stored.
     */
    private static final long lifetimeNanos = TimeUnit.SECONDS.toNanos(10);

    public int soundsVolume = 4;
    public int areaSoundsVolume = 4;
    private int nextCleanupCycle;
    private Map<Integer, byte[]> soundData = new HashMap<>();
    private final SoundWorker worker = new SoundWorker(this, this);


    /**
     * Each file name minus its extension must be a sound id, e.g. 12.wav becomes id 12. A
     * non-numeric name throws and stops loading the rest, and a repeated id keeps the last file
     * read.
     */
    public void loadSounds() throws IOException, NumberFormatException
    {
        Path path = Paths.get(soundsDir);
        if (!Files.isDirectory(path)) //no sounds dir in cache
        {
            return;
        }
        List<File> list;
        try (Stream<Path> walk = Files.walk(path))
        {
            list = walk
                    .filter(p -> p != path) //ignore the directory itself.
                    .map(Path::toFile)
                    .collect(Collectors.toList());
        }
        for (File file : list)
        {
            soundData.put(Integer.parseInt(MiscUtils.stripExtension(file.getName())), Files.readAllBytes(file.toPath()));
        }
        if (DebugFlags.verbose)
        {
            MiscUtils.print(String.format("Finished loading %s sounds.", soundData.size()));
        }
    }

    @Override
    public void run()
    {
        // Worker results are drained first so clips that finished loading are attached before
        // pending playbacks advance.
        worker.run();
        processPending();
        cleanupFinished();
    }

    private void processPending()
    {
        if (pendingPlaybacks.isEmpty())
        {
            return;
        }
        // Each branch tests the state read at the top of the loop, so a playback advances at most
        // one step per pass.
        Iterator<SoundPlayback> iterator = pendingPlaybacks.iterator();
        while (iterator.hasNext())
        {
            SoundPlayback playback = iterator.next();
            SoundRequest request = playback.getRequest();
            PlaybackState currentState = playback.getState();
            if (currentState == PlaybackState.IDLE) //get clip.
            {
                byte[] clipData = soundData.get(request.getSoundId());
                if (clipData == null)
                {
                    // Unknown ids are dropped from the queue rather than retried.
                    iterator.remove();
                    MiscUtils.print(String.format("No data can be found for sound %s.", request.getSoundId()));
                    continue;
                }
                StoredClip pendingDispose = activeClips.get(request.getSoundId());
                Clip possibleClip = pendingDispose == null ? null : pendingDispose.getClip(); //get clip currently waiting disposal
                if (possibleClip != null && possibleClip.isRunning() && !possibleClip.isActive()) //reuse the clip
                {
                    playback.setState(PlaybackState.WAITING_DELAY); //proceed to check delay.
                    playback.setClip(possibleClip); //set the clip.
                }
                else
                {
                    playback.setState(PlaybackState.FINDING_CLIP); //we'll have to load a new clip.
                    // The result is matched back to this playback by request UUID in onLoaded.
                    worker.submitLoad(new ClipLoadTask(request.getUuid(), request.getSoundId(), clipData)); //this will give us a new clip later at onLoaded()
                }
            }
            if (currentState == PlaybackState.FINDING_CLIP && playback.getClip() != null) //proceed to check delay as soon as the clip is found, obviously.
            {
                playback.setState(PlaybackState.WAITING_DELAY);
            }
            if (currentState == PlaybackState.WAITING_DELAY && request.isReady()) //check delay and start.
            {
                playback.setState(PlaybackState.PLAYING);
                // If the matching sounds flag is now off, the clip is not started; on the next
                // pass it is not active and is handled as finished.
                applyVolumeAndStart(request, playback.getClip());
            }
            if (currentState == PlaybackState.PLAYING) //wait for playback to finish, then remove the request from the queue and move the resource to apply the lifetime policy.
            {
                Clip clip = playback.getClip();
                if (!clip.isOpen()) //may happen in case its lifetime was reached, and when the worker closed the ext. service.
                {
                    // A closed clip is dropped without being stored or disposed.
                    iterator.remove();
                    continue;
                }
                else if (clip.isActive()) //still playing, wait until done
                {
                    continue;
                }
                iterator.remove(); //clip finished playing
                playback.setState(PlaybackState.FINISHED);
                clip.stop(); //just in case
                if (!activeClips.containsKey(request.getSoundId()))
                {
                    //takes a new resource and track its lifetime, it will only be disposed when its lifetime is reached.
                    activeClips.put(request.getSoundId(), new StoredClip(request.getSoundId(), clip, System.nanoTime(),
                            lifetimeNanos));
                }
                else //this resource already existed, so we save it in the worker to be disposed.
                {
                    worker.submitDispose(new ClipDisposeTask(request.getSoundId(), clip));
                }
            }
        }
    }

    /**
     * Area sounds need both the general and the area flag, while others need only the general
     * flag. Filtered requests are dropped silently.
     */
    public void enqueue(SoundRequest request)
    {
        if (request.isArea())
        {
            if (!Client.soundsAreEnabled || !Client.areaSoundsEnabled)
            {
                return;
            }
        }
        else
        {
            if (!Client.soundsAreEnabled)
            {
                return;
            }
        }
        pendingPlaybacks.add(new SoundPlayback(request));
    }

    /**
     * Argument order differs from SoundRequest: here volume precedes delay, while the constructor
     * takes delay before volume.
     */
    public void playSound(int id, int area, int volume, int delay)
    {
        SoundRequest request = new SoundRequest(UUID.randomUUID(), id, area, delay, volume);
        enqueue(request);
    }

    /**
     * Runs at most once every 50 loop cycles, and only while a client instance exists.
     */
    private void cleanupFinished()
    {
        if (Client.instance == null) //proceed only in-game.
        {
            return;
        }
        if (Client.loopCycle < nextCleanupCycle) //make sure we're not cleaning up every tick.
        {
            return;
        }
        nextCleanupCycle = Client.loopCycle + 50; //clean up every 50 cycles
        if (activeClips.isEmpty()) //no clips to look for
        {
            return;
        }
        Iterator<Map.Entry<Integer, StoredClip>> it = activeClips.entrySet().iterator();
        while (it.hasNext())
        {
            var entry = it.next();
            int soundId = entry.getKey();
            var storedClip = entry.getValue();
            Clip clip = storedClip.getClip();
            if (!clip.isOpen()) //clip is closed for some reason, we just remove it from the track and save it in the worker to be disposed.
            {
                it.remove();
                worker.submitDispose(new ClipDisposeTask(soundId, clip));
            }
            else if (storedClip.isExpired())  //lifetime has been reached, let's check if we can remove it.
            {
                boolean stillRunning = clip.isRunning();
                boolean stillPlaying = clip.isActive();
                if (stillRunning && stillPlaying) //still running, lifetime won't keep us from waiting before we can get rid of this.
                {
                    logger.info(String.format("Clip is running and active, lifetime in millis is %s", TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - storedClip.getStartTime())));
                    continue;
                }
                it.remove(); //no reason why we would be keeping it still.
                worker.submitDispose(new ClipDisposeTask(soundId, clip)); //save it in the worker to be disposed.
            }
        }
    }

    /**
     * Flags are checked again at start time because they can change while a request waits. The
     * table index is the request volume minus twice the current setting.
     */
    private void applyVolumeAndStart(SoundRequest request, Clip clip)
    {
        FloatControl volumeControl = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
        if (request.isArea())
        {
            if (!Client.areaSoundsEnabled)
            {
                return;
            }
            // Example: request volume 5 with area volume 1 gives 5 - 2 = 3, which maps to -14 dB.
            volumeControl.setValue(toDecibels(request.getVolume() - (getAreaSoundsVolume() * 2)));
        }
        else
        {
            if (!Client.soundsAreEnabled)
            {
                return;
            }
            // Example: request volume 0 with the default setting 4 gives 0 - 8 = -8, which is
            // outside the table, so -40 dB.
            volumeControl.setValue(toDecibels(request.getVolume() - (getSoundsVolume() * 2)));
        }
        clip.setFramePosition(0);
        clip.start();
    }

    /**
     * Maps -5..10 to -30..0 dB in 2 dB steps; any other value falls back to -40 dB.
     */
    private float toDecibels(int volume)
    {
        switch (volume)
        {
            default:
                return -40F;
            case -5:
                return -30F;
            case -4:
                return -28F;
            case -3:
                return -26F;
            case -2:
                return -24F;
            case -1:
                return -22F;
            case 0:
                return -20F;
            case 1:
                return -18F;
            case 2:
                return -16F;
            case 3:
                return -14F;
            case 4:
                return -12F;
            case 5:
                return -10F;
            case 6:
                return -8F;
            case 7:
                return -6F;
            case 8:
                return -4F;
            case 9:
                return -2F;
            case 10:
                return 0F;
        }
    }

    /**
     * A volume of 4 switches sounds off, and any other value switches them on. When resetVarp is
     * false, the value is also written to the client's settings array.
     */
    public void setSoundsVolume(int volume, boolean resetVarp, boolean saveSettings)
    {
        if (volume == 4)
        {
            Client.soundsAreEnabled = false;
        }
        else
        {
            Client.soundsAreEnabled = true;
        }
        soundsVolume = volume;
        if (!resetVarp)
        {
            Client.instance.variousSettings[169] = volume;
            Client.instance.handleVarp(169);
        }
        if (saveSettings)
        {
            Settings.saveSettingsOld();
        }
    }

    /**
     * Same rule for area sounds: a volume of 4 switches them off.
     */
    public void setAreaSoundsVolume(int volume, boolean resetVarp, boolean saveSettings)
    {
        if (volume == 4)
        {
            Client.areaSoundsEnabled = false;
        }
        else
        {
            Client.areaSoundsEnabled = true;
        }
        areaSoundsVolume = volume;
        if (!resetVarp)
        {
            Client.instance.variousSettings[737] = volume;
            Client.instance.handleVarp(737);
        }
        if (saveSettings)
        {
            Settings.saveSettingsOld();
        }
    }

    public int getSoundsVolume()
    {
        return soundsVolume;
    }

    public int getAreaSoundsVolume()
    {
        return areaSoundsVolume;
    }

    /**
     * Hands every clip held by a pending playback and every open kept clip to the worker for
     * closing, then empties both collections.
     */
    public void stopAll()
    {
        for (SoundPlayback playback : new ArrayList<>(pendingPlaybacks))
        {
            if (playback.getClip() != null)
            {
                worker.submitDispose(new ClipDisposeTask(playback.getRequest().getSoundId(), playback.getClip()));
            }
        }
        pendingPlaybacks.clear();
        for (StoredClip storedClip : new ArrayList<>(activeClips.values()))
        {
            if (storedClip.getClip() != null && storedClip.getClip().isOpen())
            {
                worker.submitDispose(new ClipDisposeTask(storedClip.getSoundId(), storedClip.getClip()));
            }
        }
        activeClips.clear();
    }

    /**
     * Nothing to update here: tracking is always removed before a dispose task is submitted.
     */
    @Override
    public void onDisposed(DisposeResult result)
    {
    }

    @Override
    public void onLoaded(LoadedClip loadResult)
    {
        // The playback is matched by request UUID. A failed load has no clip and ends its
        // playback. If it was dropped meanwhile, e.g. by stopAll, the new clip is closed instead
        // of being left open.
        SoundPlayback playback = pendingPlaybacks.stream().filter(p -> p.getRequest().getUuid().equals(loadResult.getUuid())).findAny().orElse(null);
        if (loadResult.getClip() == null)
        {
            pendingPlaybacks.remove(playback);
            return;
        }
        if (playback == null)
        {
            worker.submitDispose(new ClipDisposeTask(loadResult.getSoundId(), loadResult.getClip()));
            return;
        }
        playback.setClip(loadResult.getClip());
    }

    @Override
    public void close() throws IOException
    {
        // Dispose tasks are submitted before the worker waits on its executor.
        stopAll();
        worker.close();
    }
}
