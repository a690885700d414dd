// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    public final WalkAnimationState walkAnimation = new WalkAnimationState();

    @Override
    public void tick() {
        super.tick();
        calculateEntityAnimation(false);
    }

    public void calculateEntityAnimation(boolean includeHeight) {
        Vec3 motion = getDeltaMovement();
        // Ignores includeHeight; Minecraft adds vertical motion when it is true.
        float distance = (float) Math.sqrt(motion.x * motion.x + motion.z * motion.z);
        walkAnimation.update(Math.min(distance * 4.0F, 1.0F), 0.4F);
    }
}
