/*
 * For each set of enabled plug-ins, checks the prefix and role sent in the update for a player
 * given a group.
 */
package me.activated.sync;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class RankPickerTest extends ServerTest {

    /**
     * With no plug-in present the Vault picker finds no Chat; AquaCore goes before LuckPerms.
     */
    @ParameterizedTest
    @CsvSource({
            "LuckPerms, admin, Admin, Administrator",
            "Vault, §cMod, Mod, Moderator",
            "'', , Default, -",
            "AquaCore, , Default, -",
            "AquaCore LuckPerms, admin, admin, Administrator",
    })
    void thePickerOfThePluginPresentGivesTheRank(String present, String group, String rank, String role) throws Exception {
        // An empty column would split into one empty name, so it is turned into no plug-ins.
        start(present.isEmpty() ? new String[0] : present.split(" "));
        // An empty unquoted CSV column arrives as null, so Steve gets no group.
        if (group != null) {
            run("group Steve " + group);
        }
        String console = run("join Steve " + LINKED, "stop");

        assertTrue(console.contains("\"prefix\":\"[" + rank + "]\",\"role\":\"" + role + "\""), console);
    }
}
