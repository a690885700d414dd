// Stand-in for Minecraft's BeaconBlockEntity.
package net.minecraft.world.level.block.entity;

public class BeaconBlockEntity extends BlockEntity {
}
