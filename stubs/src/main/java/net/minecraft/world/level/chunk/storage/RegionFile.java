// Stand-in for Minecraft's RegionFile: an open r.X.Z.mca file that chunk NBT records are appended to.
package net.minecraft.world.level.chunk.storage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ChunkPos;

public class RegionFile implements AutoCloseable {
    private final RandomAccessFile file;

    public RegionFile(Path path) throws IOException {
        this.file = new RandomAccessFile(path.toFile(), "rw");
        file.seek(file.length());
    }

    /** One record per write: chunk x, chunk z, length, then the binary NBT. */
    public void write(ChunkPos pos, CompoundTag tag) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        tag.write(new DataOutputStream(bytes));
        file.writeInt(pos.x);
        file.writeInt(pos.z);
        file.writeInt(bytes.size());
        file.write(bytes.toByteArray());
    }

    public void close() throws IOException {
        file.close();
    }
}
