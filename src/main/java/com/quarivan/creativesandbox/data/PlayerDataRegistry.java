/*
 * Holds the shared, ordered list of player data processors and fills it with the built-in ones on
 * first access. Both forEach and view trigger this lazy setup, so callers need no separate init
 * step. Processors are visited in registration order, inventory first and backpacks last.
 */
package com.quarivan.creativesandbox.data;

import com.quarivan.creativesandbox.compat.backpacked.BackpackedData;
import com.quarivan.creativesandbox.compat.curios.CuriosData;
import com.quarivan.creativesandbox.data.impl.EffectData;
import com.quarivan.creativesandbox.data.impl.FoodData;
import com.quarivan.creativesandbox.data.impl.GameModeData;
import com.quarivan.creativesandbox.data.impl.HPData;
import com.quarivan.creativesandbox.data.impl.InvData;
import com.quarivan.creativesandbox.data.impl.XpData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public final class PlayerDataRegistry {

    /**
     * Static and mutable. Only ensureInitialized adds to this list, and the flag stops the
     * built-ins from being added a second time.
     */
    private static final List<IPlayerDataProcessor> PROCESSORS = new ArrayList<>();
    private static boolean initialized;

    private PlayerDataRegistry() {
    }

    /**
     * 在首次访问处理器列表之前注册内置处理器。
     */
    public static synchronized void ensureInitialized() {
        // The method is synchronized so that two first callers cannot both register the built-ins.
        // The flag is set only after all eight processors have been added.
        if (initialized) {
            return;
        }
        register(new InvData());
        register(new XpData());
        register(new EffectData());
        register(new FoodData());
        register(new HPData());
        register(new GameModeData());
        // Curios and Backpacked are registered even when their mods are absent; in that case their
        // isAllowed returns false.
        register(new CuriosData());
        register(new BackpackedData());
        initialized = true;
    }

    private static void register(IPlayerDataProcessor processor) {
        PROCESSORS.add(Objects.requireNonNull(processor));
    }

    public static void forEach(Consumer<IPlayerDataProcessor> consumer) {
        ensureInitialized();
        PROCESSORS.forEach(consumer);
    }

    public static List<IPlayerDataProcessor> view() {
        ensureInitialized();
        // Returns a read-only wrapper over the live list, not a copy.
        return Collections.unmodifiableList(PROCESSORS);
    }
}
