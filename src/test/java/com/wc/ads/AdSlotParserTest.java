/*
 * Checks AdSlotParser.parse on a slot string with a fallback. Each entry is trimmed and read as
 * "type:codeId[:adCount]". placementId equals codeId, and the count is 1 when none is given.
 * Malformed entries are dropped.
 */
package com.wc.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSlotParserTest {

    @Test
    public void readsTypeIdAndCountAndSkipsBlankOrMalformedEntries() {
        AdSlotParser parser = new AdSlotParser();
        // Kept: "4:code-1" and "5:code-2:2". Dropped: the blank entry, a non-numeric type, a lone
        // "6", four fields, and a non-numeric count.
        parser.parse(" 4:code-1 , ,5:code-2:2,x:code-3,6,7:a:b:c,8:code-4:n", "");
        List<AdSlotParser.SlotConfig> slots = parser.getSlots();
        assertEquals(2, slots.size());
        assertEquals("4 code-1 code-1 1", slots.get(0).type + " " + slots.get(0).codeId + " "
                + slots.get(0).placementId + " " + slots.get(0).adCount);
        assertEquals("5 code-2 2", slots.get(1).type + " " + slots.get(1).codeId + " " + slots.get(1).adCount);

        parser.parse("", "10:def-1"); // no text: the default
        List<AdSlotParser.Slot> defaults = parser.getSlots();
        assertEquals("def-1", defaults.get(0).placementId);

        parser.parse(null, "");
        assertTrue(parser.getSlots().isEmpty());
    }
}
