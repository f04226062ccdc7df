package com.Cydatia.Goety;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** Loads the mod once per test run, through the stand-in loader, as the host does. */
public final class LoadedMod {
    private static boolean loaded;

    private LoadedMod() {
    }

    public static synchronized void load() throws Exception {
        if (!loaded) {
            ModLoader.load(Goety.class, Dist.CLIENT);
            loaded = true;
        }
    }
}
