// Stand-in for Minecraft's BellBlockEntity.
package net.minecraft.world.level.block.entity;

public class BellBlockEntity extends BlockEntity {
}
