// Stand-in for Forge's @Mod: marks the mod class the loader constructs, and its event subscribers.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.minecraftforge.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    /** The mod id. */
    String value();

    /** A class whose static {@code @SubscribeEvent} methods the loader registers on a bus. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface EventBusSubscriber {
        String modid() default "";

        Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};

        Bus bus() default Bus.FORGE;

        enum Bus {
            /** The game's event bus. */
            FORGE,
            /** The mod's own loading bus. */
            MOD
        }
    }
}
