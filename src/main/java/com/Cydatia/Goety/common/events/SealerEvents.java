/*
 * On each level unload, hands the level to SealerHooks.clear so the sealers' holds there are
 * dropped.
 */
package com.Cydatia.Goety.common.events;

import com.Cydatia.Goety.Goety;
import com.Cydatia.Goety.common.blocks.entities.SealerHooks;

import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Drops the sealers' holds of a level that unloads; nothing else would.
 */
@Mod.EventBusSubscriber(modid = Goety.MOD_ID)
public class SealerEvents {
    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        // The event carries a level accessor; only a real Level is passed on.
        if (event.getLevel() instanceof Level level) {
            SealerHooks.clear(level);
        }
    }
}
