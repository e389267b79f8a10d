/*
 * Drives the client screens and config through the TestGame harness: typed lines go to
 * TestGame.run, the open screen is read as text, and results are checked on the server player, the
 * sandbox world border and the common TOML file. The tests cover hotkey travel and its switch, the
 * options screen's save, reset and cancel paths, the border payload from a client joined
 * elsewhere, the layer and banned-item editors, the banned list store's reading and all-or-nothing
 * saving, and copying config from old places. Tests that change shared config put it back at the
 * end, since later tests read the same files.
 */
package com.quarivan.creativesandbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quarivan.creativesandbox.network.SandboxBorderConfigPayload;
import com.quarivan.creativesandbox.network.SandboxTravelPayload;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.screens.ScreenInput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class ClientSideTest {
    /**
     * The common config under config/creativesandbox in the test game directory; editToml and the
     * assertions read this file.
     */
    private static final Path TOML = TestGame.DIR.resolve("config/creativesandbox/creativesandbox-common.toml");

    /** Lines typed into the start, as a user would. */
    private static void play(String... lines) {
        // Each line runs in order, so a test reads as a script of user input.
        for (String line : lines) {
            TestGame.run(line);
        }
    }

    /** Clicks the field and deletes up to 16 characters before the cursor. */
    private static void clear(String field) {
        play("click " + field);
        // The longest value cleared in these tests, minecraft:nope, has 14 characters, within the
        // 16 backspaces.
        for (int i = 0; i < 16; i++) {
            play("key BACKSPACE");
        }
    }

    private static String screen() {
        // The open screen as text, so assertions can search it for field values, list rows and
        // messages.
        return ScreenInput.describe(TestGame.GAME.minecraft().screen);
    }

    private static void editToml(String from, String to) throws Exception {
        // String.replace changes nothing when from is absent, so a wrong from string leaves the
        // file as it was; the reload makes the edit take effect.
        Files.writeString(TOML, Files.readString(TOML).replace(from, to));
        play("reload");
    }

    @Test
    void hotkeysTravelBothWaysUnlessTurnedOff() throws Exception {
        ServerPlayer player = TestGame.host();
        // F9 carries the host into the sandbox, and F10 later brings them back.
        play("F9");
        assertEquals(CreativeSandbox.CREATIVE_DIMENSION_KEY, player.level().dimension());
        // Waiting 61 ticks before each hop keeps the hop from being refused by the teleport
        // cooldown.
        play("tick 61", "F10");
        assertEquals(Level.OVERWORLD, player.level().dimension());

        editToml("allow_hotkey_teleports = true", "allow_hotkey_teleports = false");
        // With hotkeys off, the key, the client request method and a raw travel payload are all
        // tried; one tick lets the server handle the payload, and the player must still be in the
        // overworld.
        play("tick 61", "F9");
        CreativeSandboxClient.requestTeleportIntoSandboxFromClient();
        PacketDistributor.sendToServer(new SandboxTravelPayload(SandboxTravelPayload.TO_CREATIVE));
        play("tick 1");
        assertEquals(Level.OVERWORLD, player.level().dimension());
        // Turns hotkeys back on so later tests see the default.
        editToml("allow_hotkey_teleports = false", "allow_hotkey_teleports = true");
        assertTrue(Config.allowHotkeyTeleports);
    }

    @Test
    void optionsScreenSavesResetsAndCancels() throws Exception {
        ServerPlayer player = TestGame.host();
        // Turns off the use command and types 1000 as the border extent; the border size checked
        // next is 2000, twice the extent.
        play("config", "click Options", "click Allow use command", "click World border extent", "key BACKSPACE", "type 1000", "click Done");
        assertTrue(Files.readString(TOML).contains("allow_use_command = false"));
        assertEquals(2000.0, TestGame.sandbox().getWorldBorder().getSize());
        // With the use command off, the command leaves the player in the overworld.
        play("/creative enter");
        assertEquals(Level.OVERWORLD, player.level().dimension());

        String saved = Files.readString(TOML);
        // Cancel and Escape must both leave the file exactly as saved.
        play("click Options", "click Allow slime portal", "click Cancel", "click Options", "click Allow slime portal", "key ESCAPE");
        assertEquals(saved, Files.readString(TOML));
        // Reset to defaults writes an extent of 0, and the sandbox border then measures
        // 5.9999968E7.
        play("click Options", "click Reset to defaults", "click Done", "click Back");
        assertTrue(Files.readString(TOML).contains("allow_use_command = true"));
        assertTrue(Files.readString(TOML).contains("sandbox_world_border_extent = 0"));
        assertEquals(5.9999968E7, TestGame.sandbox().getWorldBorder().getSize());
    }

    @Test
    void aClientOfAnotherServerSendsTheBorderAsAPayload() {
        ServerPlayer player = TestGame.host();
        // Joined with no integrated server, the options screen sends the border in a
        // SandboxBorderConfigPayload; an extent of 300 gives a size of 600.
        TestGame.GAME.minecraft().join(null, player);
        try {
            play("config", "click Options", "click World border extent", "key BACKSPACE", "type 300", "click Done", "click Back");
            assertEquals(600.0, TestGame.sandbox().getWorldBorder().getSize());
            // At permission level 0 the payload with 50 is ignored, so the border stays 600
            // instead of becoming 100.
            player.permissionLevel = 0;
            PacketDistributor.sendToServer(new SandboxBorderConfigPayload(50));
            play("tick 1");
            assertEquals(600.0, TestGame.sandbox().getWorldBorder().getSize());
        } finally {
            // The finally block restores operator level, the link to the test server and an extent
            // of 0 even when an assertion fails.
            player.permissionLevel = 4;
            TestGame.GAME.minecraft().join(TestGame.GAME.server(), player);
            Config.SANDBOX_WORLD_BORDER_EXTENT.set(0);
            Config.reload();
        }
    }

    @Test
    void layersEditorCompletesChecksReordersAndSaves() throws Exception {
        TestGame.host();
        // Tab completes the partial id minecraft:sto to minecraft:stone.
        play("config", "click Edit flat layers", "click Block id", "type minecraft:sto", "key TAB");
        assertTrue(screen().contains("value=\"minecraft:stone\""));
        play("click Height", "key BACKSPACE", "type 10", "key ENTER");
        // Enter adds the row, which shows under the grass_block;1 row.
        assertTrue(screen().contains("text \"minecraft:grass_block;1\"\n  text \"minecraft:stone;10\""));
        // Enter with an empty id field shows the prompt instead of adding.
        play("key ENTER");
        assertTrue(screen().contains("Enter a block id."));
        play("click Block id", "type minecraft:nope", "key ENTER");
        assertTrue(screen().contains("Unknown block id."));
        clear("Height");
        // 400 is above the editor's limit of 384, so the add is refused even with a valid id.
        play("type 400");
        clear("Block id");
        play("type minecraft:stone", "key ENTER");
        assertTrue(screen().contains("The height must be from 1 to 384."));
        play("click ▼");
        assertTrue(screen().contains("text \"minecraft:stone;45\"\n  text \"minecraft:bedrock;1\""));
        // Five removals empty the list, so Done is refused with a message.
        for (int i = 0; i < 5; i++) {
            play("click ×");
        }
        play("click Done");
        assertTrue(screen().contains("Add at least one layer."));
        clear("Height");
        clear("Block id");
        play("type minecraft:dirt", "click Height", "type 1", "key ENTER", "click Done", "click Back");
        // Saving puts only dirt;1 both in memory and in the TOML.
        assertEquals(List.of("minecraft:dirt;1"), Config.getSandboxLayers());
        assertTrue(Files.readString(TOML).contains("sandbox_layers = [\"minecraft:dirt;1\"]"));
        // Restores the default layers for later tests.
        Config.setSandboxLayers(com.quarivan.creativesandbox.world.SandboxLayerSettings.DEFAULT_LAYER_STRINGS);
        Config.reload();
    }

    @Test
    void bannedItemsEditorSavesTheFileAndTheServerUsesIt() throws Exception {
        TestGame.host();
        // The plus button with an empty id shows a prompt.
        play("config", "click Edit banned items", "click +");
        assertTrue(screen().contains("Enter an item id."));
        play("click Item id", "type Not An Id", "click +");
        assertTrue(screen().contains("That is not a valid id."));
        clear("Item id");
        // The second add of the same id is refused.
        play("type minecraft:diamond", "click +", "click Item id", "type minecraft:diamond", "click +");
        assertTrue(screen().contains("That item is already in the list."));
        play("click Done");
        // Done writes the JSON with two-space indentation and updates Config.bannedItems at once.
        assertEquals("{\n  \"items\": [\n    \"minecraft:diamond\"\n  ]\n}", Files.readString(BannedItemListStore.filePath()));
        assertEquals(Set.of(ResourceLocation.parse("minecraft:diamond")), Config.bannedItems);
        play("click Back");
        // Empties the file and reloads so later tests start with no banned items.
        BannedItemListStore.trySave(List.of());
        Config.reload();
    }

    @Test
    void bannedListStoreReadsLeniencyAndSavesAllOrNothing() throws Exception {
        // Reading trims entries and drops empty ones but keeps invalid ids in the id list; only
        // valid ids reach the resource set.
        Files.writeString(BannedItemListStore.filePath(), "{\"items\": [\" minecraft:tnt \", \"\", \"Bad Id\"]}");
        BannedItemListStore.reloadFromDisk();
        assertEquals(List.of("minecraft:tnt", "Bad Id"), BannedItemListStore.copyIds());
        assertEquals(Set.of(ResourceLocation.parse("minecraft:tnt")), BannedItemListStore.asResourceSet());
        // Unparsable JSON reads as an empty list.
        Files.writeString(BannedItemListStore.filePath(), "{not json");
        BannedItemListStore.reloadFromDisk();
        assertTrue(BannedItemListStore.copyIds().isEmpty());
        // A save holding any invalid id is refused and leaves the file untouched, while a blank
        // entry is dropped and the save goes through.
        assertFalse(BannedItemListStore.trySave(List.of("minecraft:stone", "Bad Id")));
        assertEquals("{not json", Files.readString(BannedItemListStore.filePath()));
        assertTrue(BannedItemListStore.trySave(List.of("minecraft:stone", " ")));
        assertEquals(List.of("minecraft:stone"), BannedItemListStore.copyIds());
        BannedItemListStore.trySave(List.of());
    }

    @Test
    void oldConfigPlacesAreCopiedOnce() throws Exception {
        // A temporary game directory with files in the old places: the common TOML and banned list
        // directly under config, and a creativesandbox folder at the game root.
        Path game = Files.createTempDirectory("old-game");
        try {
            // Points the game paths at the temporary directory; the finally block points them back
            // and reloads the real list.
            FMLPaths.setup(game);
            Files.createDirectories(game.resolve("config"));
            Files.writeString(game.resolve("config/creativesandbox-common.toml"), "allow_use_command = false\n");
            Files.writeString(game.resolve("config/banned_place_items.json"), "{\"items\": [\"minecraft:tnt\"]}");
            Files.createDirectories(game.resolve("creativesandbox"));
            Files.writeString(game.resolve("creativesandbox/notes.txt"), "kept");
            // Migration copies the TOML and the old folder's files into config/creativesandbox,
            // and the old TOML is still present afterwards.
            ConfigPathMigrator.migrateIfNeeded();
            assertEquals("allow_use_command = false\n", Files.readString(game.resolve("config/creativesandbox/creativesandbox-common.toml")));
            assertEquals("kept", Files.readString(game.resolve("config/creativesandbox/notes.txt")));
            assertTrue(Files.exists(game.resolve("config/creativesandbox-common.toml")));
            BannedItemListStore.reloadFromDisk();
            assertEquals(List.of("minecraft:tnt"), BannedItemListStore.copyIds());

            // After the migrated list is deleted and the old file rewritten, a second migration
            // brings in the old file's new content.
            Files.delete(game.resolve("config/creativesandbox/banned_place_items.json"));
            Files.writeString(game.resolve("config/banned_place_items.json"), "{\"items\": [\"minecraft:glass\"]}");
            ConfigPathMigrator.migrateIfNeeded();
            BannedItemListStore.reloadFromDisk();
            assertEquals(List.of("minecraft:glass"), BannedItemListStore.copyIds());
        } finally {
            FMLPaths.setup(TestGame.DIR);
            BannedItemListStore.reloadFromDisk();
        }
    }
}
