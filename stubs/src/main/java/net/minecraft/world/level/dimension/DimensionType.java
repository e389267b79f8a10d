// Stand-in for Minecraft's DimensionType: the vertical extent read from dimension_type/*.json.
package net.minecraft.world.level.dimension;

public record DimensionType(int minY, int height) {
    public static final DimensionType OVERWORLD = new DimensionType(-64, 384);
}
