// Stand-in for the game server under Fabric Loader: initialises the "main" entrypoints named in
// fabric.mod.json, builds the command dispatcher, makes the overworld, the nether and the end with
// the players named on the command line (NAME WORLD LEVEL ...), fires SERVER_STARTED, then runs the
// lines typed on standard input: "NAME /COMMAND" or "NAME break X Y Z".
package host;

import com.google.gson.JsonElement;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public final class Server {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Map<String, class_2168> sources = new HashMap<>();
    private final List<class_3218> worlds = new ArrayList<>();
    public final MinecraftServer server = new MinecraftServer(worlds);

    public static void main(String[] args) throws Exception {
        Server host = new Server(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) host.run(line);
    }

    public Server(String... players) throws Exception {
        for (JsonElement entrypoint : Agent.modJson().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            // Each main entry is taken as a class name with a no-argument constructor; Fabric
            // Loader also accepts Class::member references and {adapter, value} objects.
            Class<?> type = Class.forName(entrypoint.getAsString());
            ((ModInitializer) type.getDeclaredConstructor().newInstance()).onInitialize();
        }
        // Listeners get null registry access and environment, which Fabric API always supplies.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        for (String path : List.of("overworld", "the_nether", "the_end")) {
            worlds.add(new class_3218(new class_5321(new class_2960("minecraft", path))));
        }
        for (int i = 0; i + 2 < players.length; i += 3) {
            class_3218 world = world("minecraft:" + players[i + 1]);
            class_3222 player = new class_3222(world, players[i]);
            world.method_18456().add(player);
            sources.put(players[i], new class_2168(player, server, Integer.parseInt(players[i + 2])));
        }
        // Players are already in their worlds when SERVER_STARTED fires, whereas on a real server
        // it fires before anyone can join.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    }

    public class_3218 world(String id) {
        for (class_3218 world : worlds) {
            if (world.method_27983().method_29177().toString().equals(id)) return world;
        }
        throw new IllegalArgumentException("No world " + id);
    }

    /** Runs one typed line as the named player, printing what comes back. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+", 2);
        class_2168 source = sources.get(words[0]);
        if (source == null || words.length < 2) {
            System.out.println("Expected NAME /COMMAND or NAME break X Y Z, with a player named at start");
            return;
        }
        String prefix = "[" + words[0] + "] ";
        try {
            if (words[1].startsWith("/")) {
                dispatcher.execute(words[1].substring(1), source);
            } else if (words[1].startsWith("break ")) {
                String[] xyz = words[1].substring(6).trim().split("\\s+");
                class_2338 pos = new class_2338(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
                class_3222 player = source.method_9207();
                boolean allowed = player.method_51469().canPlayerModifyAt(player, pos);
                System.out.println(prefix + "break " + String.join(" ", xyz) + ": " + (allowed ? "allowed" : "denied"));
            } else {
                System.out.println(prefix + "Expected /COMMAND or break X Y Z");
            }
        } catch (CommandSyntaxException e) {
            System.out.println(prefix + e.getMessage());
        } catch (RuntimeException e) {
            System.out.println(prefix + "An unexpected error occurred: " + e);
        }
    }
}
