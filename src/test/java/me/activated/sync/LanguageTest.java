/*
 * Checks that a message set in lang.yml replaces its default, with {prefix}, & codes and %n
 * expanded, while a message the file lacks keeps its default text.
 */
package me.activated.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import me.activated.sync.language.Language;

import org.junit.jupiter.api.Test;

class LanguageTest extends ServerTest {

    @Test
    void valuesAreReadFromLangYmlWithPrefixColoursAndNewLines() throws Exception {
        Files.writeString(root.resolve("plugins/Sync/lang.yml"), "UN_SYNC:\n  SUCCESS: '{prefix} &cChanged%nline'\n");
        start();

        assertEquals("§7[§4§l!§7] §cChanged\nline", Language.UN_SYNC_SUCCESS.toString());
        assertEquals("§7[§4§l!§7] §eYou have reloaded §6AquaSync §efiles!", Language.CONFIG_RELOADED.toString());
    }
}
