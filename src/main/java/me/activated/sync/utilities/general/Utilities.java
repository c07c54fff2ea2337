/*
 * Helpers that print colour-translated text to the server console and read a whole request body
 * into a JSON object.
 */
package me.activated.sync.utilities.general;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.util.stream.Collectors;

import me.activated.sync.utilities.chat.CC;

import org.bukkit.Bukkit;

public class Utilities {

    public static void log(String message) {
        Bukkit.getConsoleSender().sendMessage(CC.translate(message));
    }

    /**
     * Reads the whole body; null when it is no JSON object.
     */
    public static JsonObject bufferedReaderToJson(BufferedReader reader) {
        try {
            // Lines are rejoined with \n, so a multi-line body parses as one document.
            JsonElement element = JsonParser.parseString(reader.lines().collect(Collectors.joining("\n")));

            // A JSON array, primitive or null parses but still gives null.
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }
}
