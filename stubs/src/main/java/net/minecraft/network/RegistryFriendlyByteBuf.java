// Stand-in for Minecraft's RegistryFriendlyByteBuf: a payload buffer (the registries it is given are not kept).
package net.minecraft.network;

import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(RegistryAccess registryAccess) {
    }
}
