/*
 * Gives every block entity the cull flag and last-check time of ICullableEntity as two plain
 * fields, read and written through the interface's accessors with no synchronization.
 */
package com.example.opticore.mixin;

import com.example.opticore.api.ICullableEntity;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(BlockEntity.class)
public abstract class MixinBlockEntity implements ICullableEntity {
    @Unique
    private boolean performanceAddon$culled = false;
    /**
     * Half of Long.MIN_VALUE leaves headroom: a difference such as 1000 minus this value stays a
     * large positive number, whereas 1000 minus Long.MIN_VALUE itself would wrap to a negative.
     */
    @Unique
    private long performanceAddon$lastCheckTime = Long.MIN_VALUE / 2; // never checked: the first render checks

    @Override
    public boolean performanceAddon$isCulled() {
        return performanceAddon$culled;
    }

    @Override
    public void performanceAddon$setCulled(boolean culled) {
        performanceAddon$culled = culled;
    }

    @Override
    public long performanceAddon$getLastCheckTime() {
        return performanceAddon$lastCheckTime;
    }

    @Override
    public void performanceAddon$setLastCheckTime(long time) {
        performanceAddon$lastCheckTime = time;
    }
}
