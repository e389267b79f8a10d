// Stand-in for FML's mod loading: finds mods by META-INF/neoforge.mods.toml, constructs them, registers their subscribers and runs the loading events.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader {
    private static boolean loaded;

    private ModLoader() {
    }

    /** Loads every mod on the class path for the dist; the stand-in mods named are marked loaded. Once per JVM. */
    public static synchronized void load(Path gameDir, Dist dist, Collection<String> standInMods) {
        if (loaded) {
            throw new IllegalStateException("Mods are loaded once per JVM");
        }
        loaded = true;
        // The event bus logs through log4j-api; the game's own log goes through slf4j.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        FMLPaths.setup(gameDir);
        bootstrapVanilla();
        standInMods.forEach(ModList.get()::addStandIn);
        if (standInMods.contains("ftbquests")) {
            dev.ftb.mods.ftbquests.FTBQuests.init();
        }
        List<ModContainer> containers = new ArrayList<>();
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                Path root = rootOf(url);
                Config toml;
                try (InputStream in = url.openStream()) {
                    toml = new TomlParser().parse(in);
                }
                List<Config> mods = toml.get("mods");
                for (Config mod : mods) {
                    ModContainer container = new ModContainer(mod.get("modId"));
                    ModList.get().add(container, root);
                    containers.add(container);
                    construct(container, root, dist);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map.Entry<ResourceKey<?>, Registry<?>> registry : BuiltInRegistries.REGISTRY.entrySet()) {
            @SuppressWarnings("unchecked")
            ResourceKey<? extends Registry<?>> key = (ResourceKey<? extends Registry<?>>) registry.getKey();
            postAll(containers, new RegisterEvent(key, registry.getValue()));
        }
        postAll(containers, new RegisterPayloadHandlersEvent());
        if (dist.isClient()) {
            postAll(containers, new RegisterKeyMappingsEvent());
        }
        for (ModContainer container : containers) {
            container.getConfigs().forEach(config -> config.load(FMLPaths.CONFIGDIR.get()));
        }
        postAll(containers, new FMLCommonSetupEvent());
    }

    /** Checks each loaded config file for outside changes (posting ModConfigEvent.Reloading); true when one reloaded. */
    public static boolean reloadChangedConfigs() {
        boolean any = false;
        for (String id : ModList.get().getMods()) {
            for (ModConfig config : ModList.get().getModContainerById(id).map(ModContainer::getConfigs).orElse(List.of())) {
                any |= config.reloadIfChanged();
            }
        }
        return any;
    }

    private static void bootstrapVanilla() {
        for (String name : List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
                "net.minecraft.world.effect.MobEffects", "net.neoforged.neoforge.registries.NeoForgeRegistries")) {
            try {
                Class.forName(name, true, ModLoader.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void postAll(List<ModContainer> containers, Event event) {
        containers.forEach(c -> c.getEventBus().post(event));
    }

    private static Path rootOf(URL url) throws IOException {
        String s = url.toString();
        try {
            if (s.startsWith("jar:")) {
                URI jar = URI.create(s.substring(0, s.indexOf("!/")));
                try {
                    return FileSystems.newFileSystem(jar, Map.of()).getPath("/");
                } catch (java.nio.file.FileSystemAlreadyExistsException e) {
                    return FileSystems.getFileSystem(jar).getPath("/");
                }
            }
            return Path.of(url.toURI()).getParent().getParent();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /** Reads the annotations of every class under the root without loading them, then constructs and registers. */
    private static void construct(ModContainer container, Path root, Dist dist) throws IOException {
        List<Class<?>> common = new ArrayList<>();
        List<Class<?>> sided = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations == null) {
                    continue;
                }
                for (AnnotationNode a : node.visibleAnnotations) {
                    boolean isMod = a.desc.equals(Type.getDescriptor(Mod.class)) && container.getModId().equals(value(a, "value", null));
                    boolean isSubscriber = a.desc.equals(Type.getDescriptor(EventBusSubscriber.class))
                            && container.getModId().equals(value(a, "modid", container.getModId()));
                    List<?> dists = (List<?>) value(a, isMod ? "dist" : "value", null);
                    if ((isMod || isSubscriber) && (dists == null || dists.stream().anyMatch(d -> ((String[]) d)[1].equals(dist.name())))) {
                        Class<?> type = load(node.name.replace('/', '.'));
                        (isSubscriber ? subscribers : dists == null ? common : sided).add(type);
                    }
                }
            }
        }
        common.addAll(sided);
        for (Class<?> modClass : common) {
            newInstance(modClass, container, dist);
        }
        subscribers.forEach(type -> registerSubscriber(type, container.getEventBus()));
    }

    private static Object value(AnnotationNode a, String name, Object fallback) {
        for (int i = 0; a.values != null && i < a.values.size(); i += 2) {
            if (a.values.get(i).equals(name)) {
                return a.values.get(i + 1);
            }
        }
        return fallback;
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, ModLoader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void newInstance(Class<?> modClass, ModContainer container, Dist dist) {
        try {
            // Takes the first declared constructor, of any visibility, and passes null for any
            // parameter that is not an IEventBus, ModContainer or Dist; FML instead requires a mod
            // class to have exactly one public constructor and rejects parameter types it does not
            // support.
            Constructor<?> ctor = modClass.getDeclaredConstructors()[0];
            Object[] args = new Object[ctor.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                Class<?> p = ctor.getParameterTypes()[i];
                args[i] = p == IEventBus.class ? container.getEventBus() : p == ModContainer.class ? container : p == Dist.class ? dist : null;
            }
            ctor.setAccessible(true);
            ctor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct " + modClass.getName(), e);
        }
    }

    /** Each static @SubscribeEvent method goes to the mod bus for IModBusEvent events and to the game bus otherwise. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void registerSubscriber(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            // Non-static @SubscribeEvent methods are skipped without notice; NeoForge's event bus
            // throws when a class registered this way has one.
            if (subscribe == null || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class eventType = method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            method.setAccessible(true);
            bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), eventType, event -> {
                try {
                    method.invoke(null, event);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }
}
