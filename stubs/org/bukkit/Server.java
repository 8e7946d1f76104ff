// Paper API stand-in.
package org.bukkit;

import java.util.List;
import org.bukkit.plugin.PluginManager;

/**
 * Worlds are fixed to one named "world" and registerEvents does nothing, unlike Paper's loaded
 * worlds and event registration.
 */
public interface Server {
    default List<World> getWorlds() {
        return List.of(() -> "world");
    }

    default PluginManager getPluginManager() {
        return (listener, plugin) -> {};
    }
}
