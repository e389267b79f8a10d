// Stand-in for the game's client main: loads the mods, starts a singleplayer game in a game folder and plays it from lines on stdin.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ScreenInput;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.lwjgl.glfw.GLFW;

public final class Main {
    private final Minecraft minecraft;
    private final IntegratedServer server;
    private int chatShown;

    /** Loads the mods, starts the integrated server and joins one player (op level 4, as the singleplayer host). */
    public Main(Path gameDir, List<String> standInMods) {
        ModLoader.load(gameDir, Dist.CLIENT, standInMods);
        server = new IntegratedServer(gameDir.resolve("saves").resolve("world"));
        server.start();
        minecraft = new Minecraft();
        ServerPlayer player = new ServerPlayer(server, server.overworld(), "Player");
        player.permissionLevel = 4;
        BlockPos spawn = server.overworld().getSharedSpawnPos();
        player.setPos(spawn.getX() + 0.5D, spawn.getY(), spawn.getZ() + 0.5D);
        server.getPlayerList().placeNewPlayer(player);
        minecraft.join(server, player);
    }

    /** Options: --gameDir DIR (default ./run) and --mods curios,backpacked,ftbquests,ae2 (stand-in mods to load). */
    public static void main(String[] args) throws IOException {
        // The game folder defaults to run, or to the game.dir system property; the game's client
        // main takes --gameDir too, but defaults it to the working directory.
        Path gameDir = Path.of(System.getProperty("game.dir", "run"));
        List<String> mods = new ArrayList<>();
        // Options are read strictly as word pairs, so a value must follow its option as a separate
        // word; the game's option parser also accepts the --gameDir=DIR form.
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--gameDir")) {
                gameDir = Path.of(args[i + 1]);
            } else if (args[i].equals("--mods")) {
                mods.addAll(List.of(args[i + 1].split(",")));
            }
        }
        Main game = new Main(gameDir, mods);
        game.tick();
        game.printChat();
        // In place of a window and render loop, the stub plays from stdin: each non-blank line is
        // echoed, run, and followed by new chat lines and a status printout.
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line);
                game.run(line.trim());
                game.printChat();
                game.printStatus();
            }
        }
    }

    public IntegratedServer server() {
        return server;
    }

    public Minecraft minecraft() {
        return minecraft;
    }

    /** The host's player. */
    public ServerPlayer player() {
        return server.getPlayerList().getPlayers().get(0);
    }

    /** Carries out one input line as the start does, then runs one client and one server tick. */
    public void run(String line) throws IOException {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "F9", "F10" -> {
                // As in the game, key mappings see no keys while a screen is open: the screen gets them.
                int code = words[0].equals("F9") ? GLFW.GLFW_KEY_F9 : GLFW.GLFW_KEY_F10;
                if (minecraft.screen != null) {
                    minecraft.screen.keyPressed(code, 0, 0);
                } else {
                    KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(code));
                }
            }
            case "config" -> minecraft.setScreen(ModList.get().getModContainerById("creativesandbox")
                    .flatMap(c -> c.getCustomExtension(IConfigScreenFactory.class).map(f -> f.createScreen(c, null))).orElse(null));
            case "click" -> {
                String[] parts = rest.split(" #");
                if (minecraft.screen == null || !ScreenInput.click(minecraft.screen, parts[0], parts.length > 1 ? Integer.parseInt(parts[1]) : 0)) {
                    System.out.println("Nothing to click: " + rest);
                }
            }
            case "type" -> ScreenInput.type(minecraft.screen, rest);
            case "key" -> ScreenInput.key(minecraft.screen, rest);
            case "shot" -> ScreenInput.shot(minecraft.screen, Path.of(rest));
            case "give" -> {
                String[] parts = rest.split(" ");
                ResourceLocation id = ResourceLocation.tryParse(parts[0]);
                if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) {
                    System.out.println("Unknown item: " + parts[0]);
                    return;
                }
                player().getInventory().add(new ItemStack(BuiltInRegistries.ITEM.get(id), parts.length > 1 ? Integer.parseInt(parts[1]) : 1));
            }
            case "tick" -> {
                for (int i = Integer.parseInt(rest.isEmpty() ? "1" : rest); i > 1; i--) {
                    tick();
                }
            }
            case "reload" -> ModLoader.reloadChangedConfigs();
            default -> {
                if (line.startsWith("/")) {
                    server.getCommands().performPrefixedCommand(new CommandSourceStack(server, player(), player().permissionLevel), line);
                } else {
                    System.out.println("Unknown input: " + line);
                }
            }
        }
        tick();
    }

    private void printStatus() {
        if (minecraft.screen != null) {
            System.out.print(ScreenInput.describe(minecraft.screen));
        }
        ServerPlayer p = player();
        String items = java.util.stream.IntStream.range(0, p.getInventory().getContainerSize()).mapToObj(p.getInventory()::getItem)
                .filter(s -> !s.isEmpty()).map(ItemStack::toString).collect(Collectors.joining(", "));
        System.out.printf("[status] %s at (%.1f, %.1f, %.1f) %s, items: [%s]%n", p.level().dimension().location(), p.getX(), p.getY(), p.getZ(),
                p.gameMode.getGameModeForPlayer().getName(), items);
    }

    /** One client tick, then one server tick with the config files checked for changes. */
    public void tick() {
        minecraft.tick();
        server.tickServer();
        ModLoader.reloadChangedConfigs();
    }

    private void printChat() {
        List<Component> chat = minecraft.chatLines();
        for (; chatShown < chat.size(); chatShown++) {
            System.out.println("[chat] " + chat.get(chatShown).getString());
        }
    }
}
