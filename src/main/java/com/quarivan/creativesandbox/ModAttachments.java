/*
 * Registers a per-player data attachment named creative_player that holds a compound tag and
 * starts empty. The deferred register takes effect only once register attaches it to the mod bus.
 */
package com.quarivan.creativesandbox;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {

    public static final DeferredRegister<AttachmentType<?>> REGISTER =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, CreativeSandbox.MODID);

    private static final Supplier<CompoundTag> COMPOUND_TAG_SUPPLIER = CompoundTag::new;

    /**
     * The tag is saved through CompoundTag's codec so it persists with its holder. copyOnDeath
     * carries it over to the respawned player.
     */
    public static final Supplier<AttachmentType<CompoundTag>> CREATIVE_PLAYER = REGISTER.register(
            "creative_player",
            () -> AttachmentType.builder(COMPOUND_TAG_SUPPLIER)
                    .serialize(CompoundTag.CODEC)
                    .copyOnDeath()
                    .build()
    );

    private ModAttachments() {
    }

    static void register(IEventBus modEventBus) {
        REGISTER.register(modEventBus);
    }
}
