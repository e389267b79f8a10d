// Stand-in for Minecraft's ThreadedLevelLightEngine (the stand-in computes no light).
package net.minecraft.server.level;

public class ThreadedLevelLightEngine {
}
