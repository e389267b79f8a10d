/*
 * Edits the mod's common boolean options and the world border extent through a draft copy, so the
 * config changes only when Done is pressed. init snapshots the config into a boolean array and a
 * border string, then rebuildUi lays out section headers, checkboxes, the border field, the layers
 * button and the footer from the top down. It also records header and label positions, which
 * render draws as text. Reset overwrites the draft with default values and rebuilds the widgets.
 * Done writes the draft back to the config, saves and reloads it, then pushes the border extent to
 * the integrated server or sends it over the network, while Cancel and Escape leave without
 * writing.
 */
package com.quarivan.creativesandbox.client.gui;

import com.quarivan.creativesandbox.Config;
import com.quarivan.creativesandbox.network.SandboxBorderConfigPayload;
import com.quarivan.creativesandbox.world.SandboxWorldBorder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Mth;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Flat config screen: native {@link Checkbox} rows for the boolean options, the world border extent field and a
 * button to the layers editor.
 */
public final class SandboxFlatConfigScreen extends Screen {
    /**
     * Vertical step per checkbox or border row: the 20 px widget height plus 2 px spacing.
     */
    private static final int ROW = 22;
    private static final int HEADER_GAP = 4;
    private static final int PANEL = 320;
    private static final int FOOTER_BTN_W = 96;

    private final Screen parent;
    /**
     * Filled by addBooleans in the same order as draft, so specs.get(i) always belongs to
     * draft[i]; saveAndClose depends on this pairing.
     */
    private final List<ModConfigSpec.BooleanValue> specs = new ArrayList<>();
    private final List<HeaderLine> headers = new ArrayList<>();
    /**
     * Function options come first, then restriction options; the array persists across init calls,
     * so edits survive a resize.
     */
    private boolean[] draft;
    /**
     * Raw text of the border box, which may be empty or just "-"; it is parsed only on save.
     */
    private String draftBorder;
    private int contentLeft;
    private int contentTop;
    private EditBox sandboxBorderBox;
    /**
     * -1 means the border row has not been laid out, so render skips its label.
     */
    private int sandboxBorderLabelY = -1;

    /**
     * Header position and text recorded during layout, so render can draw each header at that
     * position.
     */
    private record HeaderLine(int y, Component text) {
    }

    public SandboxFlatConfigScreen(ModContainer ignored, Screen parent) {
        super(Component.translatable("creativesandbox.screen.flat_config.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Centers the 320 px panel; for example, a width of 480 gives contentLeft 80.
        this.contentLeft = (this.width - PANEL) / 2;
        this.contentTop = 36;
        int n = Config.COMMON_BOOLEAN_FUNCTIONS.size() + Config.COMMON_BOOLEAN_RESTRICTIONS.size();
        // init runs again on every resize, so the draft is re-read from config only when it is
        // missing or the option count has changed; otherwise unsaved ticks would be lost.
        if (this.draft == null || this.draft.length != n) {
            this.draft = new boolean[n];
            int di = 0;
            for (ModConfigSpec.BooleanValue spec : Config.COMMON_BOOLEAN_FUNCTIONS) {
                this.draft[di++] = spec.get();
            }
            for (ModConfigSpec.BooleanValue spec : Config.COMMON_BOOLEAN_RESTRICTIONS) {
                this.draft[di++] = spec.get();
            }
            this.draftBorder = Integer.toString(Config.SANDBOX_WORLD_BORDER_EXTENT.get());
        }
        rebuildUi();
    }

    private void rebuildUi() {
        // specs and headers are cleared before they are re-added, so a rebuild never duplicates
        // them.
        this.clearWidgets();
        this.specs.clear();
        this.headers.clear();
        this.sandboxBorderLabelY = -1;

        int y = this.contentTop;
        y = addSection(y, Component.translatable("creativesandbox.configuration.group.functions")
                .withStyle(ChatFormatting.GOLD));
        y = addBooleans(y, Config.COMMON_BOOLEAN_FUNCTIONS, 0);
        y += HEADER_GAP;
        y = addSection(y, Component.translatable("creativesandbox.configuration.group.restrictions")
                .withStyle(ChatFormatting.GOLD));
        // The offset equals the function count, so restriction checkboxes write into the slots
        // after the function options.
        y = addBooleans(y, Config.COMMON_BOOLEAN_RESTRICTIONS, Config.COMMON_BOOLEAN_FUNCTIONS.size());
        y += HEADER_GAP;
        y = addSection(y, Component.translatable("creativesandbox.configuration.group.world")
                .withStyle(ChatFormatting.GOLD));
        y = addWorldBorderRow(y);
        y += HEADER_GAP;
        Button layers = Button.builder(Component.translatable("creativesandbox.screen.hub.edit_layers"),
                        b -> this.minecraft.setScreen(new SandboxLayersEditScreen(null, this)))
                .bounds(this.contentLeft, y, PANEL, 20)
                .tooltip(Tooltip.create(Component.translatable("creativesandbox.configuration.sandbox_layers.tooltip")))
                .build();
        this.addRenderableWidget(layers);

        // The footer is pinned 28 px above the bottom of the screen, whatever the content height.
        int footerY = this.height - 28;
        int gap = 16;
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, b -> this.minecraft.setScreen(this.parent))
                .bounds(this.contentLeft, footerY, FOOTER_BTN_W, 20)
                .build());
        // Reset sits 16 px to the right of Cancel, and Done is right-aligned to the panel edge.
        this.addRenderableWidget(Button.builder(Component.translatable("creativesandbox.screen.flat_config.reset"),
                        b -> resetToDefaults())
                .bounds(this.contentLeft + FOOTER_BTN_W + gap, footerY, FOOTER_BTN_W, 20)
                .tooltip(Tooltip.create(Component.translatable("creativesandbox.screen.flat_config.reset.tooltip")))
                .build());
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> saveAndClose())
                .bounds(this.contentLeft + PANEL - FOOTER_BTN_W, footerY, FOOTER_BTN_W, 20)
                .build());
    }

    private void resetToDefaults() {
        int di = 0;
        for (ModConfigSpec.BooleanValue spec : Config.COMMON_BOOLEAN_FUNCTIONS) {
            // Boolean.TRUE.equals turns a null default into false.
            this.draft[di++] = Boolean.TRUE.equals(spec.getDefault());
        }
        for (ModConfigSpec.BooleanValue spec : Config.COMMON_BOOLEAN_RESTRICTIONS) {
            this.draft[di++] = Boolean.TRUE.equals(spec.getDefault());
        }
        this.draftBorder = Integer.toString(Config.SANDBOX_WORLD_BORDER_EXTENT.getDefault());
        // The widgets are rebuilt so the checkboxes and the border box show the new draft values.
        rebuildUi();
    }

    private int addSection(int y, Component title) {
        this.headers.add(new HeaderLine(y, title));
        // Reserves 10 px for the header text plus a 4 px gap.
        return y + 10 + 4;
    }

    private int addBooleans(int y, List<ModConfigSpec.BooleanValue> values, int draftOffset) {
        int di = draftOffset;
        for (ModConfigSpec.BooleanValue spec : values) {
            // Each callback captures its own idx, so toggling a box writes only its own draft
            // slot.
            final int idx = di++;
            MutableComponent label = labelFor(spec);
            Checkbox box = Checkbox.builder(label, this.font)
                    .pos(this.contentLeft, y)
                    .maxWidth(PANEL)
                    .selected(this.draft[idx])
                    .tooltip(tooltipFor(spec))
                    .onValueChange((cb, sel) -> this.draft[idx] = sel)
                    .build();
            this.addRenderableWidget(box);
            this.specs.add(spec);
            y += ROW;
        }
        return y;
    }

    private int addWorldBorderRow(int y) {
        Component label = Component.translatable("creativesandbox.configuration.sandbox_world_border_extent");
        // Centers the label text in the 20 px row; with a line height of 9, the offset is (20-9)/2
        // = 5.
        this.sandboxBorderLabelY = y + (20 - this.font.lineHeight) / 2;
        int labelW = this.font.width(label) + 10;
        // The box starts 10 px after the label, but never more than 232 px (PANEL-88) into the
        // panel, so a long label still leaves room for it.
        int boxX = this.contentLeft + Math.min(labelW, PANEL - 88);
        // The box fills to the panel's right edge, with a minimum width of 72; for example, a
        // label 100 px wide gives a box offset of 110 and a width of 210.
        int boxW = Math.max(72, this.contentLeft + PANEL - boxX);
        this.sandboxBorderBox = new EditBox(this.font, boxX, y, boxW, 20, label);
        this.sandboxBorderBox.setMaxLength(9);
        this.sandboxBorderBox.setHint(Component.literal("0"));
        this.sandboxBorderBox.setValue(this.draftBorder != null ? this.draftBorder : "0");
        // Allows an optional leading minus followed by digits, so partial input such as "-" can be
        // typed; negative values are clamped on save.
        this.sandboxBorderBox.setFilter(s -> s.isEmpty() || s.matches("-?\\d*"));
        this.sandboxBorderBox.setResponder(s -> this.draftBorder = s);
        this.sandboxBorderBox.setTooltip(Tooltip.create(Component.translatable(
                "creativesandbox.configuration.sandbox_world_border_extent.tooltip")));
        this.addRenderableWidget(this.sandboxBorderBox);
        return y + ROW;
    }

    private static MutableComponent labelFor(ModConfigSpec.BooleanValue spec) {
        // Without a translation key, the label falls back to the option's config path joined with
        // dots.
        String key = spec.getSpec().getTranslationKey();
        if (key != null) {
            return Component.translatable(key);
        }
        return Component.literal(String.join(".", spec.getPath()));
    }

    private static Tooltip tooltipFor(ModConfigSpec.BooleanValue spec) {
        String key = spec.getSpec().getTranslationKey();
        if (key != null) {
            // The tooltip key is the label key plus ".tooltip"; an option without a key gets an
            // empty tooltip.
            return Tooltip.create(Component.translatable(key + ".tooltip"));
        }
        return Tooltip.create(Component.empty());
    }

    private void saveAndClose() {
        for (int i = 0; i < this.specs.size(); i++) {
            this.specs.get(i).set(this.draft[i]);
        }
        // The default is kept when no border text was ever set, and in that case the config value
        // is left unchanged.
        int borderExtent = Config.SANDBOX_WORLD_BORDER_EXTENT.getDefault();
        if (this.draftBorder != null) {
            try {
                // Unparseable text ("", "-", or a number beyond int range) falls back to the
                // default; parsed values are clamped to 0..30,000,000, so "-5" saves 0.
                borderExtent = Mth.clamp(Integer.parseInt(this.draftBorder.trim()), 0, 30_000_000);
            } catch (NumberFormatException ignored) {
                borderExtent = Config.SANDBOX_WORLD_BORDER_EXTENT.getDefault();
            }
            Config.SANDBOX_WORLD_BORDER_EXTENT.set(borderExtent);
        }
        // The config is written to disk before reload is called.
        Config.saveCommonToDisk();
        Config.reload();
        IntegratedServer integrated = this.minecraft.getSingleplayerServer();
        // In singleplayer the extent is applied on the server thread through execute. On a remote
        // connection it is sent as a payload. With neither, only the config changes.
        if (integrated != null) {
            // Effectively final copy for the lambda.
            int extent = borderExtent;
            integrated.execute(() -> SandboxWorldBorder.applyExtentOnServer(integrated, extent));
        } else if (this.minecraft.getConnection() != null) {
            PacketDistributor.sendToServer(new SandboxBorderConfigPayload(borderExtent));
        }
        this.minecraft.setScreen(this.parent);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Widgets are drawn first, then the header and label text on top of them.
        super.render(graphics, mouseX, mouseY, partialTick);
        for (HeaderLine h : this.headers) {
            graphics.drawString(this.font, h.text, this.contentLeft, h.y, ChatFormatting.WHITE.getColor(), false);
        }
        if (this.sandboxBorderLabelY >= 0) {
            graphics.drawString(this.font, Component.translatable("creativesandbox.configuration.sandbox_world_border_extent"),
                    this.contentLeft, this.sandboxBorderLabelY, ChatFormatting.GRAY.getColor(), false);
        }
    }

    @Override
    public void onClose() {
        // Escape behaves like Cancel: it returns to the parent without saving the draft.
        this.minecraft.setScreen(this.parent);
    }
}
