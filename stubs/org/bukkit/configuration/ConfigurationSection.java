// Paper API stand-in.
package org.bukkit.configuration;

public interface ConfigurationSection {
    boolean contains(String path);

    String getString(String path);

    void set(String path, Object value);
}
