// Stand-in for Minecraft's PoiManager: points of interest, under the poi folder.
package net.minecraft.world.entity.ai.village.poi;

import java.nio.file.Path;

import net.minecraft.world.level.chunk.storage.SectionStorage;

public class PoiManager extends SectionStorage<Object> {
    public PoiManager(Path folder) {
        super(folder);
    }
}
