package com.quarivan.creativesandbox.compat;

import com.quarivan.creativesandbox.CreativeSandbox;

import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Applied Energistics 2 (ae2) soft-dependency.
 * <p>Optional hooks may be added here.</p>
 */
public final class SandboxAe2Compat {

    private SandboxAe2Compat() {
    }

    public static void bootstrap(FMLCommonSetupEvent event) {
        // Does nothing unless the ae2 mod is present; when it is, only a debug line is logged.
        if (!ModList.get().isLoaded("ae2")) {
            return;
        }
        // Reserved for AE2-specific sandbox integrations.
        CreativeSandbox.LOGGER.debug("[Creative Sandbox] Applied Energistics 2 detected; optional AE2 integrations are reserved.");
    }
}
