// Stand-in for Minecraft's AbstractFurnaceBlockEntity.
package net.minecraft.world.level.block.entity;

public class AbstractFurnaceBlockEntity extends BaseContainerBlockEntity {
}
