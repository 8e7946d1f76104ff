/*
 * Bukkit plugin that, at pre-login, finds which UUID's playerdata file belongs to a player name
 * and, when it differs from the UUID logging in, renames that .dat file to the new UUID and kicks
 * the player so the next join loads it. The name-to-UUID map under "file-associations" is checked
 * first, then a profile web API. Names the API does not know are recorded with their current UUID.
 * Quits record name and UUID and save the config. Writes to the shared map are synchronized on the
 * plugin instance.
 */
package dev.huey.loadbyplayername;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

public final class LoadByPlayerName extends JavaPlugin implements Listener, CommandExecutor {
    FileConfiguration config;

    {
        // Set at construction; the command handler reassigns it after a reload so it keeps
        // pointing at the current getConfig() object.
        config = this.getConfig();
    }

    void log(String msg) {
        getLogger().info(msg);
    }

    void log(Object any) {
        log(String.valueOf(any));
    }

    void warn(String msg) {
        getLogger().warning(msg);
    }

    void warn(Object any) {
        warn(String.valueOf(any));
    }

    public String getOnlinePlayerUUID(String name) throws IOException {
        // The request URL is the configured "profile-api" string with the name appended; the
        // response body is parsed as one JSON object.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(config.getString("profile-api") + name).openStream()))) {
            JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
            if (!json.has("id"))
                return null;
            // Dashes the 32-character id to match UUID.toString(), e.g.
            // "0123456789abcdef0123456789abcdef" becomes "01234567-89ab-cdef-0123-456789abcdef",
            // so the comparison in onPlayerLogin works.
            return json.get("id").getAsString().replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5");
        } catch (FileNotFoundException | RuntimeException e) {
            log("Unable to get UUID of player " + name + "!");
            return null;
        }
    }

    String getFilePath(String playerId) {
        // Example: <container>/world/playerdata/<uuid>.dat, using the first loaded world.
        return Bukkit.getWorldContainer() + File.separator + this.getServer().getWorlds().get(0).getName() + File.separator + "playerdata" + File.separator + playerId + ".dat";
    }

    static class CannotDoThatException extends Exception {
        public CannotDoThatException(String message) {
            super(message);
        }
    }

    /**
     * Refuses when the source is missing or the target exists, so no data file is overwritten; a
     * false rename result is turned into an exception by the caller.
     */
    boolean move(String source, String target) throws CannotDoThatException {
        this.log("Moving " + this.getFilePath(source) + " to " + this.getFilePath(target));

        File sourceFile = new File(this.getFilePath(source));
        if (!sourceFile.exists())
            throw new CannotDoThatException("Player does not have previous profile");

        File targetFile = new File(getFilePath(target));
        if (targetFile.exists())
            throw new CannotDoThatException("Player file already exists!");

        return sourceFile.renameTo(targetFile);
    }

    public void onEnable() {
        this.saveDefaultConfig();
        this.getServer().getPluginManager().registerEvents(this, this);
        this.getCommand("loadbyplayername").setExecutor(this);
        this.log("Enabled");
    }

    @EventHandler
    public void onPlayerLogin(AsyncPlayerPreLoginEvent ev) {
        String playerName = ev.getName();
        UUID playerId = ev.getPlayerProfile().getId();
        // Without a UUID there is nothing to compare or record.
        if (playerId == null) return;

        ConfigurationSection associations = config.getConfigurationSection("file-associations");
        assert associations != null;
        String sourceId;
        // A stored mapping takes precedence over the web lookup.
        if (associations.contains(playerName))
            sourceId = associations.getString(playerName);
        else
            try {
                sourceId = this.getOnlinePlayerUUID(playerName);
            } catch (IOException ex) {
                // The lookup could not finish, so the player is told to retry instead of joining
                // with unresolved data.
                ev.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
                ev.kickMessage(Component.text("Please reconnect later!"));
                return;
            }

        if (sourceId == null) {
            // offline account, add to list but do not move file
            this.log(playerName + " is a new offline player!");
            synchronized (this) {
                // Held in memory only until a quit saves the config.
                associations.set(playerName, playerId.toString());
            }
        } else if (!playerId.toString().equals(sourceId)) {
            // username present but uuid has changed
            try {
                if (!this.move(sourceId, playerId.toString()))
                    throw new CannotDoThatException("Rename failed");
                // Kicking after the rename makes the reconnect load the moved file.
                ev.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
                ev.kickMessage(Component.newline().append(Component.text("We've Updated Your Player Profile :)").color(NamedTextColor.AQUA)).appendNewline().append(Component.text("You can reconnect immediately!").color(NamedTextColor.GREEN)));
            } catch (CannotDoThatException ex) {
                // On failure the login proceeds unchanged.
                warn("Can not move player file: " + ex.getMessage());
            }
        }
    }

    @EventHandler
    public synchronized void onPlayerLogout(PlayerQuitEvent ev) {
        // add to our database
        ConfigurationSection associations = config.getConfigurationSection("file-associations");
        assert associations != null;
        associations.set(ev.getPlayer().getName(), ev.getPlayer().getUniqueId().toString());
        config.options().copyDefaults(true);
        // Persists every association set so far, including those added at login.
        saveConfig();
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Rereads the file, discarding any association not yet saved; returning true suppresses
        // the usage message.
        this.reloadConfig();
        config = this.getConfig();
        return true;
    }
}
