// Stand-in for Minecraft's BannerBlockEntity.
package net.minecraft.world.level.block.entity;

public class BannerBlockEntity extends BlockEntity {
}
