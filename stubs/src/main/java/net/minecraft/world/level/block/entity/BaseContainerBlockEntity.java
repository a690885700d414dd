// Stand-in for Minecraft's BaseContainerBlockEntity.
package net.minecraft.world.level.block.entity;

public class BaseContainerBlockEntity extends BlockEntity {
}
