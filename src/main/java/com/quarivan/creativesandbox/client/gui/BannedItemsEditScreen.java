/*
 * Edits a working copy of the banned item ids loaded from BannedItemListStore, using an id field,
 * a + button and a scrolling list whose rows can be removed. Typing shows an inline completion
 * drawn from the sorted item registry, and Tab accepts it. Each add or remove changes the copy,
 * rebuilds the list widget and refreshes the suggestion. Nothing is written until Done, which
 * saves through the store, triggers a config reload and returns to the parent screen. Cancel
 * returns without saving, and a failed save keeps the screen open with a red status.
 */
package com.quarivan.creativesandbox.client.gui;

import com.quarivan.creativesandbox.BannedItemListStore;
import com.quarivan.creativesandbox.client.ClientConfigHooks;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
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
 * Banned item list (file-backed).
 */
public final class BannedItemsEditScreen extends Screen {
    /**
     * Horizontal margin taken from each side before the content width is clamped.
     */
    private static final int PAD = 24;
    private static final int TOP_TITLE = 14;
    private static final int TOP_HINT = 29;
    private static final int TOP_FIELD = 45;
    private static final int ROW_H = 20;
    /** Fixed pixel gap between the input row and the list top. */
    private static final int LIST_GAP_BELOW_INPUT = 10;
    private static final int FOOTER_BTN_H = 22;
    /** Bottom edge → footer button top. */
    private static final int FOOTER_FROM_BOTTOM = 26;
    /** Cap content width so the screen is not full-bleed. */
    private static final int CONTENT_MAX = 488;

    private final Screen parent;
    private final List<String> ids = new ArrayList<>();
    /** All registered item ids, sorted, for autocompletion. */
    private final List<String> allItemIds = new ArrayList<>();
    private EditBox input;
    private BannedItemObjectList listWidget;
    private Button addButton;
    private MutableComponent status = Component.literal("");

    private int contentLeft;
    private int contentWidth;

    public BannedItemsEditScreen(ModContainer ignored, Screen parent) {
        super(Component.translatable("creativesandbox.screen.banned.title"));
        this.parent = parent;
        this.ids.addAll(BannedItemListStore.copyIds());
        this.allItemIds.addAll(BuiltInRegistries.ITEM.keySet().stream().map(ResourceLocation::toString).sorted()
                .collect(Collectors.toList()));
    }

    @Override
    protected void init() {
        // Content width is the screen minus both margins, held between 276 and 488 pixels. An
        // 854-wide screen gives 806, which clamps to 488 and is centred at left (854 - 488) / 2 =
        // 183.
        this.contentWidth = Mth.clamp(this.width - PAD * 2, 276, CONTENT_MAX);
        this.contentLeft = (this.width - this.contentWidth) / 2;

        int addW = 36;
        int gap = 8;
        // The field fills what the 36-pixel add button and its 8-pixel gap leave: 488 - 36 - 8 =
        // 444.
        int fieldW = this.contentWidth - addW - gap;

        // Order: EditBox first, then the scrollable list.
        input = new EditBox(this.font, this.contentLeft, TOP_FIELD, fieldW, 20, Component.translatable("creativesandbox.screen.banned.id_field"));
        // Raises the box's length limit so long ids are not cut off while typing.
        input.setMaxLength(32767);
        input.setHint(Component.translatable("creativesandbox.screen.banned.id_hint"));
        // Every edit recomputes the inline suggestion.
        input.setResponder(s -> updateAutocomplete());

        int footerY = this.height - FOOTER_FROM_BOTTOM;
        // The list starts 10 pixels under the 20-pixel input row (45 + 20 + 10 = 75). It ends 36
        // pixels above the footer to leave room for the status line: a 480-high screen gives 454 -
        // 75 - 36 = 343, and short screens still get at least 80.
        int listTop = TOP_FIELD + ROW_H + LIST_GAP_BELOW_INPUT;
        int listH = footerY - listTop - 36;
        listH = Math.max(80, listH);
        listWidget = new BannedItemObjectList(this.minecraft, this.font, this.contentWidth, listH, listTop);
        listWidget.setX(this.contentLeft);
        // init runs again when the window is resized, and the list is rebuilt from the ids field,
        // so edits made so far survive.
        listWidget.setIds(this.ids, this::removeAtAndRefresh);

        // Widgets render in add order: EditBox default, then the list, then buttons.
        this.addRenderableWidget(input);
        this.addRenderableWidget(listWidget);

        addButton = this.addRenderableWidget(Button.builder(Component.literal("+"), b -> tryAdd())
                .bounds(this.contentLeft + fieldW + gap, TOP_FIELD - 1, addW, 22)
                .tooltip(Tooltip.create(Component.translatable("creativesandbox.screen.banned.add_plus.tooltip")))
                .build());

        // Footer: outer width matches content; single gap between the two buttons.
        int btnGap = 8;
        // Two equal footer buttons share the content width: (488 - 8) / 2 = 240 each.
        int btnW = (this.contentWidth - btnGap) / 2;
        int yBtn = footerY - 1;
        int x0 = this.contentLeft;
        int x1 = x0 + btnW + btnGap;

        this.addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, b -> this.minecraft.setScreen(parent))
                .bounds(x0, yBtn, btnW, FOOTER_BTN_H)
                .build());
        // Done saves and closes.
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> saveAndClose())
                .bounds(x1, yBtn, btnW, FOOTER_BTN_H)
                .build());
        input.setFocused(true);
        updateAutocomplete();
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // TAB completes to the first matching item id.
        if (keyCode == InputConstants.KEY_TAB && input != null && input.isFocused()) {
            // Matches the trimmed, lower-cased text against the sorted ids, so Tab takes the
            // alphabetically first id starting with it, including an exact match. With empty text
            // or no match, Tab falls through to normal focus handling.
            String current = input.getValue().trim().toLowerCase();
            if (!current.isEmpty()) {
                for (String id : allItemIds) {
                    if (id.startsWith(current)) {
                        input.setValue(id);
                        input.setCursorPosition(id.length());
                        updateAutocomplete();
                        return true;
                    }
                }
            }
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    /** Shows the rest of the first item id that extends the typed prefix as a suggestion. */
    private void updateAutocomplete() {
        if (input == null) {
            return;
        }
        String current = input.getValue().trim().toLowerCase();
        if (current.isEmpty()) {
            input.setSuggestion(null);
            return;
        }
        String match = null;
        for (String id : allItemIds) {
            // Exact matches are skipped so a complete id shows no suggestion, while a longer id
            // sharing that prefix can still be offered.
            if (id.startsWith(current) && !id.equalsIgnoreCase(current)) {
                match = id;
                break;
            }
        }
        if (match == null) {
            input.setSuggestion(null);
            return;
        }
        // Only the untyped tail is shown: typed "abc" with match "abcdef" suggests "def".
        input.setSuggestion(match.substring(Math.min(current.length(), match.length())));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Widgets draw first, so the title, hint and status text appear on top of the background.
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawString(this.font, this.title, this.width / 2 - this.font.width(this.title) / 2, TOP_TITLE, ChatFormatting.WHITE.getColor(), false);
        graphics.drawCenteredString(this.font, Component.translatable("creativesandbox.screen.banned.instructions"), this.width / 2, TOP_HINT, ChatFormatting.GRAY.getColor());
        int footerY = this.height - FOOTER_FROM_BOTTOM;
        if (!status.getString().isEmpty()) {
            // The status line sits 22 pixels above the footer buttons, inside the gap left below
            // the list.
            graphics.drawString(this.font, status, this.contentLeft, footerY - 22, ChatFormatting.WHITE.getColor(), false);
        }
    }

    private void tryAdd() {
        // The trimmed text is stored as typed, without lower-casing, so duplicates are caught only
        // by exact string equality.
        String raw = input.getValue().trim();
        if (raw.isEmpty()) {
            status = Component.translatable("creativesandbox.screen.banned.error_empty").withStyle(ChatFormatting.RED);
            return;
        }
        // Only the id's syntax is checked; an id absent from the item registry is still accepted.
        if (ResourceLocation.tryParse(raw) == null) {
            status = Component.translatable("creativesandbox.screen.banned.error_bad_id").withStyle(ChatFormatting.RED);
            return;
        }
        if (ids.stream().anyMatch(s -> s.equals(raw))) {
            status = Component.translatable("creativesandbox.screen.banned.error_duplicate").withStyle(ChatFormatting.GOLD);
            return;
        }
        ids.add(raw);
        input.setValue("");
        status = Component.translatable("creativesandbox.screen.banned.added", raw).withStyle(ChatFormatting.GREEN);
        refillList();
        updateAutocomplete();
    }

    private void removeAtAndRefresh(String id) {
        // Removes every entry equal to id, so any duplicates loaded from the store go together.
        ids.removeIf(s -> Objects.equals(s, id));
        refillList();
        updateAutocomplete();
    }

    private void refillList() {
        this.listWidget.setIds(this.ids, this::removeAtAndRefresh);
    }

    private void saveAndClose() {
        // On a failed save the screen stays open with the edited list intact, so the user can
        // retry or cancel.
        if (!BannedItemListStore.trySave(ids)) {
            status = Component.translatable("creativesandbox.screen.banned.error_save").withStyle(ChatFormatting.RED);
            return;
        }
        // A reload runs only when an integrated server exists; without one, the player is told
        // that only the file changed.
        ClientConfigHooks.afterBannedListWritten();
        if (ClientConfigHooks.isLikelyDedicatedOrNoIntegratedServer() && this.minecraft.player != null) {
            this.minecraft.player.displayClientMessage(
                    Component.translatable("creativesandbox.screen.banned.saved_file_only").withStyle(ChatFormatting.YELLOW),
                    false);
        }
        this.minecraft.setScreen(parent);
    }
}
