/*
 * Edits a working copy of the sandbox layer strings, each written as a block id and a height
 * joined by ";", and saves it back to Config only when Done succeeds. The constructor seeds the
 * copy from Config, or from SandboxLayerSettings defaults when Config returns null or an empty
 * list, and caches every registry block id in sorted order for autocomplete. Every add, remove or
 * move edits the layers list and then calls refillList, which hands the list and the three index
 * callbacks to the list widget. Done checks every entry, writes the config and reloads it, while
 * Cancel and Escape return to the parent without saving.
 */
package com.quarivan.creativesandbox.client.gui;

import com.quarivan.creativesandbox.Config;
import com.quarivan.creativesandbox.client.ClientConfigHooks;
import com.quarivan.creativesandbox.world.SandboxLayerSettings;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.neoforged.fml.ModContainer;

/**
 * Layer editor: vertical list of entries (reorder), add controls, then Cancel / Done.
 */
public final class SandboxLayersEditScreen extends Screen {

    private static final int PAD = 24;
    private static final int TOP_TITLE = 14;
    private static final int TOP_HINT = 29;
    private static final int TOP_FIELD = 45;
    private static final int ROW_H = 20;
    /** Vertical space between the input row and the layer list panel. */
    private static final int LIST_GAP_BELOW_INPUT = 10;
    private static final int FOOTER_BTN_H = 22;
    /** Space reserved at the bottom for cancel/done. */
    private static final int FOOTER_FROM_BOTTOM = 26;
    /**
     * Upper bound on the centred content width, so rows stay readable in wide windows.
     */
    private static final int CONTENT_MAX = 488;
    private static final int HEIGHT_W = 52;
    private static final int ADD_W = 36;

    private final Screen parent;
    /**
     * Order here is the layer order shown in the list and the order written to Config on save.
     */
    private final List<String> layers = new ArrayList<>();
    /**
     * Sorted, so both the Tab completion and the inline suggestion pick the alphabetically first
     * id with the typed prefix.
     */
    private final List<String> allBlockIds = new ArrayList<>();

    private EditBox blockInput;
    private EditBox heightInput;
    private SandboxLayerObjectList listWidget;
    /**
     * An empty string means render draws no status line.
     */
    private MutableComponent status = Component.literal("");
    private int contentLeft;
    private int contentWidth;

    /**
     * @param ignored {@link ModContainer}; not used.
     */
    public SandboxLayersEditScreen(ModContainer ignored, Screen parent) {
        super(Component.translatable("creativesandbox.screen.layers.title"));
        this.parent = parent;
        var current = Config.getSandboxLayers();
        if (current == null || current.isEmpty()) {
            layers.addAll(SandboxLayerSettings.DEFAULT_LAYER_STRINGS);
        } else {
            layers.addAll(current);
        }
        allBlockIds.addAll(BuiltInRegistries.BLOCK.keySet().stream()
            .map(ResourceLocation::toString)
            .sorted()
            .collect(Collectors.toList()));
    }

    @Override
    protected void init() {
        // Keep a readable max row width in large maximized windows.
        contentWidth = Mth.clamp(this.width - 2 * PAD, 276, CONTENT_MAX);
        contentLeft = (this.width - contentWidth) / 2;
        int gap = 8;
        // This is what remains after the height field, the + button and two gaps. At the maximum
        // width of 488, the block field is 384 wide.
        int blockW = contentWidth - HEIGHT_W - ADD_W - 2 * gap;
        blockInput = new EditBox(this.font, contentLeft, TOP_FIELD, blockW, ROW_H,
            Component.translatable("creativesandbox.screen.layers.block_field"));
        blockInput.setMaxLength(32767);
        blockInput.setHint(Component.translatable("creativesandbox.screen.layers.block_hint"));
        // Each edit recomputes the grey inline suggestion.
        blockInput.setResponder(s -> updateAutocomplete());
        heightInput = new EditBox(this.font, contentLeft + blockW + gap, TOP_FIELD, HEIGHT_W, ROW_H,
            Component.translatable("creativesandbox.screen.layers.height_field"));
        // Three digits plus the digit-only filter below allow 0 to 999. The real range check of 1
        // to 384 happens in tryAdd.
        heightInput.setMaxLength(3);
        heightInput.setHint(Component.literal("1"));
        heightInput.setValue("1");
        heightInput.setFilter(s -> s.isEmpty() || s.matches("\\d*"));

        int footerY = this.height - FOOTER_FROM_BOTTOM;
        int listTop = TOP_FIELD + ROW_H + LIST_GAP_BELOW_INPUT;
        int bottomReserved = FOOTER_BTN_H + 14;
        // With a window height of 300, footerY is 274 and listTop is 75, giving 274 - 75 - 36 =
        // 163. On short windows the list keeps at least 80, even if it then overlaps the footer.
        int listH = Math.max(80, footerY - listTop - bottomReserved);
        listWidget = new SandboxLayerObjectList(this.minecraft, this.font, contentWidth, listH, listTop);
        listWidget.setX(contentLeft);
        // This must run after the widget exists. Because init runs again on every resize, the new
        // widget is filled from the preserved layers list.
        refillList();

        this.addRenderableWidget(blockInput);
        this.addRenderableWidget(heightInput);
        this.addRenderableWidget(listWidget);
        this.addRenderableWidget(
            Button.builder(Component.literal("+"), b -> tryAdd())
                .bounds(contentLeft + blockW + gap + HEIGHT_W + gap, TOP_FIELD - 1, ADD_W, FOOTER_BTN_H)
                .tooltip(Tooltip.create(Component.translatable("creativesandbox.screen.layers.add_plus.tooltip")))
                .build());

        int btnGap = 8;
        // Two equal halves split by the gap, for example 240 each at a content width of 488.
        int btnW = (contentWidth - btnGap) / 2;
        int yBtn = footerY - 1;
        this.addRenderableWidget(
            Button.builder(CommonComponents.GUI_CANCEL, b -> this.minecraft.setScreen(this.parent))
                .bounds(contentLeft, yBtn, btnW, FOOTER_BTN_H)
                .build());
        this.addRenderableWidget(
            Button.builder(CommonComponents.GUI_DONE, b -> saveAndClose())
                .bounds(contentLeft + btnW + btnGap, yBtn, btnW, FOOTER_BTN_H)
                .build());

        this.blockInput.setFocused(true);
        updateAutocomplete();
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Tab completes to the first sorted id that starts with the trimmed, lowercased input.
        // Unlike updateAutocomplete, an exact match also counts here. If nothing matches, the key
        // falls through to the default handling.
        if (keyCode == InputConstants.KEY_TAB && blockInput != null && blockInput.isFocused()) {
            String current = blockInput.getValue().trim().toLowerCase();
            if (!current.isEmpty()) {
                for (String id : allBlockIds) {
                    if (id.startsWith(current)) {
                        blockInput.setValue(id);
                        blockInput.setCursorPosition(id.length());
                        updateAutocomplete();
                        return true;
                    }
                }
            }
        }
        // Enter adds the current entry whichever widget has focus, and the key is always consumed.
        if (keyCode == InputConstants.KEY_RETURN || keyCode == InputConstants.KEY_NUMPADENTER) {
            tryAdd();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    private void updateAutocomplete() {
        if (blockInput == null) return;
        String current = blockInput.getValue().trim().toLowerCase();
        if (current.isEmpty()) {
            blockInput.setSuggestion(null);
            return;
        }
        String match = null;
        for (String id : allBlockIds) {
            // An id equal to the input is skipped, so the suggestion disappears once a full id has
            // been typed.
            if (id.startsWith(current) && !id.equalsIgnoreCase(current)) {
                match = id;
                break;
            }
        }
        if (match == null) {
            blockInput.setSuggestion(null);
            return;
        }
        // Only the untyped remainder is shown. For example, if "minecraft:sto" matches
        // "minecraft:stone", the suggestion is "ne".
        blockInput.setSuggestion(match.substring(Math.min(current.length(), match.length())));
    }

    private void tryAdd() {
        String blockId = blockInput.getValue().trim();
        String heightRaw = heightInput.getValue().trim();
        if (blockId.isEmpty()) {
            this.status = Component.translatable("creativesandbox.screen.layers.error_empty_block")
                .withStyle(ChatFormatting.RED);
            return;
        }
        // tryParse yields null for malformed ids. The registry check then rejects ids that are
        // well formed but unknown.
        ResourceLocation blockLoc = ResourceLocation.tryParse(blockId);
        if (blockLoc == null || !BuiltInRegistries.BLOCK.containsKey(blockLoc)) {
            this.status = Component.translatable("creativesandbox.screen.layers.error_bad_block")
                .withStyle(ChatFormatting.RED);
            return;
        }
        int h;
        try {
            h = Integer.parseInt(heightRaw);
        } catch (NumberFormatException e) {
            this.status = Component.translatable("creativesandbox.screen.layers.error_bad_height")
                .withStyle(ChatFormatting.RED);
            return;
        }
        if (h < 1 || h > 384) {
            this.status = Component.translatable("creativesandbox.screen.layers.error_height_range")
                .withStyle(ChatFormatting.RED);
            return;
        }
        String entry = blockId + ";" + h;
        // Last check through the same parser used at save time. A rejection here reports the
        // bad-block message.
        if (SandboxLayerSettings.parseLayer(entry).isEmpty()) {
            this.status = Component.translatable("creativesandbox.screen.layers.error_bad_block")
                .withStyle(ChatFormatting.RED);
            return;
        }
        // Appended at the bottom. Duplicate entries are not checked and are accepted.
        layers.add(entry);
        // The inputs reset only after a successful add, so a failed attempt keeps the user's text
        // for correction.
        blockInput.setValue("");
        heightInput.setValue("1");
        this.status = Component.translatable("creativesandbox.screen.layers.added", entry)
            .withStyle(ChatFormatting.GREEN);
        refillList();
        updateAutocomplete();
    }

    private void removeAt(int index) {
        // Out-of-range indices from the widget are ignored rather than thrown.
        if (index < 0 || index >= layers.size()) return;
        layers.remove(index);
        refillList();
    }

    private void moveUp(int index) {
        // Index 0 cannot move up, so it is a no-op, as is the last index in moveDown.
        if (index <= 0 || index >= layers.size()) return;
        String tmp = layers.get(index - 1);
        layers.set(index - 1, layers.get(index));
        layers.set(index, tmp);
        refillList();
    }

    private void moveDown(int index) {
        if (index < 0 || index >= layers.size() - 1) return;
        String tmp = layers.get(index + 1);
        layers.set(index + 1, layers.get(index));
        layers.set(index, tmp);
        refillList();
    }

    private void refillList() {
        listWidget.setLayers(layers, this::removeAt, this::moveUp, this::moveDown);
    }

    private void saveAndClose() {
        // An empty layer list is refused, and the screen stays open with the error.
        if (layers.isEmpty()) {
            this.status = Component.translatable("creativesandbox.screen.layers.error_empty_list")
                .withStyle(ChatFormatting.RED);
            return;
        }
        // Entries loaded from Config were never checked, so every line is validated before saving,
        // and the first bad one is named.
        for (String line : layers) {
            if (SandboxLayerSettings.parseLayer(line).isEmpty()) {
                this.status = Component.translatable("creativesandbox.screen.layers.error_invalid_entry", line)
                    .withStyle(ChatFormatting.RED);
                return;
            }
        }
        // The config is written first and then reloaded, so the saved values take effect.
        Config.setSandboxLayers(layers);
        Config.reload();
        // The chat note differs depending on the ClientConfigHooks check. No message is sent when
        // there is no player, for example when opened from a menu.
        if (ClientConfigHooks.isLikelyDedicatedOrNoIntegratedServer() && this.minecraft.player != null) {
            this.minecraft.player.displayClientMessage(
                Component.translatable("creativesandbox.screen.layers.saved_file_only")
                    .withStyle(ChatFormatting.YELLOW),
                false);
        } else if (this.minecraft.player != null) {
            this.minecraft.player.displayClientMessage(
                Component.translatable("creativesandbox.screen.layers.saved_hint")
                    .withStyle(ChatFormatting.GRAY),
                false);
        }
        this.minecraft.setScreen(this.parent);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Widgets are drawn first, so the title, hint and status text appear on top.
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawString(this.font, this.title,
            this.width / 2 - this.font.width(this.title) / 2, TOP_TITLE, ChatFormatting.WHITE.getColor(), false);
        graphics.drawCenteredString(this.font,
            Component.translatable("creativesandbox.screen.layers.instructions"),
            this.width / 2, TOP_HINT, ChatFormatting.GRAY.getColor());

        int footerY = this.height - FOOTER_FROM_BOTTOM;
        if (!status.getString().isEmpty()) {
            // Drawn 22 pixels above the footer buttons, left-aligned with the content.
            graphics.drawString(this.font, status, contentLeft, footerY - 22,
                ChatFormatting.WHITE.getColor(), false);
        }
    }

    @Override
    public void onClose() {
        // Escape behaves like Cancel: the parent screen returns and edits are discarded.
        this.minecraft.setScreen(this.parent);
    }
}
