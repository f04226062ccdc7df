/*
 * Tests the popup's static state: push adds a soul change, tick advances its timer, and progress
 * gives the fade fraction for a partial tick. clear() before each test resets the shared state.
 */
package com.Cydatia.Goety.client.gui.overlay;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SoulChangePopupTest {
    @BeforeEach
    void clear() {
        SoulChangePopup.clear();
    }

    @Test
    void pushesMergeWithinTheWindowAndFade() {
        SoulChangePopup.push(5);
        // 29 ticks is still inside the merge window, so the next push adds to the 5 instead of
        // replacing it.
        for (int tick = 0; tick < 29; tick++) {
            SoulChangePopup.tick();
        }
        SoulChangePopup.push(3);
        assertEquals(8, SoulChangePopup.getAmount());
        // The merge restarts the fade, so progress is back at 0.
        assertEquals(0.0F, SoulChangePopup.progress(1.0F));
        for (int tick = 0; tick < 20; tick++) {
            SoulChangePopup.tick();
        }
        // After 20 of the 40 ticks the fade takes, progress is 0.5. With partial tick 0.5 it is
        // (19 + 0.5) / 40, which is 0.5 minus 1/80.
        assertEquals(0.5F, SoulChangePopup.progress(1.0F), 1.0E-6F);
        assertEquals(0.5F - 1.0F / 80.0F, SoulChangePopup.progress(0.5F), 1.0E-6F);
        for (int tick = 0; tick < 20; tick++) {
            SoulChangePopup.tick();
        }
        // At 40 ticks the popup is inactive and progress stays clamped at 1.
        assertFalse(SoulChangePopup.isActive());
        assertEquals(1.0F, SoulChangePopup.progress(1.0F));
    }

    @Test
    void lateOrOppositeChangesStartAFreshPopup() {
        SoulChangePopup.push(5);
        // 30 ticks is past the merge window, so push(3) starts a new popup with 3.
        for (int tick = 0; tick < 30; tick++) {
            SoulChangePopup.tick();
        }
        SoulChangePopup.push(3);
        assertEquals(3, SoulChangePopup.getAmount());
        // A change of the opposite sign replaces the amount instead of adding, and push(0) changes
        // nothing.
        SoulChangePopup.push(-2);
        assertEquals(-2, SoulChangePopup.getAmount());
        SoulChangePopup.push(0);
        assertEquals(-2, SoulChangePopup.getAmount());
        assertTrue(SoulChangePopup.isActive());
    }
}
