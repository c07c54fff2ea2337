/*
 * Wraps a Gson JsonObject that holds a player's saved values, built either empty or by parsing a
 * JSON string. addAll copies the public @SaveData fields of a PlayerData into it through
 * reflection, and toString serializes the result. applyTo walks the parsed entries and writes each
 * one back into the field of the same name, converting by the field's type in updateField. Typed
 * add and get helpers read and write single properties.
 */
package me.activated.sync.handlers.account.helpers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import me.activated.sync.handlers.account.PlayerData;

public class DataSaver {

    private JsonObject data;

    public DataSaver() {
        this.data = new JsonObject();
    }

    public DataSaver(String from) {
        // Malformed text makes Gson throw JsonSyntaxException, and valid JSON that is not an
        // object makes getAsJsonObject throw IllegalStateException.
        this.data = new JsonParser().parse(from).getAsJsonObject();
    }

    /**
     * Dispatches on runtime type to the typed overloads; a null value matches no instanceof test,
     * reaches the Character overload and is stored as JSON null, while any other non-null type
     * fails the Character cast with ClassCastException.
     */
    public void addProperty(String property, Object value) {
        if (value instanceof String) {
            addProperty(property, (String) value);
        } else if (value instanceof Number) {
            addProperty(property, (Number) value);
        } else if (value instanceof Boolean) {
            addProperty(property, (Boolean) value);
        } else {
            addProperty(property, (Character) value);
        }
    }

    public DataSaver addProperty(String property, String value) {
        data.addProperty(property, value);

        return this;
    }

    public DataSaver add(String property, JsonElement value) {
        data.add(property, value);

        return this;
    }

    public DataSaver addProperty(String property, Number value) {
        data.addProperty(property, value);

        return this;
    }

    public DataSaver addProperty(String property, Boolean value) {
        data.addProperty(property, value);

        return this;
    }

    public DataSaver addProperty(String property, Character value) {
        data.addProperty(property, value);

        return this;
    }

    public DataSaver addProperty(String property, JsonObject value) {
        data.add(property, value);

        return this;
    }

    public String getString(String property) {
        // A missing property makes get return null, so this throws NullPointerException, unlike
        // getInt and getLong, which return 0.
        return this.data.get(property).getAsString();
    }

    public int getInt(String property) {
        if (!this.data.has(property))
            return 0;
        return this.data.get(property).getAsInt();
    }

    public long getLong(String property) {
        if (!this.data.has(property))
            return 0;
        return this.data.get(property).getAsLong();
    }

    public Set<Map.Entry<String, JsonElement>> entrySet() {
        return this.data.entrySet();
    }

    // Stores every public field annotated with @SaveData under its field name
    public void addAll(PlayerData playerData) {
        // getFields lists only public fields, including inherited ones, which is how the fields
        // declared in PlayerData are found from a subclass instance.
        for (Field field : playerData.getClass().getFields()) {
            boolean access = field.isAccessible();
            field.setAccessible(true);

            SaveData saveData = field.getAnnotation(SaveData.class);
            if (saveData != null) {
                try {
                    addProperty(field.getName(), field.get(playerData));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            field.setAccessible(access);
        }
    }

    // Writes stored values back into the matching @SaveData fields
    public void applyTo(PlayerData playerData) {
        for (Map.Entry<String, JsonElement> entry : entrySet()) {
            try {
                // Key matching here ignores case but getField below is exact, so a key such as
                // "Synced" passes this test, then getField throws NoSuchFieldException, which is
                // printed before the loop moves on to the next entry.
                if (Stream.of(playerData.getClass().getFields()).anyMatch(field -> field.getName().equalsIgnoreCase(entry.getKey()))) {
                    Field field = playerData.getClass().getField(entry.getKey());
                    if (field == null) {
                        continue;
                    }

                    // Public fields without @SaveData, such as the final name, are not overwritten
                    // even if the JSON has a key for them.
                    SaveData saveData = field.getAnnotation(SaveData.class);
                    if (saveData == null) {
                        continue;
                    }

                    boolean access = field.isAccessible();
                    field.setAccessible(true);
                    updateField(field, entry.getValue(), playerData);
                    field.setAccessible(access);
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Field types not listed below are left unchanged. Element conversions follow Gson's getAs
     * methods, so a value of the wrong kind throws; a stored null gives a String field null.
     */
    private void updateField(Field field, JsonElement element, PlayerData obj) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class) {
            field.setInt(obj, element.getAsInt());
        } else if (type == String.class) {
            field.set(obj, element.isJsonNull() ? null : element.getAsString());
        } else if (type == Float.class || type == float.class) {
            field.setFloat(obj, element.getAsFloat());
        } else if (type == Double.class || type == double.class) {
            field.setDouble(obj, element.getAsDouble());
        } else if (type == Long.class || type == long.class) {
            field.setLong(obj, element.getAsLong());
        } else if (type == Boolean.class || type == boolean.class) {
            field.setBoolean(obj, element.getAsBoolean());
        } else if (type == Character.class || type == char.class) {
            field.setChar(obj, element.getAsCharacter());
        } else if (type == Short.class || type == short.class) {
            field.setShort(obj, element.getAsShort());
        }
    }

    @Override
    public String toString() {
        // Compact JSON text, so synced true and syncedAt 5 appear as "synced":true,"syncedAt":5
        // inside the braces.
        return data.toString();
    }
}
