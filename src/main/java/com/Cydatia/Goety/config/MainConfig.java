/*
 * Defines the sealer's two integer settings inside a Sealer section of one ForgeConfigSpec, all in
 * the static initialiser, so SPEC is built only after both values exist.
 */
package com.Cydatia.Goety.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The mod's common config, registered by the mod class.
 */
public class MainConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.IntValue SealerIntervalCost;
    public static final ForgeConfigSpec.IntValue SealerCost;

    public static final ForgeConfigSpec SPEC;

    static {
        BUILDER.push("Sealer");
        // Default 5; the range 1 to 3600 means the interval can never be set to zero.
        SealerIntervalCost = BUILDER.comment("Seconds between the soul payments of a player-placed sealer")
                .defineInRange("sealerIntervalCost", 5, 1, 3600);
        // Zero is accepted; there is no upper bound below Integer.MAX_VALUE.
        SealerCost = BUILDER.comment("Souls a player-placed sealer draws from the cursed cage below it each interval")
                .defineInRange("sealerCost", 1, 0, Integer.MAX_VALUE);
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
