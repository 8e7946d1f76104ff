// Paper API stand-in.
package org.bukkit.configuration.file;

import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;

public record FileConfiguration(Map<String, Object> values) implements ConfigurationSection {
    /**
     * Paths are flat map keys here, whereas Paper splits dotted paths into nested sections.
     */
    public boolean contains(String path) {
        return values.containsKey(path);
    }

    public String getString(String path) {
        return (String) values.get(path);
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return values.get(path) instanceof Map section ? new FileConfiguration(section) : null;
    }

    public FileConfigurationOptions options() {
        return new FileConfigurationOptions();
    }
}
