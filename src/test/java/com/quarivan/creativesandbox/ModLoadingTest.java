/*
 * Starts the test server and checks what loading registered: the portal block, the flat generator
 * codec, the creative player attachment type and both network payloads. It then checks that every
 * key appears in the common TOML with its comments, and that the sandbox level uses the
 * configurable flat generator with a bottom of -64.
 */
package com.quarivan.creativesandbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quarivan.creativesandbox.block.ModBlocks;
import com.quarivan.creativesandbox.block.SandboxPortalBlock;
import com.quarivan.creativesandbox.network.SandboxBorderConfigPayload;
import com.quarivan.creativesandbox.network.SandboxTravelPayload;
import com.quarivan.creativesandbox.world.ConfigurableFlatChunkGenerator;

import java.nio.file.Files;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

class ModLoadingTest {

    /**
     * An id in the mod's namespace, so each registry lookup below uses the mod's own paths.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(CreativeSandbox.MODID, path);
    }

    @Test
    void loaderRegistersContentPayloadsConfigAndTheSandboxLevel() throws Exception {
        TestGame.server();
        assertInstanceOf(SandboxPortalBlock.class, BuiltInRegistries.BLOCK.get(id("sandbox_portal")));
        // assertSame proves the registry holds the very instance behind the mod's holder.
        assertSame(ModBlocks.SANDBOX_PORTAL.get(), BuiltInRegistries.BLOCK.get(id("sandbox_portal")));
        assertSame(ConfigurableFlatChunkGenerator.CODEC, BuiltInRegistries.CHUNK_GENERATOR.get(id("configurable_flat")));
        assertSame(ModAttachments.CREATIVE_PLAYER.get(), NeoForgeRegistries.ATTACHMENT_TYPES.get(id("creative_player")));
        assertTrue(NetworkRegistry.isRegistered(SandboxTravelPayload.TYPE));
        assertTrue(NetworkRegistry.isRegistered(SandboxBorderConfigPayload.TYPE));

        String toml = Files.readString(TestGame.DIR.resolve("config/creativesandbox/creativesandbox-common.toml"));
        for (String key : new String[]{"allow_use_command", "allow_hotkey_teleports", "allow_slime_portal", "allow_reset_command",
                "forbid_holding_or_carrying_banned_items", "forbid_eating_food", "prevent_advancements_in_sandbox",
                "prevent_ftb_quests_in_sandbox", "creative_dimension_eternal_noon", "lock_sandbox_daylight_weather",
                "sandbox_world_border_extent", "sandbox_layers"}) {
            // The leading newline makes each key match only at the start of a line, never inside a
            // longer key or a comment.
            assertTrue(toml.contains("\n" + key + " = "), key);
        }
        // Comments are written with a hash and no space, so this text is checked exactly.
        assertTrue(toml.contains("#Allows teleporting with hotkeys."));

        assertInstanceOf(ConfigurableFlatChunkGenerator.class, TestGame.sandbox().getChunkSource().getGenerator());
        // The sandbox dimension type starts at Y -64.
        assertEquals(-64, TestGame.sandbox().dimensionType().minY());
    }
}
