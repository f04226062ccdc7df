package com.Cydatia.Goety.common.events;

import com.Cydatia.Goety.Goety;
import com.Cydatia.Goety.common.blocks.entities.PlinthHooks;

import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A resting mob is held still on the client, and wakes when it is hurt.
 */
@Mod.EventBusSubscriber(modid = Goety.MOD_ID)
public class PlinthEvents {
    /** On the client, each tick of a mob: held still while frozen, else its freeze marker is cleared. */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity() instanceof Mob mob && mob.f_19853_.f_46443_) {
            if (PlinthHooks.isFrozen(mob)) {
                PlinthHooks.freezeClient(mob);
            } else {
                PlinthHooks.thawClient(mob);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Mob mob) {
            PlinthHooks.onDisturbed(mob);
        }
    }
}
