/*
 * Client hooks that let a key toggle Opticore's debug mode and, while it is on, append
 * CullingTracker's per-frame culling counts to the F3 screen's left column. The tick handler flips
 * FastAccessConfig.DEBUG_MODE, and the debug-text handler reads that flag each time the overlay
 * text is built.
 */
package com.example.opticore.client;

import com.example.opticore.PerformanceOverlayMod;
import com.example.opticore.config.FastAccessConfig;
import com.example.opticore.util.CullingTracker;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@EventBusSubscriber(modid = PerformanceOverlayMod.MOD_ID, bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class ClientSetup {

    // Unbound by default (GLFW_KEY_UNKNOWN)
    public static final KeyMapping DEBUG_KEY = new KeyMapping("key.opticore.debug", -1, "key.categories.opticore");

    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(DEBUG_KEY);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Drains every click queued since the last tick, and each click flips the flag, so two
        // presses within one tick leave it unchanged.
        while (DEBUG_KEY.consumeClick()) {
            FastAccessConfig.DEBUG_MODE = !FastAccessConfig.DEBUG_MODE;
        }
    }

    @SubscribeEvent
    public static void onDebugText(CustomizeGuiOverlayEvent.DebugText event) {
        if (!FastAccessConfig.DEBUG_MODE) return;
        event.getLeft().add("Opticore: culled " + CullingTracker.entitiesCulledThisFrame + " entities, kept "
                + CullingTracker.skippedLargeEntitiesThisFrame + " large entities by their wider box");
    }
}
