/*
 * Mod entry point: the loader builds it with the mod event bus and container, and the constructor
 * starts the shared cull worker, hooks key-mapping registration onto the mod bus, registers the
 * client config, and installs a factory that builds the settings screen on top of whatever screen
 * opened it.
 */
package com.example.opticore;

import com.example.opticore.client.ClientSetup;
import com.example.opticore.client.ConfigScreenBuilder;
import com.example.opticore.config.PerformanceConfig;
import com.example.opticore.util.CullWorker;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(PerformanceOverlayMod.MOD_ID)
public class PerformanceOverlayMod {
    public static final String MOD_ID = "opticore";

    public PerformanceOverlayMod(IEventBus modEventBus, ModContainer modContainer) {
        // Start shared background cull worker
        CullWorker.start();

        // Register client lifecycle hooks (key mapping registration)
        modEventBus.addListener(ClientSetup::onRegisterKeyMappings);

        // Binds PerformanceConfig.SPEC to this client config file; the screen factory below reads
        // and writes values of this same spec.
        modContainer.registerConfig(ModConfig.Type.CLIENT, PerformanceConfig.SPEC, "opticore-client.toml");
        
        // Register Config Screen Factory for Cloth Config / NeoForge
        modContainer.registerExtensionPoint(IConfigScreenFactory.class, (mc, screen) -> 
            ConfigScreenBuilder.createConfigScreen(screen));
    }
}
