/*
 * Checks /creative reset on the shared TestGame server. The reset must return the player to the
 * overworld with its overworld inventory, remove the sandbox's entities, rebuild its chunks from
 * the configured layers, and delete its old region, entity and point-of-interest files. It is
 * refused when the config disables it or the caller lacks permission. A static listener acts only
 * while a reset runs: it tries a nested reset and an entry into the sandbox.
 */
package com.quarivan.creativesandbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quarivan.creativesandbox.event.EventOnPlayerCreativeChange;
import com.quarivan.creativesandbox.world.SandboxWorldReset;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

class SandboxResetTest {
    /**
     * Return values of the nested reset() calls; the first test expects exactly [false], one
     * refused attempt during the reset.
     */
    private static final List<Boolean> DURING_RESET = new ArrayList<>();

    static {
        // While the reset evacuates players, a second reset and entering the sandbox are refused.
        NeoForge.EVENT_BUS.addListener((EventOnPlayerCreativeChange e) -> {
            // Creative changes outside a reset, like the /creative enter early in the first test,
            // record nothing and run no commands.
            if (SandboxWorldReset.isInProgress()) {
                DURING_RESET.add(SandboxWorldReset.reset(e.player.getServer()));
                TestGame.command(e.player, "/creative enter");
            }
        });
    }

    private static Block blockAt(ServerLevel level, int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z)).getBlock();
    }

    @Test
    void resetRebuildsTheSandboxFromTheLayersAndWipesItsRegionData() throws Exception {
        ServerPlayer player = TestGame.host();
        player.getInventory().add(new ItemStack(Items.DIAMOND, 2));
        TestGame.command(player, "/creative enter");
        // Diamonds go in on the overworld side and the apple inside the sandbox, so diamonds in
        // slot 0 after the reset show that the overworld inventory came back.
        player.getInventory().add(new ItemStack(Items.APPLE));
        ServerLevel sandbox = TestGame.sandbox();
        Mob pig = EntityType.PIG.spawn(sandbox, new BlockPos(3, -14, 3), MobSpawnType.SPAWN_EGG);
        // Getting a chunk generates it so /save-all writes it; chunk (40, -9) lies in region
        // r.1.-1, since 40 >> 5 = 1 and -9 >> 5 = -1.
        sandbox.getChunk(3, 3);
        sandbox.getChunk(40, -9);
        TestGame.command(player, "/save-all");
        Path dimension = TestGame.server().getWorldPath(net.minecraft.world.level.storage.LevelResource.ROOT).resolve("dimensions/creativesandbox/creative");
        assertTrue(Files.isRegularFile(dimension.resolve("region/r.0.0.mca")));
        Files.writeString(dimension.resolve("region/r.9.9.mca"), "old");
        Files.createDirectories(dimension.resolve("poi"));
        Files.writeString(dimension.resolve("poi/r.0.0.mca"), "old");
        assertTrue(Files.isRegularFile(dimension.resolve("entities/r.0.0.mca")));
        // Bedrock 1 then stone 10 gives bedrock at y -64, stone from -63 to -54 and air from -53
        // up, the four heights checked per chunk below.
        Config.setSandboxLayers(List.of("minecraft:bedrock;1", "minecraft:stone;10"));
        Config.reload();

        TestGame.command(player, "/creative reset");
        assertEquals("The sandbox was reset and regenerated.", TestGame.chat(player).get(TestGame.chat(player).size() - 1));
        assertEquals(List.of(false), DURING_RESET);
        assertTrue(TestGame.chat(player).contains("The sandbox is being reset. Try again in a moment."));
        assertEquals(Level.OVERWORLD, player.level().dimension());
        assertTrue(player.getInventory().items.get(0).is(Items.DIAMOND));
        assertFalse(pig.isAlive());
        // Chunk (9, -9) is not loaded by this test before the reset, while (3, 3) and (40, -9)
        // were saved before it; all three must show the new layers.
        for (LevelChunk chunk : new LevelChunk[]{sandbox.getChunk(3, 3), sandbox.getChunk(9, -9), sandbox.getChunk(40, -9)}) {
            int x = chunk.getPos().x * 16 + 5;
            int z = chunk.getPos().z * 16 + 7;
            assertEquals(Blocks.BEDROCK, blockAt(sandbox, x, -64, z));
            assertEquals(Blocks.STONE, blockAt(sandbox, x, -63, z));
            assertEquals(Blocks.STONE, blockAt(sandbox, x, -54, z));
            assertEquals(Blocks.AIR, blockAt(sandbox, x, -53, z));
        }
        assertFalse(Files.exists(dimension.resolve("poi")));
        assertFalse(Files.exists(dimension.resolve("entities")));
        assertFalse(Files.exists(dimension.resolve("region/r.9.9.mca")));
        assertTrue(Files.size(dimension.resolve("region/r.0.0.mca")) > 0);
        Config.setSandboxLayers(List.of("minecraft:bedrock;1", "minecraft:stone;45", "minecraft:dirt;3", "minecraft:grass_block;1"));
        Config.reload();
    }

    @Test
    void resetIsRefusedWhenDisabledOrWithoutPermission() {
        ServerPlayer player = TestGame.host();
        // Set back before the assertion, so a failed check still leaves resetting enabled for
        // later tests.
        Config.allowResetCommand = false;
        TestGame.command(player, "/creative reset");
        Config.allowResetCommand = true;
        assertEquals("Resetting the sandbox is disabled in the config.", TestGame.chat(player).get(TestGame.chat(player).size() - 1));
        // Level 1 is expected to fail the reset node's requirement, so the word matches no node
        // and the reply is the unknown-command error; level 4 is set back before asserting.
        player.permissionLevel = 1;
        TestGame.command(player, "/creative reset");
        player.permissionLevel = 4;
        assertTrue(TestGame.chat(player).get(TestGame.chat(player).size() - 1).startsWith("Unknown or incomplete command"));
    }
}
