// Stand-in for Minecraft's EntityRenderDispatcher: records the entities and shadows it drew.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelReader;

public class EntityRenderDispatcher {
    public static final List<Entity> shadowsDrawn = new ArrayList<>();
    public final List<Entity> drawn = new ArrayList<>();

    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        drawn.add(entity);
        // Records a shadow for every entity, whereas Minecraft skips shadows when they are turned
        // off in options or the entity is invisible.
        renderShadow(poseStack, buffer, entity, 1.0F, partialTick, entity.level(), 0.5F);
    }

    private static void renderShadow(PoseStack poseStack, MultiBufferSource buffer, Entity entity, float weight, float partialTicks, LevelReader level, float size) {
        shadowsDrawn.add(entity);
    }
}
