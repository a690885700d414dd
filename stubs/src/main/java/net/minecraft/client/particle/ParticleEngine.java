// Stand-in for Minecraft's ParticleEngine (with NeoForge's render signature).
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.culling.Frustum;

public class ParticleEngine {
    public final List<Particle> particles = new ArrayList<>();

    public void render(LightTexture lightTexture, Camera camera, float partialTick, Frustum frustum, Predicate<ParticleRenderType> renderTypePredicate) {
        for (Particle particle : particles) {
            if (renderTypePredicate.test(particle.getRenderType())) {
                // Ignores the frustum and passes a null buffer, whereas NeoForge's engine skips
                // particles outside the frustum.
                particle.render(null, camera, partialTick);
            }
        }
    }
}
