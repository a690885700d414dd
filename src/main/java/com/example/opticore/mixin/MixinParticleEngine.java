/*
 * When AGGRESSIVE_PARTICLE_CULLING is on, wraps each particle draw in the engine's render loop. It
 * drops particles beyond a distance cutoff, and drops translucent-sheet particles past a cap
 * counted per render call. The head hook loads the config and zeroes the count before any particle
 * in that call is drawn.
 */
package com.example.opticore.mixin;

import com.example.opticore.config.FastAccessConfig;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.Predicate;

import net.minecraft.client.Camera;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.culling.Frustum;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ParticleEngine.class)
public abstract class MixinParticleEngine {
    /**
     * Translucent particles let through so far in the current render call; zeroed at the head of
     * each call.
     */
    @Unique
    private int opticore$translucentCount;

    private static final String RENDER = "render(Lnet/minecraft/client/renderer/LightTexture;Lnet/minecraft/client/Camera;FLnet/minecraft/client/renderer/culling/Frustum;Ljava/util/function/Predicate;)V";

    @Inject(method = RENDER, at = @At("HEAD"))
    private void opticore$resetParticleCount(LightTexture lightTexture, Camera camera, float partialTick, Frustum frustum, Predicate<ParticleRenderType> renderTypePredicate, CallbackInfo ci) {
        FastAccessConfig.checkInit();
        opticore$translucentCount = 0;
    }

    @Redirect(method = RENDER, at = @At(value = "INVOKE", target = "Lnet/minecraft/client/particle/Particle;render(Lcom/mojang/blaze3d/vertex/VertexConsumer;Lnet/minecraft/client/Camera;F)V"))
    private void opticore$cullParticle(Particle particle, VertexConsumer buffer, Camera camera, float partialTick) {
        if (FastAccessConfig.AGGRESSIVE_PARTICLE_CULLING) {
            // distanceToSqr gives squared blocks, so the cutoff is compared in squared units as
            // well: a 32-block cutoff is held as 1024, and no square root is taken.
            if (particle.getPos().distanceToSqr(camera.getPosition()) > FastAccessConfig.PARTICLE_DISTANCE_CUTOFF_SQ) return;
            // The && means only translucent particles that are still within range raise the count;
            // with a cap of 100, the 101st and later are skipped.
            if (particle.getRenderType() == ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT
                    && ++opticore$translucentCount > FastAccessConfig.TRANSLUCENT_PARTICLE_CAP) return;
        }
        particle.render(buffer, camera, partialTick);
    }
}
