package me.activated.sync.utilities.chat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A message whose targets are replaced, in the order they were added, and colours translated by
 * toString.
 */
public class Replacement {

    private final String message;
    private final Map<String, String> replacements = new LinkedHashMap<>();

    public Replacement(String message) {
        this.message = message;
    }

    public Replacement add(String target, String replacement) {
        replacements.put(target, replacement);

        return this;
    }

    @Override
    public String toString() {
        String result = message;
        for (Map.Entry<String, String> entry : replacements.entrySet()) {
            result = result.replace(entry.getKey(), entry.getValue());
        }

        return CC.translate(result);
    }
}
