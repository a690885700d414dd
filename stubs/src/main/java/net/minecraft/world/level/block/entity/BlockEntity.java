// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BlockEntity {
    protected BlockPos worldPosition = new BlockPos(0, 0, 0);

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public void setPosition(BlockPos pos) {
        worldPosition = pos;
    }
}
