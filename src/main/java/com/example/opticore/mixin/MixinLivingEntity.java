/*
 * On the client, cancels a living entity's walk-animation update while CullWorker lists its id as
 * beyond its cull distance, but only when DISABLE_DISTANT_ANIMATIONS is on.
 */
package com.example.opticore.mixin;

import com.example.opticore.config.FastAccessConfig;
import com.example.opticore.util.CullWorker;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class MixinLivingEntity {
    @Inject(method = "calculateEntityAnimation", at = @At("HEAD"), cancellable = true)
    private void opticore$skipDistantAnimation(boolean includeHeight, CallbackInfo ci) {
        if (!FastAccessConfig.DISABLE_DISTANT_ANIMATIONS) return;
        LivingEntity self = (LivingEntity) (Object) this;
        // The id set is refilled by the worker thread every 50 ms or so, so an entity may skip or
        // resume animating a little after it crosses its distance.
        if (self.level().isClientSide() && CullWorker.culledEntityIds.contains(self.getId())) ci.cancel();
    }
}
