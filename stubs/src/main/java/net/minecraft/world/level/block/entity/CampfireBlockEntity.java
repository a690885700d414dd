// Stand-in for Minecraft's CampfireBlockEntity.
package net.minecraft.world.level.block.entity;

public class CampfireBlockEntity extends BlockEntity {
}
