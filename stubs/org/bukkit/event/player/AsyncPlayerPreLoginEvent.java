// Paper API stand-in; prints what is set on it.
package org.bukkit.event.player;

import com.destroystokyo.paper.profile.PlayerProfile;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

/**
 * Setters only print, so unlike Paper nothing refuses the login.
 */
public record AsyncPlayerPreLoginEvent(String getName, PlayerProfile getPlayerProfile) {
    public void setLoginResult(Result result) {
        System.out.println(result);
    }

    public void kickMessage(Component message) {
        System.out.println(PlainTextComponentSerializer.plainText().serialize(message));
    }

    public enum Result { KICK_OTHER }
}
