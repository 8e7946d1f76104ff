// Paper API stand-in.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    /**
     * The flag is ignored here, unlike Paper, which stores it.
     */
    public FileConfigurationOptions copyDefaults(boolean value) {
        return this;
    }
}
