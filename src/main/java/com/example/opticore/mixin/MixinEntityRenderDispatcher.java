/*
 * Cancels entity renders and entity shadows at the head of the dispatcher's calls. For render, the
 * checks run in order. Nothing is culled while LOD rendering is active. A shadow pass culls only
 * by distance. Players, the ender dragon and the wither are always kept. With Distant Horizons
 * loaded, so is any entity that would render at unlimited distance. The rest face a frustum test
 * with a grown box, then a lookup in CullWorker's set of culled ids. CullingTracker counters
 * change only in debug mode.
 */
package com.example.opticore.mixin;

import com.example.opticore.compat.DHCompatHelper;
import com.example.opticore.compat.OpticoreCompat;
import com.example.opticore.config.FastAccessConfig;
import com.example.opticore.util.CullWorker;
import com.example.opticore.util.CullingTracker;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EntityRenderDispatcher.class, priority = 1500)
public abstract class MixinEntityRenderDispatcher {
    @Inject(method = "render", at = @At("HEAD"), cancellable = true, require = 0)
    private <E extends Entity> void opticore$cullEntity(E entity, double x, double y, double z, float yaw, float tickDelta, PoseStack matrices, MultiBufferSource vertexConsumers, int light, CallbackInfo ci) {
        if (DHCompatHelper.isLODRenderingActive()) return;

        if (OpticoreCompat.isRenderingShadowPass()) {
            Minecraft mc = Minecraft.getInstance();
            // 1024 is 32 blocks squared.
            if (mc.player != null && mc.player.distanceToSqr(entity) > 1024.0) ci.cancel();
            return;
        }

        if (entity instanceof Player || entity instanceof EnderDragon || entity instanceof WitherBoss) return;
        // An entity that agrees to render at Double.MAX_VALUE squared distance has no distance
        // limit, so it is left to draw.
        if (OpticoreCompat.IS_DH_LOADED && entity.shouldRenderAtSqrDistance(Double.MAX_VALUE)) return;

        if (OpticoreCompat.currentFrustum != null) {
            AABB box = entity.getBoundingBox();
            // A 1x2x1 mob has volume 2 and gets a 2-block margin. A 5x5x5 entity has volume 125
            // and gets a 12-block margin, so large models that overhang their box are not clipped
            // early.
            double volume = box.getXsize() * box.getYsize() * box.getZsize();

            if (volume > 64.0) {
                box = box.inflate(12.0);
                // Counts large entities that are kept only because of the wider margin, since
                // their raw box is out of view.
                if (FastAccessConfig.DEBUG_MODE && OpticoreCompat.currentFrustum.isVisible(box) && !OpticoreCompat.currentFrustum.isVisible(entity.getBoundingBox())) {
                    CullingTracker.skippedLargeEntitiesThisFrame++;
                }
            } else {
                box = box.inflate(2.0);
            }
            if (!OpticoreCompat.currentFrustum.isVisible(box)) {
                if (FastAccessConfig.DEBUG_MODE) CullingTracker.entitiesCulledThisFrame++;
                ci.cancel();
                return;
            }
        }

        // Entities that pass the frustum test are still dropped when their id is in
        // CullWorker.culledEntityIds.
        if (CullWorker.culledEntityIds.contains(entity.getId())) {
            if (FastAccessConfig.DEBUG_MODE) CullingTracker.entitiesCulledThisFrame++;
            ci.cancel();
        }
    }

    @Inject(method = "renderShadow", at = @At("HEAD"), cancellable = true, require = 0)
    private static void opticore$cullShadow(PoseStack matrices, MultiBufferSource vertexConsumers, Entity entity, float opacity, float tickDelta, LevelReader world, float radius, CallbackInfo ci) {
        if (DHCompatHelper.isLODRenderingActive()) return;
        if (FastAccessConfig.DISABLE_DISTANT_SHADOWS) {
            Minecraft mc = Minecraft.getInstance();
            // 256 is 16 blocks squared. Only the shadow is skipped, and the entity itself still
            // renders.
            if (mc.player != null && mc.player.distanceToSqr(entity) > 256.0) ci.cancel();
        }
    }
}
