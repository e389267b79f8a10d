// Stand-in for Minecraft's WorldBorder: centre, size and warnings.
package net.minecraft.world.level.border;

public class WorldBorder {
    public static final double MAX_SIZE = 5.9999968E7;

    private double centerX;
    private double centerZ;
    private double size = MAX_SIZE;
    private int warningTime = 15;
    private int warningBlocks = 5;

    /**
     * These setters only store values; the game's border also tells its listeners, which is how
     * clients learn of a change.
     */
    public void setCenter(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    public double getCenterX() {
        return centerX;
    }

    public double getCenterZ() {
        return centerZ;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public double getSize() {
        return size;
    }

    public void setWarningTime(int seconds) {
        warningTime = seconds;
    }

    public int getWarningTime() {
        return warningTime;
    }

    public void setWarningBlocks(int blocks) {
        warningBlocks = blocks;
    }

    public int getWarningBlocks() {
        return warningBlocks;
    }
}
