// Stand-in for NeoForge's loader Mixin service: a Java agent that boots the real Mixin runtime and applies the mods' mixins as classes load.
package net.neoforged.fml.loading;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.neoforged.fml.loading.mixin.StubMixinService;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Side;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    private static final Pattern CONFIG = Pattern.compile("config\\s*=\\s*[\"']([^\"']+)[\"']\\s*(#.*)?");
    private static final List<String> EXCLUDED = List.of("org/spongepowered/", "org/objectweb/asm/", "com/google/gson/",
            "net/neoforged/fml/loading/MixinAgent", "net/neoforged/fml/loading/mixin/");

    private MixinAgent() {}

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        if (System.getProperty("mixin.env.disableRefMap") == null) System.setProperty("mixin.env.disableRefMap", "true");
        MixinBootstrap.init();
        for (String config : mixinConfigs()) {
            try {
                Mixins.addConfiguration(config);
            } catch (Throwable t) {
                System.err.println("[MixinAgent] Skipping mixin config " + config + ": " + t);
            }
        }
        StubMixinService service = (StubMixinService) MixinService.getService();
        service.enterDefaultPhase();
        MixinEnvironment.getDefaultEnvironment().setSide("server".equalsIgnoreCase(args) ? Side.SERVER : Side.CLIENT);
        instrumentation.addTransformer(new Transformer(service.createTransformer()));
    }

    /** The config of every [[mixins]] table in the class path's mods.toml files. */
    private static Set<String> mixinConfigs() throws IOException {
        Set<String> configs = new LinkedHashSet<>();
        // Only single-line config = "name" entries inside [[mixins]] tables are picked up here, by
        // reading lines one at a time, whereas NeoForge's loader parses each mods.toml as full
        // TOML.
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                boolean inMixins = false;
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    line = line.trim();
                    if (line.startsWith("[")) {
                        inMixins = line.replace(" ", "").startsWith("[[mixins]]");
                    } else if (inMixins) {
                        Matcher matcher = CONFIG.matcher(line);
                        if (matcher.matches()) configs.add(matcher.group(1));
                    }
                }
            }
        }
        return configs;
    }

    private record Transformer(IMixinTransformer mixin) implements ClassFileTransformer {
        private static final ThreadLocal<Boolean> BUSY = ThreadLocal.withInitial(() -> false);

        @Override
        public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
            if (loader == null || loader == ClassLoader.getPlatformClassLoader() || name == null || redefined != null || BUSY.get()) return null;
            for (String prefix : EXCLUDED) if (name.startsWith(prefix)) return null;
            BUSY.set(true);
            try {
                String dotted = name.replace('/', '.');
                byte[] result = mixin.transformClassBytes(dotted, dotted, bytes);
                return result == bytes ? null : result;
            } catch (Throwable t) {
                System.err.println("[MixinAgent] Mixin failed to transform " + name);
                t.printStackTrace();
                return null;
            } finally {
                BUSY.set(false);
            }
        }
    }
}
