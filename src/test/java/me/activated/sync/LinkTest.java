package me.activated.sync;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LinkTest extends ServerTest {

    @Test
    void linkedPlayerIsSyncedGreetedAndUpdated() throws Exception {
        start("PlaceholderAPI");
        // nobody has never joined, so its placeholder is left as written.
        String console = run("join Steve " + LINKED, "join Alex " + UNLINKED,
                "papi Steve %sync_discord_tag% %sync_synced% %other_tag%", "papi Alex %sync_synced%", "papi nobody %sync_synced%", "stop");

        assertTrue(console.contains("[to Steve] §aWelcome back, §eSteve§a!\n"));
        // The link is 180 000 ms old: 180 s is under an hour but at least a minute, so 180 / 60
        // gives 3 minutes.
        assertTrue(console.contains("[to Steve] §aYou linked §bLinked#0001 §e3 minutes ago§a.\n"));
        assertFalse(console.contains("[to Alex]"));
        // %other_tag% has no expansion behind it and is left unchanged.
        assertTrue(console.contains("\nLinked#0001 true %other_tag%\n"));
        assertTrue(console.contains("\nfalse\n%sync_synced%\n"));
        assertTrue(console.contains("update {\"uuid\":\"" + LINKED + "\",\"nickname\":\"Steve\",\"prefix\":\"[Default]\",\"role\":\"-\",\"default-role\":\"Member\"}\n"));
    }

    @Test
    void optionsTurnedOffAreLeftOut() throws Exception {
        edit("config.yml", "enabled: true", "enabled: false");
        edit("config.yml", "sync_name: true", "sync_name: false");
        start();
        String console = run("join Steve " + LINKED, "stop");

        // Only uuid and role remain in the update.
        assertTrue(console.contains("update {\"uuid\":\"" + LINKED + "\",\"role\":\"-\"}\n"));
        assertFalse(console.contains("[to Steve]"));
    }

    @Test
    void wrongKeyAndStoppedApiAreLoggedAndPlayersStillJoin() throws Exception {
        edit("config.yml", KEY, "wrong-key");
        start();
        String console = run("join Steve " + LINKED);
        assertTrue(console.contains("For some reason response for Steve couldn't be received, is your identification key valid?"));
        assertTrue(console.contains("Steve joined the game"));

        api.stop();
        console = run("join Alex " + UNLINKED, "stop");
        assertTrue(console.contains("Failed to connect to the API server, is your identification key valid?"));
        assertTrue(console.contains("Alex joined the game"));
        assertTrue(console.contains("Failed to update member (Alex)"));
    }
}
