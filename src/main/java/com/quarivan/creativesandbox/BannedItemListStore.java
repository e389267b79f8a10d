/*
 * Keeps the banned item ids in a JSON file under the mod's config folder, and holds the last
 * loaded or saved list in memory as trimmed, non-empty strings. reloadFromDisk replaces that list
 * from the file. trySave checks a new list, writes it, and then replaces the in-memory list.
 * asResourceSet and copyIds build fresh collections from it. Those four methods synchronize on the
 * class, so they run one at a time. A missing file or a read failure leaves the list empty.
 */
package com.quarivan.creativesandbox;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLPaths;

public final class BannedItemListStore {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final String FILE_NAME = "banned_place_items.json";

    /**
     * Cleaned ids from the last load or successful save. The field is only ever replaced as a
     * whole with an unmodifiable list, never changed in place.
     */
    private static List<String> rawIds = List.of();

    private BannedItemListStore() {
    }

    /** Always {@code config/creativesandbox/banned_place_items.json} (configdir under a folder named {@code creativesandbox}). */
    public static Path filePath() {
        return FMLPaths.CONFIGDIR.get().resolve(CreativeSandbox.MODID).resolve(FILE_NAME);
    }

    public static synchronized void reloadFromDisk() {
        Path path = filePath();
        // A missing file, or a directory at that path, gives an empty ban list rather than an
        // error.
        if (!Files.isRegularFile(path)) {
            rawIds = List.of();
            return;
        }
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            BannedJson root = GSON.fromJson(reader, BannedJson.class);
            // Gson returns null for an empty file, and items is null when the JSON sets it to
            // null; both cases clear the list.
            if (root == null || root.items == null) {
                rawIds = List.of();
                return;
            }
            // Example: ["  minecraft:tnt ", ""] becomes ["minecraft:tnt"]. Ids that do not parse
            // are kept here and are only dropped later by asResourceSet.
            rawIds = root.items.stream()
                    .map(String::trim)
                    .filter(s -> !s.isEmpty())
                    .toList();
        } catch (IOException | JsonParseException e) {
            CreativeSandbox.LOGGER.warn("Could not read {}: {}", path, e.toString());
            rawIds = List.of();
        }
    }

    /**
     * Builds a new insertion-ordered set on every call. Entries that tryParse rejects are skipped
     * without notice, and duplicate ids collapse into one.
     */
    public static synchronized Set<ResourceLocation> asResourceSet() {
        Set<ResourceLocation> out = new LinkedHashSet<>();
        for (String s : rawIds) {
            ResourceLocation rl = ResourceLocation.tryParse(s);
            if (rl != null) {
                out.add(rl);
            }
        }
        return out;
    }

    /**
     * Returns a mutable copy, so callers can edit it without touching the stored list.
     */
    public static synchronized List<String> copyIds() {
        return new ArrayList<>(rawIds);
    }

    /**
     * @return {@code false} if any non-empty entry fails validation
     */
    public static synchronized boolean trySave(List<String> ids) {
        // Trims entries and drops blank ones. If any remaining id fails to parse, the whole save
        // is refused: nothing is written and rawIds keeps its old value.
        List<String> cleaned = ids.stream().map(String::trim).filter(id -> !id.isEmpty()).collect(Collectors.toCollection(ArrayList::new));
        for (String s : cleaned) {
            if (ResourceLocation.tryParse(s) == null) {
                return false;
            }
        }
        Path path = filePath();
        try {
            Files.createDirectories(path.getParent());
            BannedJson root = new BannedJson();
            root.items = cleaned;
            try (Writer w = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(root, w);
            }
            // The in-memory list is replaced only after the write has finished. A failed write
            // therefore leaves the previous list in memory.
            rawIds = Collections.unmodifiableList(new ArrayList<>(cleaned));
            return true;
        } catch (IOException e) {
            CreativeSandbox.LOGGER.warn("Failed to write banned item list: {}", e.toString());
            return false;
        }
    }

    /**
     * Shape of the JSON file: an object with a single "items" array of strings.
     */
    private static final class BannedJson {
        List<String> items = new ArrayList<>();
    }
}
