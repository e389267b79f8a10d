// Stand-in for Minecraft's ImposterProtoChunk: a proto-chunk view over a loaded chunk.
package net.minecraft.world.level.chunk;

public class ImposterProtoChunk extends ChunkAccess {
    private final LevelChunk wrapped;

    public ImposterProtoChunk(LevelChunk wrapped) {
        super(wrapped.getPos(), wrapped.getMinBuildHeight(), wrapped.getMaxBuildHeight() - wrapped.getMinBuildHeight(), null);
        this.wrapped = wrapped;
    }

    public LevelChunk getWrapped() {
        return wrapped;
    }
}
