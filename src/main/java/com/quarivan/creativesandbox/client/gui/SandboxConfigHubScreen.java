/*
 * A menu linking to three sub-editors (general configuration, layers and banned items), plus Back
 * to the screen that opened it. Each sub-screen gets this hub as its parent, so closing one
 * returns here, and the mod container is passed on to each.
 */
package com.quarivan.creativesandbox.client.gui;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;

/**
 * Sandbox settings hub.
 */
public final class SandboxConfigHubScreen extends Screen {
    private final ModContainer container;
    private final Screen parent;

    public SandboxConfigHubScreen(ModContainer container, Screen parent) {
        super(Component.translatable("creativesandbox.screen.hub.title"));
        this.container = container;
        this.parent = parent;
    }

    @Override
    protected void init() {
        int cx = this.width / 2;
        // The column starts 40 pixels above centre. Buttons are 240 wide and centred on a 26-pixel
        // pitch (20 high plus a 6-pixel gap).
        int y = this.height / 2 - 40;
        this.addRenderableWidget(Button.builder(Component.translatable("creativesandbox.screen.configuration"),
                        b -> this.minecraft.setScreen(new SandboxFlatConfigScreen(container, this)))
                .bounds(cx - 120, y, 240, 20)
                .build());
        y += 26;
        this.addRenderableWidget(Button.builder(Component.translatable("creativesandbox.screen.hub.edit_layers"),
                        b -> this.minecraft.setScreen(new SandboxLayersEditScreen(container, this)))
                .bounds(cx - 120, y, 240, 20)
                .build());
        y += 26;
        this.addRenderableWidget(Button.builder(Component.translatable("creativesandbox.screen.hub.edit_banned_items"),
                        b -> this.minecraft.setScreen(new BannedItemsEditScreen(container, this)))
                .bounds(cx - 120, y, 240, 20)
                .build());
        // A larger 34-pixel step sets the narrower Back button apart from the editor buttons.
        y += 34;
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_BACK, b -> this.minecraft.setScreen(this.parent))
                .bounds(cx - 60, y, 120, 20)
                .build());
    }
}
