// Stand-in for Minecraft's LevelRenderer: compiles dirty sections, then draws entities, block entities and particles.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class LevelRenderer {
    public final SectionRenderDispatcher sectionRenderDispatcher = new SectionRenderDispatcher();
    public final List<SectionRenderDispatcher.RenderSection> visibleSections = new ArrayList<>();

    public void renderLevel(DeltaTracker deltaTracker, boolean renderBlockOutline, Camera camera, GameRenderer gameRenderer, LightTexture lightTexture, Matrix4f frustumMatrix, Matrix4f projectionMatrix) {
        Minecraft mc = Minecraft.getInstance();
        Vec3 cam = camera.getPosition();
        Frustum frustum = new Frustum(frustumMatrix, projectionMatrix);
        frustum.prepare(cam.x, cam.y, cam.z);
        sectionRenderDispatcher.compiled = 0;
        mc.entityRenderDispatcher.drawn.clear();
        EntityRenderDispatcher.shadowsDrawn.clear();
        mc.blockEntityRenderDispatcher.drawn.clear();
        compileSections(camera);
        PoseStack poseStack = new PoseStack();
        // Draws every entity with none of the frustum or shouldRender tests that Minecraft's
        // renderer applies.
        for (Entity entity : mc.level.entitiesForRendering()) {
            Vec3 pos = entity.position();
            mc.entityRenderDispatcher.render(entity, pos.x - cam.x, pos.y - cam.y, pos.z - cam.z, 0.0F, 1.0F, poseStack, null, 15728880);
        }
        for (BlockEntity blockEntity : mc.level.blockEntities) {
            // Block entities likewise skip Minecraft's visibility checks.
            mc.blockEntityRenderDispatcher.render(blockEntity, 1.0F, poseStack, null);
        }
        mc.particleEngine.render(lightTexture, camera, 1.0F, frustum, type -> true);
    }

    private void compileSections(Camera camera) {
        for (SectionRenderDispatcher.RenderSection section : visibleSections) {
            if (section.isDirty()) {
                section.rebuildSectionAsync(sectionRenderDispatcher);
                section.setNotDirty();
            }
        }
    }

    public String getSectionStatistics() {
        int pending = (int) visibleSections.stream().filter(SectionRenderDispatcher.RenderSection::isDirty).count();
        // D, pU and aB are fixed text here, not live counts as in Minecraft's F3 line.
        return String.format("C: %d/%d D: 12, pC: %03d, pU: 00, aB: 00", visibleSections.size(), visibleSections.size(), pending);
    }
}
