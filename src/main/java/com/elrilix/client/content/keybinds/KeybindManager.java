/*
 * Keeps the player's ctrl-key command shortcuts in one static list and drives the keybind settings
 * interface from it. Button ids arrive at onButtonClick, which opens the list, adds an entry from
 * two text fields or starts a two-step confirmation. In that confirmation, showConfirmation
 * records the pending action on the client, and a later confirm click passes it to
 * handleConfirmation. Changes to the list are written out by saveKeybinds as keybind, command and
 * blank lines under the cache directory, which loadKeybinds parses back, replacing the list.
 * refreshList maps the list onto the widget rows.
 */
package com.elrilix.client.content.keybinds;

import com.elrilix.client.Client;
import com.elrilix.client.ClientConstants;
import com.elrilix.client.Widget;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class KeybindManager {

    /**
     * Reassigned as a whole by loadKeybinds, so code that keeps a reference to the old list won't
     * see entries from a later load.
     */
    public static ArrayList<KeybindEntry> keybinds = new ArrayList<KeybindEntry>();

    /**
     * Returns true only for clicks in the row range; the other handled buttons still return false,
     * as do unknown ids.
     */
    public static boolean onButtonClick(int id) {
        switch (id) {
            case 54229:
            case 55556:
            case 54109: {
                showKeybinds();
                break;
            }
            case 54204: {
                showMainInterface();
                break;
            }
            case 54205: {
                showConfirmation("default_keybinds");
                break;
            }
            case 54228: {
                handleConfirmation(Client.instance.keybindsConfirmationBoxType);
                break;
            }
            case 54108: {
                addKeybind();
                break;
            }
            default: {
                // Each listed keybind row uses three widget ids, starting at 54303
                if (id >= 54303 && id <= 54360) {
                    // Integer division maps each three-id block to one row: 54303 to 54305 give 0,
                    // 54306 gives 1, and 54360 gives 19.
                    int index = Math.abs((54303 - id) / 3);
                    if (index >= 20)
                        return true;
                    // The chosen row is parked on the client until the confirm button (54228)
                    // reaches handleConfirmation.
                    Client.instance.keybindsIndexClicked = index;
                    showConfirmation("remove_keybind");
                    return true;
                }
                break;
            }
        }
        return false;
    }

    public static void showKeybinds() {
        Client.setInterfaceDisplayed(54200);
        refreshList();
    }

    private static void showMainInterface() {
        Client.setInterfaceDisplayed(54100);
    }

    /**
     * Checks run in order and the first failure sends a message and returns, so an empty key is
     * reported before a duplicate; the duplicate checks ignore case.
     */
    private static void addKeybind() {
        String keyBind = Widget.interfaceCache[54106].text;
        String command = Widget.interfaceCache[54107].text;

        if (keyBind.isEmpty()) {
            Client.instance.sendMessage("<col=ff0000>Please enter a keybind in the top box.");
            return;
        }

        if (command.isEmpty()) {
            Client.instance.sendMessage("<col=ff0000>Please enter a command in the bottom box.");
            return;
        }

        if (isKeyInUse(keyBind)) {
            Client.instance.sendMessage("<col=ff0000>This keybind is already in use.");
            return;
        }

        if (keyBind.equalsIgnoreCase("v")) {
            Client.instance.sendMessage("<col=ff0000>You can't use 'v' as it would clash with the paste into client shortcut.");
            return;
        }

        if (isCommandBound(command)) {
            Client.instance.sendMessage("<col=ff0000>You already have a keybind for this command.");
            return;
        }

        KeybindEntry entry = new KeybindEntry(keyBind, command);
        entry.setKeybind(keyBind);
        entry.setCommand(command);

        keybinds.add(entry);
        // A failed save is only printed: the entry stays in memory and the success message is
        // still sent.
        try {
            saveKeybinds();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Client.instance.sendMessage("<col=008a17>Your keybind of ctrl + " + keyBind + " for the command '" + command + "' has been saved.");
        showKeybinds();
    }

    private static void removeKeybind(int index) {
        // The index must be below the list size or get throws; the entry is read before removal so
        // the message can name it.
        String keyBind = keybinds.get(index).getKeybind();
        String command = keybinds.get(index).getCommand();

        Client.instance.sendMessage("<col=ff0000>You have removed the keybind of ctrl + " + keyBind + " for the command '" + command + "'.");

        if (keybinds.size() == 1) {
            keybinds.clear();
        } else {
            keybinds.remove(index);
        }

        try {
            saveKeybinds();
        } catch (IOException e) {
            e.printStackTrace();
        }

        refreshList();
    }

    /**
     * After the clear, the defaults are added in enum order: h, r, p, then b.
     */
    private static void resetKeybinds() {
        keybinds.clear();
        addDefaultKeybinds();
    }

    /**
     * Hides the list container and both buttons and shows the box at 54225; refreshList sets these
     * four flags back.
     */
    private static void showConfirmation(String type) {
        Client.instance.keybindsConfirmationBoxType = type;
        Widget.interfaceCache[54300].hidden = true;
        Widget.interfaceCache[54204].hidden = true;
        Widget.interfaceCache[54205].hidden = true;
        Widget.interfaceCache[54225].hidden = false;
    }

    /**
     * A type matching neither case does nothing; both cases end in showKeybinds, which redraws the
     * list.
     */
    private static void handleConfirmation(String type) {
        switch (type) {
            case "default_keybinds": {
                resetKeybinds();
                showKeybinds();
                break;
            }

            case "remove_keybind": {
                removeKeybind(Client.instance.keybindsIndexClicked);
                showKeybinds();
                break;
            }
        }
    }

    /**
     * First hides all 20 three-widget rows (ids 54301 to 54360), then reveals one row per entry in
     * list order, up to the 20 rows.
     */
    private static void refreshList() {
        Widget.interfaceCache[54300].hidden = false;
        Widget.interfaceCache[54204].hidden = false;
        Widget.interfaceCache[54205].hidden = false;
        Widget.interfaceCache[54225].hidden = true;
        // The local shadows the static field but refers to the same list object.
        List<KeybindEntry> keybinds = KeybindManager.keybinds;
        int childId = 54301;
        int slot = 0;
        int capacity = 20;
        // Sixty ids from 54301 are hidden first, so rows left over from a longer list disappear.
        for (int id = childId; id < (childId + (capacity * 3)); id += 3) {
            Widget.interfaceCache[id].hidden = true;
            Widget.interfaceCache[id].selectable = true;
            Widget.interfaceCache[id + 1].hidden = true;
            Widget.interfaceCache[id + 1].selectable = true;
            Widget.interfaceCache[id + 2].hidden = true;
            Widget.interfaceCache[id + 2].selectable = true;
            slot++;
        }
        for (KeybindEntry entry : keybinds) {
            // The window has rows for the first 20 entries only.
            if (childId >= 54301 + capacity * 3)
                break;
            Widget.interfaceCache[childId].hidden = false;
            Widget.interfaceCache[childId + 1].hidden = false;
            Widget.interfaceCache[childId + 2].hidden = false;
            // Only the middle widget of a row carries text; key b with command bank shows 'CTRL +
            // b - ::bank'.
            Widget.interfaceCache[childId + 1].text = "CTRL + " + entry.getKeybind() + " - ::" + entry.getCommand();
            childId += 3;
        }
        // Scroll height is 40 per entry with a floor of 241: eight entries give 320, while six or
        // fewer use 241.
        int totalHeight = (keybinds.size() * 40);
        if (keybinds.size() <= 6)
            totalHeight = 241;
        Widget.interfaceCache[54300].scrollMax = totalHeight;
    }

    public static boolean isKeyInUse(String key) {
        // Lowercasing both sides makes 'H' match a stored 'h'.
        key = key.toLowerCase();
        for (KeybindEntry entry : keybinds) {
            if (entry.getKeybind().toLowerCase().equals(key))
                return true;
        }
        return false;
    }

    public static boolean isCommandBound(String command) {
        command = command.toLowerCase();
        for (KeybindEntry entry : keybinds) {
            if (entry.getCommand().toLowerCase().equals(command))
                return true;
        }
        return false;
    }

    public static void saveKeybinds() throws IOException {
        PrintWriter print_out;
            print_out = null;
        try {
            // The PrintWriter constructor truncates an existing file, so each save rewrites the
            // whole list; both catches rethrow to the caller.
            print_out = new PrintWriter(ClientConstants.getCacheDir()+"/keybinds.dat", "UTF-8");
        } catch (FileNotFoundException e) {
            throw e;
        } catch (UnsupportedEncodingException e) {
            throw e;
        }
        // Each entry becomes three lines, for example 'keybind: h', 'command: home' and a blank
        // line.
        for (KeybindEntry entry : keybinds) {
            print_out.println("keybind: " + entry.getKeybind());
            print_out.println("command: " + entry.getCommand());
            print_out.println("");
        }
        print_out.close();
    }

    public static void loadKeybinds() {
        System.out.println("Loading keybinds...");
        String fileName = ClientConstants.getCacheDir() + "keybinds.dat";
        // If the file is missing it is created and the defaults are added to the current list,
        // which the parse below then replaces.
        ensureFileExists(fileName);
        KeybindEntry entry = null;
        try {
            File file = new File(fileName);
            if (file.exists()) {
                ArrayList<KeybindEntry> keybinds = new ArrayList<>();
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String readLine;
                while ((readLine = reader.readLine()) != null) {
                    if (readLine.isEmpty())
                        continue;

                    // A line without ': ' leaves a single element and data[1] throws, which the
                    // IOException handler does not catch; for a line like 'command: a: b' the
                    // value is only 'a'.
                    String[] data = readLine.split(": ");
                    String key = data[0];
                    String value = data[1];
                    switch (key.toLowerCase()) {
                        case "keybind": {
                            entry = new KeybindEntry();
                            entry.setKeybind(value);
                            break;
                        }
                        case "command": {
                            // A command line is expected to follow a keybind line: one before any
                            // keybind line finds entry null, and a keybind line with no command
                            // after it is never added.
                            entry.setCommand(value);
                            keybinds.add(entry);
                            break;
                        }
                    }
                }
                // The parsed list replaces the static one only after the whole file has been read.
                KeybindManager.keybinds = keybinds;
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void ensureFileExists(String filePathString) {
        File f = new File(filePathString);
        if (f.exists()) return;
        try {
            f.createNewFile();
            addDefaultKeybinds();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves after every addition, so the file is rewritten once per default; commands are the
     * lowercased enum names, such as 'bank' for ctrl + b.
     */
    private static void addDefaultKeybinds() {
        for (DefaultKeybind defaultKeybind : DefaultKeybind.values()) {
            KeybindEntry entry = new KeybindEntry(defaultKeybind.getKey(), defaultKeybind.name().toLowerCase());
            entry.setKeybind(defaultKeybind.getKey());
            entry.setCommand(defaultKeybind.name().toLowerCase());
            keybinds.add(entry);
            try {
                saveKeybinds();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starter bindings: each constant's lowercased name is the command and its field is the key.
     */
    enum DefaultKeybind {
        HOME("h"),
        RESTORE("r"),
        PRESETS("p"),
        BANK("b")
        ;

        public String getKey() {
            return key;
        }

        private String key;

        DefaultKeybind(String key) {
            this.key = key;
        }
    }

}
