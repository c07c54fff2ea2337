// Stand-in for the Minecraft server that hosts the plug-in (no game server is run here). It loads the
// plug-in jar by its plugin.yml, enables it with plugins/<name>/ as data folder, calls the @EventHandler
// methods of registered listeners in priority order, runs async tasks, prints console lines and the
// messages sent to players, and takes commands on standard input: join <name> <uuid>,
// group <name> <group>, papi <name> <text>, stop. The stand-in plug-ins named after the jar on the
// command line (LuckPerms, Vault, AquaCore, PlaceholderAPI) are present; their answers come from the
// groups set with `group`.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import me.clip.placeholderapi.PlaceholderAPI;
import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ServicesManager, CommandSender {

    private final File root;
    private final PrintStream out;
    private final Set<String> present;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Map<UUID, Player> players = new ConcurrentHashMap<>();
    private final Map<String, String> groups = new ConcurrentHashMap<>();
    private final ExecutorService async = Executors.newCachedThreadPool();
    private JavaPlugin plugin;

    public StandInServer(File root, PrintStream out, String... present) throws ReflectiveOperationException {
        this.root = root;
        this.out = out;
        this.present = Set.of(present);
        Bukkit.setServer(this);
        if (this.present.contains("LuckPerms")) {
            // LuckPerms registers itself through this package-private method, by reflection too
            UserManager users = answer(UserManager.class, args -> {
                String group = getGroup((UUID) args[0]);
                return group == null ? null : answer(User.class, none -> group);
            });
            Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
            register.setAccessible(true);
            register.invoke(null, answer(LuckPerms.class, none -> users));
        }
    }

    /**
     * A proxy whose every method gives what answer makes of the call's arguments.
     */
    @SuppressWarnings("unchecked")
    private static <T> T answer(Class<T> type, Function<Object[], Object> answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> answer.apply(args));
    }

    public String getGroup(UUID uuid) {
        Player player = players.get(uuid);
        return player == null ? null : groups.get(player.getName().toLowerCase());
    }

    /**
     * Loads the plug-in from a jar, or a folder of classes, and enables it.
     */
    public JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(root, "plugins/" + description.getName()));
        plugin.onEnable();
        out.println("Enabled " + description.getName() + " " + description.getVersion() + ", with " + present);
        return plugin;
    }

    /**
     * Runs one typed command; false once the server has stopped.
     */
    public boolean command(String line) throws Exception {
        String[] args = line.trim().split(" ", 3);
        switch (args[0]) {
            case "join":
                UUID uuid = UUID.fromString(args[2]);
                // The pre-login event runs on the thread that reads commands, whereas Bukkit fires
                // AsyncPlayerPreLoginEvent off the main server thread.
                callEvent(new AsyncPlayerPreLoginEvent(args[1], uuid));
                Player player = new StandInPlayer(args[1], uuid);
                players.put(uuid, player);
                callEvent(new PlayerJoinEvent(player));
                out.println(args[1] + " joined the game");
                return true;
            case "group":
                groups.put(args[1].toLowerCase(), args[2]);
                return true;
            case "papi":
                Player named = players.values().stream().filter(p -> p.getName().equalsIgnoreCase(args[1])).findFirst().orElse(null);
                out.println(PlaceholderAPI.setPlaceholders(named, args[2]));
                return true;
            case "stop":
                async.shutdown();
                async.awaitTermination(30, TimeUnit.SECONDS);
                plugin.onDisable();
                out.println("Server stopped");
                return false;
            default:
                out.println("Commands: join <name> <uuid>, group <name> <group>, papi <name> <text>, stop");
                return true;
        }
    }

    private void callEvent(Object event) throws Exception {
        // Only public handler methods are found, and ignoreCancelled is never checked, unlike
        // Bukkit, which also finds declared handlers and skips cancelled events for
        // ignoreCancelled handlers.
        for (EventPriority priority : EventPriority.values()) {
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    EventHandler handler = method.getAnnotation(EventHandler.class);
                    if (handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
                        method.invoke(listener, event);
                    }
                }
            }
        }
    }

    @Override
    public boolean isPluginEnabled(String name) {
        // A name passed as present counts as enabled even though no such plug-in is loaded.
        return present.contains(name) || plugin != null && plugin.getDescription().getName().equals(name);
    }

    @Override
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // The plug-in argument is ignored and listeners stay registered after onDisable, unlike
        // Bukkit, which drops a plug-in's listeners when it is disabled.
        listeners.add(listener);
    }

    @Override
    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        async.execute(task);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        // Only Vault's Chat is served here; Bukkit answers any service a plug-in has registered.
        if (service != Chat.class || !present.contains("Vault")) {
            return null;
        }
        return new RegisteredServiceProvider<>((T) new Chat() {
            @Override
            public String getPrimaryGroup(Player player) {
                String group = getGroup(player.getUniqueId());
                return group == null ? "default" : group;
            }
        });
    }

    @Override
    public void sendMessage(String message) {
        out.println(message);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public CommandSender getConsoleSender() {
        return this;
    }

    private class StandInPlayer implements Player {

        private final String name;
        private final UUID uuid;

        StandInPlayer(String name, UUID uuid) {
            this.name = name;
            this.uuid = uuid;
        }

        @Override
        public UUID getUniqueId() {
            return uuid;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void sendMessage(String message) {
            out.println("[to " + name + "] " + message);
        }
    }

    /**
     * Usage: StandInServer <plug-in jar> [LuckPerms] [Vault] [AquaCore] [PlaceholderAPI]
     */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), System.out, Arrays.copyOfRange(args, 1, args.length));
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line = "";
        while (line != null) {
            line = in.readLine();
            try {
                if (!server.command(line == null ? "stop" : line)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
