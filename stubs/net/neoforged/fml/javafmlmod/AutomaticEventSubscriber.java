// Stand-in for FML's automatic @EventBusSubscriber registration (NeoForge 21.1 with automatic bus detection):
// each static @SubscribeEvent method goes to the bus its event type belongs to, not the real code.
package net.neoforged.fml.javafmlmod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.IModBusEvent;

public final class AutomaticEventSubscriber {
    private AutomaticEventSubscriber() {
    }

    /**
     * Host side: subscribes one @EventBusSubscriber class. Skipped when its {@code value} dists do not include
     * {@code dist}. Events implementing IModBusEvent go to {@code modBus}, all others to {@code gameBus}.
     */
    public static void inject(Class<?> cls, IEventBus modBus, IEventBus gameBus, Dist dist) {
        EventBusSubscriber annotation = cls.getAnnotation(EventBusSubscriber.class);
        // The annotation's modid is never checked here, unlike FML, which subscribes a class only
        // for the mod it names.
        if (annotation == null || !Arrays.asList(annotation.value()).contains(dist)) {
            return;
        }
        for (Method method : cls.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null) {
                continue;
            }
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + method + " must be static and take one Event");
            }
            addListener(IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]) ? modBus : gameBus,
                    method, subscribe);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> void addListener(IEventBus bus, Method method, SubscribeEvent subscribe) {
        Class<T> eventType = (Class<T>) method.getParameterTypes()[0];
        method.setAccessible(true);
        bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), eventType, event -> {
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException re) {
                    throw re;
                }
                if (e.getCause() instanceof Error err) {
                    throw err;
                }
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
