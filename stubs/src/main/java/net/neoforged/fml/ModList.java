// Stand-in for FML's ModList: the mods the loader loaded, and the stand-in mods asked for at launch.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> containers = new LinkedHashMap<>();
    private final Set<String> loaded = new LinkedHashSet<>();
    private final List<Path> modRoots = new ArrayList<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    public List<String> getMods() {
        return new ArrayList<>(loaded);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }

    /** The folders or jar roots holding each mod's files (for its data, such as dimensions). */
    public List<Path> getModRoots() {
        return modRoots;
    }

    void add(ModContainer container, Path root) {
        containers.put(container.getModId(), container);
        loaded.add(container.getModId());
        modRoots.add(root);
    }

    void addStandIn(String modId) {
        loaded.add(modId);
    }
}
