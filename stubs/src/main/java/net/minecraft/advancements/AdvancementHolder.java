// Stand-in for Minecraft's AdvancementHolder: an advancement's id (the advancement's content is not modelled).
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation id) {
}
