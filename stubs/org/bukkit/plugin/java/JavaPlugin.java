// Paper API stand-in.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    Path configFile = Bukkit.getWorldContainer().toPath().resolve("plugins/" + getClass().getSimpleName() + "/config.yml");
    PluginCommand command = new PluginCommand();
    FileConfiguration config;

    {
        reloadConfig();
    }

    public Server getServer() {
        return new Server() {};
    }

    public Logger getLogger() {
        return Logger.getLogger(getClass().getSimpleName());
    }

    /**
     * The name is ignored and one shared command returned, where Paper gives null for unknown
     * names.
     */
    public PluginCommand getCommand(String name) {
        return command;
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void reloadConfig() {
        config = new FileConfiguration(new Yaml().load(getClass().getResourceAsStream("/config.yml")));
        try {
            // File values overwrite the bundled defaults in one map, so saveConfig writes the
            // defaults as well.
            config.values().putAll(new Yaml().load(Files.readString(configFile)));
        } catch (IOException absent) {
        }
    }

    public void saveConfig() {
        try {
            Files.createDirectories(configFile.getParent());
            Files.writeString(configFile, new Yaml().dump(config.values()));
        } catch (IOException e) {
            getLogger().severe(e.toString());
        }
    }

    public void saveDefaultConfig() {
        if (Files.notExists(configFile))
            saveConfig();
    }

    public void onEnable() {}
}
