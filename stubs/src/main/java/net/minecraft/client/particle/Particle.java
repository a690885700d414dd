// Stand-in for Minecraft's Particle.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {
    protected double x, y, z;

    /**
     * Minecraft's constructor also takes the ClientLevel; none is kept.
     */
    protected Particle(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public abstract void render(VertexConsumer buffer, Camera camera, float partialTick);

    public abstract ParticleRenderType getRenderType();

    public Vec3 getPos() {
        return new Vec3(x, y, z);
    }
}
