/*
 * Turns the comma list into Slot records kept in one list that each parse clears and refills.
 * getSlots returns that same list, so callers see the next parse's result and may change it.
 */
package com.wc.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a slot string: entries separated by ',', each "type:id[:count]" (count 1 when left out),
 * e.g. "4:code-1,5:code-2:2". Blank entries and entries whose type or count is no number are skipped.
 */
public class AdSlotParser {
    private final List<Slot> slots = new ArrayList<>();

    public void parse(String placements, String def) {
        slots.clear();
        // The fallback def is used only when placements is null or empty; a non-empty blank string
        // like " " is parsed instead and yields no slots.
        String text = TextUtils.isEmpty(placements) ? def : placements;
        if (TextUtils.isEmpty(text)) {
            return;
        }
        for (String entry : text.split(",")) {
            // Limit -1 keeps trailing empty fields, so "4:" has two parts and gives an empty id,
            // while "4:a:b:c" has four and is skipped.
            String[] parts = entry.trim().split(":", -1);
            if (parts.length < 2 || parts.length > 3) {
                continue;
            }
            try {
                SlotConfig slot = new SlotConfig();
                slot.type = Integer.parseInt(parts[0].trim());
                // The count is not range-checked; "4:x:0" or "4:x:-3" is kept as written.
                slot.adCount = parts.length == 3 ? Integer.parseInt(parts[2].trim()) : 1;
                // Both id fields get the same trimmed text.
                slot.placementId = slot.codeId = parts[1].trim();
                slots.add(slot);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /** Every element is a SlotConfig (so also a Slot). */
    @SuppressWarnings("unchecked")
    public <T extends Slot> List<T> getSlots() {
        return (List<T>) slots;
    }

    public static class Slot {
        public int type;
        public String placementId;
    }

    public static class SlotConfig extends Slot {
        public String codeId;
        public int adCount;
    }
}
