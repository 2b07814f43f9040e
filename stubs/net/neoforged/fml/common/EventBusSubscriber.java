// Stand-in for net.neoforged.fml.common.EventBusSubscriber (FML / NeoForge 21.1): marks a class whose static
// @SubscribeEvent methods the host subscribes (see javafmlmod.AutomaticEventSubscriber), not the real code.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};

    String modid() default "";

    /** Kept for source compatibility; the bus is picked from each event's type (IModBusEvent or not). */
    Bus bus() default Bus.GAME;

    enum Bus {
        GAME,
        MOD
    }
}
