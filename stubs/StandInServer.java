// Stand-in for a Paper server: plays console lines to the plugin.
import dev.huey.loadbyplayername.LoadByPlayerName;
import java.io.File;
import java.util.Scanner;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class StandInServer {
    record OnlinePlayer(String getName, UUID getUniqueId) implements Player {}

    public static void main(String[] args) {
        Bukkit.worldContainer = new File(args[0]);
        LoadByPlayerName plugin = new LoadByPlayerName();
        plugin.onEnable();
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            String[] line = console.nextLine().split(" ");
            switch (line[0]) {
                case "join" -> plugin.onPlayerLogin(new AsyncPlayerPreLoginEvent(line[1], () -> UUID.fromString(line[2])));
                case "quit" -> plugin.onPlayerLogout(new PlayerQuitEvent(new OnlinePlayer(line[1], UUID.fromString(line[2]))));
                // Runs the executor with a null sender and no arguments, where Paper passes the
                // issuing sender.
                case "loadbyplayername" -> System.out.println(plugin.getCommand(line[0]).executor.onCommand(null, plugin.getCommand(line[0]), line[0], new String[0]));
            }
        }
    }
}
