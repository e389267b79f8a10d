// Stand-in for FML's ModConfig: one registered config file of a mod; notices when the file changes on disk.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.ParsingException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.config.ModConfigEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("ConfigTracker");
    private final Type type;
    private final IConfigSpec spec;
    private final String modId;
    private final String fileName;
    private final IEventBus modBus;
    private Path fullPath;
    private String lastSeen;

    public ModConfig(Type type, IConfigSpec spec, String modId, String fileName, IEventBus modBus) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fileName = fileName;
        this.modBus = modBus;
    }

    public Type getType() {
        return type;
    }

    public String getModId() {
        return modId;
    }

    /** Reads (or creates) the file under the config folder, then posts Loading on the mod's bus. */
    public void load(Path configDir) {
        fullPath = configDir.resolve(fileName);
        read();
        modBus.post(new ModConfigEvent.Loading(this));
    }

    private void read() {
        try {
            Files.createDirectories(fullPath.getParent());
            CommentedFileConfig config = CommentedFileConfig.builder(fullPath).sync().preserveInsertionOrder().build();
            config.load();
            spec.acceptConfig(config);
            lastSeen = Files.readString(fullPath);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * Rereads the file when its text changed since it was last read or written, and posts Reloading; a file that
     * cannot be parsed is reported and the values in force stay, as the loader's file watcher does.
     */
    public boolean reloadIfChanged() {
        String text;
        try {
            if (fullPath == null || (text = Files.readString(fullPath)).equals(lastSeen)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        try {
            read();
        } catch (ParsingException e) {
            LOGGER.warn("Failed to parse config file {}, keeping the values in force: {}", fullPath, e.getMessage());
            lastSeen = text;
            return false;
        }
        modBus.post(new ModConfigEvent.Reloading(this));
        return true;
    }

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP
    }
}
