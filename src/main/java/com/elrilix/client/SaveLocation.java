/*
 * Single save location: a BufferedFile for a fixed-name .dat file in the user's home directory,
 * built when the enum class is first initialized.
 */
package com.elrilix.client;

import java.nio.file.Paths;

public enum SaveLocation {
    USER_HOME(new BufferedFile(Paths.get(System.getProperty("user.home"), "jagex_cll_oldschool_LIVE.dat"), 4096, 4096, false));

    private final BufferedFile path;

    SaveLocation(BufferedFile path) {
        this.path = path;
    }

    public BufferedFile getPath() {
        return path;
    }
}
