// Stand-in for Minecraft's Language: en_us.json of the game and of each loaded mod, read from the class path.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.ModList;

public final class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    /**
     * Only en_us.json is read, once, from the class path; the game's Language follows the chosen
     * locale and reloads with resource packs.
     */
    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            instance.load("minecraft");
            ModList.get().getMods().forEach(instance::load);
        }
        return instance;
    }

    private void load(String namespace) {
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) {
                JsonObject json = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
                json.entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }
}
