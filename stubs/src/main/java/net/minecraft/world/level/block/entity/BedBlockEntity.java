// Stand-in for Minecraft's BedBlockEntity.
package net.minecraft.world.level.block.entity;

public class BedBlockEntity extends BlockEntity {
}
