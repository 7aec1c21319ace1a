/*
 * Keeps a static list of serializable uid and tick records and persists it with Java object
 * serialization to a file in the cache directory's settings folder. save writes each record as a
 * separate object, load reads objects back and appends them to the list, and removeByUid deletes
 * one match and then rewrites the file through save.
 */
package com.elrilix.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class PacketLossRecord implements Serializable {
    public int uid;
    public int ticks;
    public static ArrayList<PacketLossRecord> records = new ArrayList<>();

    public String toString() {
        return "uid:" + uid + "\n" +
                "ticks: " + ticks;
    }

    public static void save() {
        try {
            // Opening the stream without append mode replaces the previous file contents with the
            // current list.
            FileOutputStream f = new FileOutputStream(new File(ClientConstants.getCacheDir() + "settings/" + "packet_loss_tracker.txt"));
            ObjectOutputStream o = new ObjectOutputStream(f);

            for (int i = 0; i < records.size(); i++) {
                o.writeObject(records.get(i));
            }
            o.close();
            f.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to whatever records already holds without clearing it first.
     */
    public static void load() {
        try (FileInputStream fi = new FileInputStream(new File(ClientConstants.getCacheDir() + "settings/" + "packet_loss_tracker.txt"));
             ObjectInputStream oi = new ObjectInputStream(fi)) {
            // save writes no count or end marker, so the loop normally ends when readObject
            // reaches end of file and throws EOFException; the empty catch absorbs that, a missing
            // file and class errors alike, keeping any records already read.
            boolean more = true;
            while (more) {
                Object obj = oi.readObject();
                if (obj != null) {
                    records.add((PacketLossRecord) obj);
                } else {
                    more = false;
                }
            }
        } catch (IOException | ClassNotFoundException e) {
        }
    }

    public static void removeByUid(int uid) {
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).uid == uid) {
                // Only the first record with this uid is removed, and the file is rewritten only
                // when a match was found.
                records.remove(i);
                save();
                return;
            }
        }
    }

}
