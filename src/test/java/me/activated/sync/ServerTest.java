package me.activated.sync;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.LinkApi;
import standin.StandInServer;

/**
 * Runs the plug-in in the stand-in server in a temporary folder, its config.yml pointed at a stand-in
 * link API that knows one linked player.
 */
abstract class ServerTest {

    static final String KEY = "test-key";
    static final UUID LINKED = UUID.randomUUID();
    static final UUID UNLINKED = UUID.randomUUID();

    @TempDir
    Path root;
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    final PrintStream console = new PrintStream(output, true, UTF_8);
    LinkApi api;
    SyncPlugin plugin;
    private StandInServer server;

    @BeforeEach
    void startApi() throws IOException {
        api = new LinkApi(0, KEY, console, LINKED + ",Linked#0001," + (System.currentTimeMillis() - 180_000));
        edit("config.yml", "https://api.linkhub.example", "http://127.0.0.1:" + api.getPort());
        edit("config.yml", "your-identification-key", KEY);
    }

    @AfterEach
    void stopApi() {
        api.stop();
    }

    /**
     * Replaces text in a file of the plug-in's folder, taken from the plug-in's resources when absent.
     */
    void edit(String file, String target, String replacement) throws IOException {
        Path path = root.resolve("plugins/Sync/" + file);
        String text = Files.exists(path) ? Files.readString(path) : new String(SyncPlugin.class.getResourceAsStream("/" + file).readAllBytes(), UTF_8);
        Files.createDirectories(path.getParent());
        Files.writeString(path, text.replace(target, replacement));
    }

    void start(String... present) throws Exception {
        server = new StandInServer(root.toFile(), console, present);
        plugin = (SyncPlugin) server.load(new File(SyncPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
    }

    /**
     * Runs the commands and returns all that the console and the link API printed so far.
     */
    String run(String... commands) throws Exception {
        for (String command : commands) {
            server.command(command);
        }
        return output.toString(UTF_8);
    }
}
