/*
 * A background thread repeatedly checks every entity the level lists for rendering, sleeping 50 ms
 * between passes. It publishes the ids of entities farther from the player than their type's
 * squared limit, and that limit shrinks while a shader pack is active. Passes run only while both
 * a level and a player exist. Other code, such as MixinLivingEntity, reads the concurrent id set
 * from the client thread while passes update it.
 */
package com.example.opticore.util;

import com.example.opticore.compat.OpticoreCompat;
import com.example.opticore.config.FastAccessConfig;

import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;

// Decides off the render thread which entities are past their cull distance.
public final class CullWorker {

    public static final Set<Integer> culledEntityIds = ConcurrentHashMap.newKeySet();

    /**
     * Read and written only inside the synchronized start, so repeated calls launch a single
     * thread.
     */
    private static boolean started = false;

    private CullWorker() {}

    public static synchronized void start() {
        if (started) return;
        started = true;

        Thread t = new Thread(CullWorker::run, "opticore-CullWorker");
        t.setDaemon(true);
        t.start();
    }

    private static void run() {
        while (true) {
            Minecraft mc = Minecraft.getInstance();
            ClientLevel level = mc.level;
            LocalPlayer player = mc.player;
            if (level != null && player != null) {
                try {
                    cullPass(level, player);
                } catch (ConcurrentModificationException ignored) {
                    // The level changed during the pass; the next pass runs on fresh data
                }
            }
            // An interrupt ends the thread for good, and start will not launch another, because
            // started stays true.
            try { Thread.sleep(50); } catch (InterruptedException e) { return; }
        }
    }

    private static void cullPass(ClientLevel level, LocalPlayer player) {
        FastAccessConfig.checkInit();
        // With a shader pack, cull closer by the shader cull percentage
        double scale = OpticoreCompat.isShaderPackInUse()
                ? FastAccessConfig.shaderCullMultiplier * FastAccessConfig.shaderCullMultiplier : 1.0;

        Set<Integer> culled = new HashSet<>();
        for (Entity entity : level.entitiesForRendering()) {
            // Squared distance is compared with a squared threshold. With a multiplier of 0.5 the
            // scale is 0.25, so a 64-block limit (4096) becomes 1024, which is 32 blocks.
            if (player.distanceToSqr(entity) > getThreshold(entity) * scale) culled.add(entity.getId());
        }
        // Retaining and then adding, rather than clearing first, keeps ids that are culled in both
        // passes present throughout, so a reader never sees them briefly missing.
        culledEntityIds.retainAll(culled);
        culledEntityIds.addAll(culled);
    }

    private static int getThreshold(Entity entity) {
        if (entity instanceof ArmorStand) return FastAccessConfig.ARMOR_STAND_DISTANCE_SQ;
        if (entity instanceof ItemEntity) return FastAccessConfig.DROPPED_ITEM_DISTANCE_SQ;
        // Enemy is tested before Mob, so a hostile mob gets the hostile distance rather than the
        // passive one.
        if (entity instanceof Enemy) return FastAccessConfig.HOSTILE_MOB_DISTANCE_SQ;
        if (entity instanceof Mob) return FastAccessConfig.PASSIVE_MOB_DISTANCE_SQ;
        return FastAccessConfig.MISC_ENTITY_DISTANCE_SQ;
    }
}
