// Stand-in for the Minecraft client: ticks the world, renders frames (camera looking along +Z) and builds the F3 text.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    public final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        // Ticks the level and player with no null check, whereas Minecraft's client skips the
        // world tick when no level is loaded.
        level.tick();
        player.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public void renderFrame() {
        Camera camera = new Camera();
        Vec3 pos = player.position();
        camera.setPosition(new Vec3(pos.x, pos.y + 1.62, pos.z));
        Matrix4f view = new Matrix4f().rotateY((float) Math.PI);
        // Uses a fixed 70-degree view at 16:9, whereas Minecraft takes the field of view and
        // aspect ratio from its options and window.
        Matrix4f projection = new Matrix4f().setPerspective((float) Math.toRadians(70), 16F / 9F, 0.05F, 1024F);
        levelRenderer.renderLevel(null, false, camera, new GameRenderer(), new LightTexture(), view, projection);
    }

    public List<String> debugText() {
        List<String> left = new ArrayList<>(List.of("Minecraft 1.21.1 (stand-in)", levelRenderer.getSectionStatistics()));
        return NeoForge.EVENT_BUS.post(new CustomizeGuiOverlayEvent.DebugText(left, new ArrayList<>())).getLeft();
    }
}
