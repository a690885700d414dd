/*
 * Cancels block entity rendering at the head of the dispatcher's render call. In a shadow pass it
 * only drops block entities more than 32 blocks from the player. Otherwise it first drops those
 * whose grown box falls outside the frustum published in OpticoreCompat.currentFrustum. For block
 * entities that implement ICullableEntity, it then reuses a per-entity distance verdict and
 * recomputes it at most every CHECK_INTERVAL game ticks. The verdict and last-check tick are
 * stored on each block entity through that interface, so between checks the cached flag alone
 * decides.
 */
package com.example.opticore.mixin;

import com.example.opticore.api.ICullableEntity;
import com.example.opticore.compat.OpticoreCompat;
import com.example.opticore.config.FastAccessConfig;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BannerBlockEntity;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BedBlockEntity;
import net.minecraft.world.level.block.entity.BellBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.entity.ConduitBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BlockEntityRenderDispatcher.class, priority = 1500)
public abstract class MixinBlockEntityRenderDispatcher {

    /**
     * Game ticks between distance re-checks, which is half a second at the normal 20 ticks per
     * second.
     */
    private static final long CHECK_INTERVAL = 10;

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private <E extends BlockEntity> void performanceAddon$cullBlockEntity(E blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, CallbackInfo ci) {
        if (OpticoreCompat.isRenderingShadowPass()) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player != null) {
                // Distance is measured to the block centre, and 1024 is 32 squared, so a chest 40
                // blocks away (1600) is skipped in the shadow pass.
                double distSq = mc.player.distanceToSqr(blockEntity.getBlockPos().getX() + 0.5, blockEntity.getBlockPos().getY() + 0.5, blockEntity.getBlockPos().getZ() + 0.5);
                if (distSq > 1024.0) ci.cancel();
            }
            // Shadow passes return here whatever the distance, so they never touch the frustum
            // test or the cached cull flag.
            return;
        }

        BlockPos pos = blockEntity.getBlockPos();
        // The one-block box grows by 2 on each side to 5x5x5, so only block entities clear of the
        // view by that margin are dropped. When no frustum has been published yet, this test is
        // skipped.
        if (OpticoreCompat.currentFrustum != null && !OpticoreCompat.currentFrustum.isVisible(new AABB(pos).inflate(2.0))) { ci.cancel(); return; }

        Minecraft mc = Minecraft.getInstance();
        // Block entities without the interface have no cache to hold a verdict, so only the
        // frustum test applies to them.
        if (!(blockEntity instanceof ICullableEntity cullable)) return;
        ClientLevel level = mc.level;
        LocalPlayer player = mc.player;
        if (level == null || player == null) return;

        long currentTick = level.getGameTime();

        // With a last check at tick 100, ticks 100 to 109 reuse the stored flag and tick 110
        // recomputes it.
        if (currentTick - cullable.performanceAddon$getLastCheckTime() >= CHECK_INTERVAL) {
            double distSq = player.distanceToSqr(blockEntity.getBlockPos().getX() + 0.5, blockEntity.getBlockPos().getY() + 0.5, blockEntity.getBlockPos().getZ() + 0.5);
            FastAccessConfig.checkInit();
            int threshold = performanceAddon$getThreshold(blockEntity);

            // The comparison is strict, so a block entity exactly at the squared threshold stays
            // rendered.
            cullable.performanceAddon$setCulled(distSq > threshold);
            cullable.performanceAddon$setLastCheckTime(currentTick);
        }

        if (cullable.performanceAddon$isCulled()) {
            ci.cancel();
        }
    }

    /**
     * Picks a squared distance by type in a fixed order. In vanilla, furnaces are also container
     * block entities, so the machine test must come before the container test. Any type not listed
     * gets the storage distance.
     */
    private int performanceAddon$getThreshold(BlockEntity blockEntity) {
        if (blockEntity instanceof AbstractFurnaceBlockEntity || blockEntity instanceof ConduitBlockEntity || blockEntity instanceof BeaconBlockEntity) {
            return FastAccessConfig.MACHINE_DISTANCE_SQ;
        }
        if (blockEntity instanceof BaseContainerBlockEntity) {
            return FastAccessConfig.STORAGE_DISTANCE_SQ;
        }
        if (blockEntity instanceof SignBlockEntity ||
                blockEntity instanceof BannerBlockEntity ||
                blockEntity instanceof SkullBlockEntity ||
                blockEntity instanceof BedBlockEntity ||
                blockEntity instanceof CampfireBlockEntity ||
                blockEntity instanceof BellBlockEntity) {
            return FastAccessConfig.DECORATIVE_DISTANCE_SQ;
        }
        return FastAccessConfig.STORAGE_DISTANCE_SQ;
    }
}
