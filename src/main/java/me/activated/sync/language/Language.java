/*
 * Lists the message keys of the plugin's language file, each pairing a config path with a default
 * text. toString reads the current text from the shared config, translates colour codes, puts the
 * configured PREFIX text in place of "{prefix} " and turns "%n" into line breaks. setConfig must
 * therefore be called before any message is rendered. The default text is only exposed through
 * getValue.
 */
package me.activated.sync.language;

import me.activated.sync.utilities.chat.CC;
import me.activated.sync.utilities.chat.Replacement;
import me.activated.sync.utilities.file.ConfigurationFile;

public enum Language {

    PREFIX("PREFIX", "&7[&4&l!&7] "),
    CONFIG_RELOADED("CONFIG_RELOADED", "{prefix} &eYou have reloaded &6AquaSync &efiles!"),
    SYNC_COMMAND_ALREADY_SYNCED("SYNC_COMMAND.ALREADY_SYNCED", "{prefix} &eIt seems like your minecraft account is already synced with our discord server, you're synced with &4<tag>&e!"),
    SYNC_COMMAND_LINK_ALREADY_CREATED("SYNC_COMMAND.LINK_ALREADY_CREATED", "{prefix} &cYour link for syncing account is already created, please sync your account here: &b&n<link>&c!"),
    SYNC_COMMAND_LINK_CREATED("SYNC_COMMAND.LINK_CREATED", "{prefix} &aWe have generated your link to sync your account, please authorize your discord and proceed to sync this minecraft account: &b&n<link>&a!"),
    UN_SYNC_NOT_SYNCED("UN_SYNC.NOT_SYNCED", "{prefix} &eIt seems like your minecraft account is currently not synced with our discord server!"),
    UN_SYNC_SUCCESS("UN_SYNC.SUCCESS", "{prefix} &aYou're now successfully un-synced from our discord account. You were in relation with &b<tag> &eaccount!"),
    END("", ""),
    ;

    /**
     * Shared by all constants and null until setConfig runs.
     */
    private static ConfigurationFile config;

    private String path;
    private String value;

    Language(String path, String value) {
        this.path = path;
        this.value = value;
    }

    @Override
    public String toString() {
        Replacement replacement = new Replacement(CC.translate(config.getString(path)));
        // The PREFIX text is inserted as read from config, without going through CC.translate
        // here.
        replacement.add("{prefix} ", config.getString("PREFIX"));
        // A literal "%n" in config becomes a real newline; for example, "Line one%nLine two"
        // renders as two lines.
        return replacement.toString().replace("%n", "\n");
    }

    public static void setConfig(ConfigurationFile config) {
        Language.config = config;
    }

    public String getPath() {
        return path;
    }

    public String getValue() {
        return value;
    }
}
