/*
 * Updates frame-wide state at the start of each renderLevel. It marks chunk loading busy when
 * sections compiled since the last reset. It derives a stutter-risk flag from pending compile and
 * upload counts parsed from the section statistics text. It resets per-frame counters and
 * publishes a frustum built from the frame's matrices and camera, which the entity and block
 * entity mixins read. It also redirects the dirty check in compileSections, so a dirty section
 * compiles only while ChunkThrottleManager allows it, and each accepted section is counted.
 */
package com.example.opticore.mixin;

import com.example.opticore.chunk.ChunkThrottleManager;
import com.example.opticore.compat.OpticoreCompat;
import com.example.opticore.config.FastAccessConfig;
import com.example.opticore.util.CullingTracker;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = LevelRenderer.class, priority = 1500)
public abstract class MixinLevelRenderer {
    /**
     * Exposes LevelRenderer's section statistics debug text, which is parsed below.
     */
    @Shadow
    public abstract String getSectionStatistics();

    @Inject(method = "renderLevel", at = @At("HEAD"), require = 0)
    private void performanceAddon$resetChunkBudget(DeltaTracker deltaTracker, boolean renderBlockOutline, Camera camera, GameRenderer gameRenderer, LightTexture lightTexture, Matrix4f positionMatrix, Matrix4f projectionMatrix, CallbackInfo ci) {
        // This is read before resetFrameCounter below, so it reflects the compilations of the
        // previous frame.
        FastAccessConfig.chunkLoadingBusy = ChunkThrottleManager.compilationsThisFrame > 0;

        // Only check when the load stabilizer is on
        if (FastAccessConfig.ENABLE_LOAD_STABILIZER) {
            int pending = 0;
            int upload = 0;
            try {
                String stats = getSectionStatistics();
                // Reads the number after a key up to the next comma or the end. For "pC: 12, pU:
                // 3" this gives 12 and 3. A missing key leaves 0, and a parse error is swallowed,
                // keeping whatever was read before it.
                int pIdx = stats.indexOf("pC: ");
                if (pIdx != -1) {
                    int pEnd = stats.indexOf(',', pIdx);
                    if (pEnd == -1) pEnd = stats.length();
                    pending = Integer.parseInt(stats.substring(pIdx + 4, pEnd).trim());
                }
                int uIdx = stats.indexOf("pU: ");
                if (uIdx != -1) {
                    int uEnd = stats.indexOf(',', uIdx);
                    if (uEnd == -1) uEnd = stats.length();
                    upload = Integer.parseInt(stats.substring(uIdx + 4, uEnd).trim());
                }
            } catch (Exception ignored) {
            }

            // The flag is set above 50 and cleared only when both counts are below 10. Between
            // those bounds it keeps its last value, so a frame with 30 pending and 5 uploads
            // changes nothing.
            if (pending > 50 || upload > 50) {
                FastAccessConfig.isStutterRisk = true;
            } else if (pending < 10 && upload < 10) {
                FastAccessConfig.isStutterRisk = false;
            }
        } else {
            FastAccessConfig.isStutterRisk = false;
        }

        ChunkThrottleManager.resetFrameCounter();
        CullingTracker.reset();

        // A fresh frustum is built every frame, so the cull tests use this frame's camera rather
        // than the last one.
        Frustum frustum = new Frustum(positionMatrix, projectionMatrix);
        frustum.prepare(camera.getPosition().x, camera.getPosition().y, camera.getPosition().z);
        OpticoreCompat.currentFrustum = frustum;
    }

    @Redirect(method = "compileSections", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/chunk/SectionRenderDispatcher$RenderSection;isDirty()Z"), require = 0)
    private boolean performanceAddon$throttleCompile(SectionRenderDispatcher.RenderSection section) {
        // Returning false makes compileSections pass over the section this time. The section's own
        // dirty flag is left untouched, so a later frame can still compile it.
        if (!section.isDirty() || !ChunkThrottleManager.canCompile()) return false;
        ChunkThrottleManager.onChunkCompiled();
        return true;
    }
}
