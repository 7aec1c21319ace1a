/*
 * Plain holder pairing a key string with the command it triggers, read and written by the keybind
 * manager through its getters and setters.
 */
package com.elrilix.client.content.keybinds;

/*
* A class to represent a keybind entry.
 */
public class KeybindEntry {

    public String getKeybind() {
        return keybind;
    }

    public void setKeybind(String keybind) {
        this.keybind = keybind;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    private String keybind;
    private String command;

    public KeybindEntry(String keybind, String command) {
        this.keybind = keybind;
        this.command = command;
    }

    /**
     * Leaves both fields null; the file loader fills them with the setters, key first.
     */
    public KeybindEntry() {

    }

}
