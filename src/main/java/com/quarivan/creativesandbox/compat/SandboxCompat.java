/*
 * Runs the setup hook of each optional integration during common setup, first the AE2 hook and
 * then the FTB Quests hook; each hook checks on its own whether its mod is loaded.
 */
package com.quarivan.creativesandbox.compat;

import com.quarivan.creativesandbox.compat.ftbquests.SandboxFtbQuests;

import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Optional third-party mod integrations (soft-dependencies via {@link net.neoforged.fml.ModList#isLoaded}).
 */
public final class SandboxCompat {

    private SandboxCompat() {
    }

    public static void bootstrap(FMLCommonSetupEvent event) {
        SandboxAe2Compat.bootstrap(event);
        SandboxFtbQuests.bootstrap(event);
    }
}
