package com.Cydatia.Goety.utils;

/**
 * Time conversions.
 */
public class MathHelper {
    /** The game runs 20 ticks a second. */
    public static int secondsToTicks(int seconds) {
        return seconds * 20;
    }
}
