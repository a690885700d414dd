// Stand-in for Minecraft's ConduitBlockEntity.
package net.minecraft.world.level.block.entity;

public class ConduitBlockEntity extends BlockEntity {
}
