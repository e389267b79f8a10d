// Stand-in for Minecraft's Tooltip: the hover text of a widget (not kept; nothing shows it).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Tooltip {
    private Tooltip() {
    }

    public static Tooltip create(Component message) {
        return new Tooltip();
    }
}
