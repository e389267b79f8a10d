// Stand-in for Minecraft's text Style: only the colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color) {
    public static final Style EMPTY = new Style(null);

    public Integer getColor() {
        return color == null ? null : color.getColor();
    }
}
