/*
 * Copies the mod's config files from older locations into config/creativesandbox before the common
 * config is registered. If that folder is missing, it creates the folder and copies the common
 * TOML and the banned list from the config root. It then copies any files from a creativesandbox
 * folder in the game directory. If the folder already exists, it only fills in a missing common
 * file or banned list from the config root. Old files are left in place, and an I/O error stops
 * the migration with a warning.
 */
package com.quarivan.creativesandbox;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import net.neoforged.fml.loading.FMLPaths;

public final class ConfigPathMigrator {

    /**
     * Path relative to the config directory that is passed to registerConfig. It must equal modDir
     * joined with COMMON_FILE below, or the migrated file would not be the one loaded.
     */
    public static final String COMMON_CONFIG_RELATIVE = "creativesandbox/creativesandbox-common.toml";

    private static final String COMMON_FILE = "creativesandbox-common.toml";
    private static final String BANNED_FILE = "banned_place_items.json";

    private ConfigPathMigrator() {
    }

    public static void migrateIfNeeded() {
        Path configRoot = FMLPaths.CONFIGDIR.get();
        Path modDir = configRoot.resolve(CreativeSandbox.MODID);
        Path newCommon = modDir.resolve(COMMON_FILE);
        Path oldCommon = configRoot.resolve(COMMON_FILE);
        Path oldBannedFlat = configRoot.resolve(BANNED_FILE);
        try {
            if (!Files.isDirectory(modDir)) {
                Files.createDirectories(modDir);
                CreativeSandbox.LOGGER.info("Created config folder {}", modDir);
                if (Files.isRegularFile(oldCommon)) {
                    copyFile(oldCommon, newCommon);
                }
                if (Files.isRegularFile(oldBannedFlat)) {
                    copyFile(oldBannedFlat, modDir.resolve(BANNED_FILE));
                }
                // Files from the game directory folder are copied last. copyDirectoryContents
                // skips any destination that already exists, so the two copies above take
                // priority.
                Path legacyBesideGame = FMLPaths.GAMEDIR.get().resolve(CreativeSandbox.MODID);
                // The equals check prevents copying a folder onto itself when the game directory
                // path and the config path resolve to the same place.
                if (Files.isDirectory(legacyBesideGame) && !legacyBesideGame.equals(modDir)) {
                    copyDirectoryContents(legacyBesideGame, modDir);
                }
                // Returning here skips the fill-in branch below, which would find both targets
                // already handled.
                return;
            }
            // Folder exists: migrate odd cases (e.g. banned list only in config/ root).
            if (!Files.isRegularFile(newCommon) && Files.isRegularFile(oldCommon)) {
                copyFile(oldCommon, newCommon);
            }
            Path newBanned = modDir.resolve(BANNED_FILE);
            if (!Files.isRegularFile(newBanned) && Files.isRegularFile(oldBannedFlat)) {
                copyFile(oldBannedFlat, newBanned);
            }
        } catch (IOException e) {
            CreativeSandbox.LOGGER.warn("Config migration failed: {}", e.toString());
        }
    }

    /**
     * Creates the parent folders first, then copies and overwrites any file already at the target.
     */
    private static void copyFile(Path from, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
        CreativeSandbox.LOGGER.info("Migrated config {} -> {}", from, to);
    }

    /**
     * Walks the whole tree and keeps each file's relative path. An existing destination is never
     * overwritten. A file that fails to copy is logged, and the walk goes on with the next one.
     */
    private static void copyDirectoryContents(Path fromDir, Path toDir) throws IOException {
        try (Stream<Path> walk = Files.walk(fromDir)) {
            walk.filter(Files::isRegularFile).forEach(src -> {
                try {
                    Path relative = fromDir.relativize(src);
                    Path dest = toDir.resolve(relative);
                    if (!Files.exists(dest)) {
                        Files.createDirectories(dest.getParent());
                        Files.copy(src, dest, StandardCopyOption.COPY_ATTRIBUTES);
                        CreativeSandbox.LOGGER.info("Migrated config {} -> {}", src, dest);
                    }
                } catch (IOException e) {
                    CreativeSandbox.LOGGER.warn("Could not migrate {}: {}", src, e.toString());
                }
            });
        }
    }
}
