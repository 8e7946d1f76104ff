// Paper API stand-in.
package org.bukkit;

import java.io.File;

public final class Bukkit {
    /**
     * Unlike Paper, the world container is a public field that stays null until the caller sets
     * it.
     */
    public static File worldContainer;

    public static File getWorldContainer() {
        return worldContainer;
    }
}
