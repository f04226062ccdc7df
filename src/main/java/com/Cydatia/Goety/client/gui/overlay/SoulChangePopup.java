package com.Cydatia.Goety.client.gui.overlay;

import net.minecraft.util.Mth;

/**
 * Floating "+N" / "-N" popup for a change in the soul count. A follow-up
 * change of the same sign inside {@link #MERGE_WINDOW} ticks collapses into
 * the existing popup with a summed amount.
 */
public class SoulChangePopup {
    /** Total ticks a popup stays on screen. */
    public static final int DURATION = 40;
    /** Ticks within which a follow-up change merges into the existing popup. */
    public static final int MERGE_WINDOW = 30;

    private static int AMOUNT;
    private static int TICKS_LEFT;
    private static int PREV_TICKS_LEFT;

    /** Show or add to the live popup. No-op for a zero delta. */
    public static void push(int change) {
        if (change == 0) return;
        // Merging needs TICKS_LEFT above 10, so fewer than 30 ticks since the last push. A zero
        // AMOUNT has signum 0 and never matches, so a cleared popup starts fresh.
        boolean sameSign = TICKS_LEFT > DURATION - MERGE_WINDOW
                && Integer.signum(change) == Integer.signum(AMOUNT);
        AMOUNT = sameSign ? AMOUNT + change : change;
        TICKS_LEFT = DURATION;
        // PREV_TICKS_LEFT is reset too, so progress snaps back to 0 instead of interpolating from
        // the old timer.
        PREV_TICKS_LEFT = DURATION;
    }

    /** Advance the fade timer (call once per client tick). */
    public static void tick() {
        PREV_TICKS_LEFT = TICKS_LEFT;
        if (TICKS_LEFT > 0) TICKS_LEFT--;
    }

    public static void clear() {
        AMOUNT = 0;
        TICKS_LEFT = 0;
        PREV_TICKS_LEFT = 0;
    }

    public static boolean isActive() {
        return TICKS_LEFT > 0 && AMOUNT != 0;
    }

    public static int getAmount() {
        return AMOUNT;
    }

    /** 0 = just popped, 1 = fully expired. */
    public static float progress(float partialTicks) {
        float t = Mth.m_14179_(partialTicks, PREV_TICKS_LEFT, TICKS_LEFT);
        return Mth.m_14036_(1.0F - t / DURATION, 0.0F, 1.0F);
    }
}
