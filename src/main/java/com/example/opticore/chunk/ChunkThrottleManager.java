/*
 * Keeps a per-tick budget of chunk compilations that shrinks as the local player moves faster.
 * Each client post-tick, while a player and level exist, the counter is reset and the budget is
 * chosen from one of three config values by horizontal speed. canCompile and onChunkCompiled share
 * that counter, so a compile counts against the budget only if onChunkCompiled is called for it.
 * The first tick in a session also starts a one-off thread that lowers worker thread priorities;
 * logging out resets every piece of state.
 */
package com.example.opticore.chunk;

import com.example.opticore.PerformanceOverlayMod;
import com.example.opticore.config.PerformanceConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = PerformanceOverlayMod.MOD_ID, bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class ChunkThrottleManager {

    /**
     * Volatile so threads other than the client tick thread see the budget and counter written by
     * the tick handler; the increment in onChunkCompiled is a read then a write, not an atomic
     * update.
     */
    public static volatile int maxChunksPerFrame = 10;
    public static volatile int compilationsThisFrame = 0;

    /**
     * Only read and written inside the tick and logout handlers, which is why it is not volatile.
     */
    private static boolean chunkWorkersDemoted = false;

    public static void resetFrameCounter() {
        compilationsThisFrame = 0;
    }

    public static boolean canCompile() {
        return compilationsThisFrame < maxChunksPerFrame;
    }

    public static void onChunkCompiled() {
        compilationsThisFrame++;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Only act once per tick, in the post phase
        Minecraft mc = Minecraft.getInstance();
        // With no player or level the counter is not reset, so it keeps its last value until a
        // world is loaded.
        if (mc.player == null || mc.level == null) return;

        resetFrameCounter();

        LocalPlayer player = mc.player;
        double vx = player.getDeltaMovement().x;
        double vz = player.getDeltaMovement().z;
        // Squared speed avoids a square root; thresholds 1.0 and 0.1 equal 1 and about 0.32 blocks
        // per tick. Example: vx = 0.3, vz = 0.3 gives 0.18, which picks the sprinting budget.
        double speedSq = vx * vx + vz * vz;

        if (speedSq > 1.0) {
            maxChunksPerFrame = PerformanceConfig.CHUNK_UPDATES_ELYTRA.get();
        } else if (speedSq > 0.1) {
            maxChunksPerFrame = PerformanceConfig.CHUNK_UPDATES_SPRINTING.get();
        } else {
            maxChunksPerFrame = PerformanceConfig.CHUNK_UPDATES_RESTING.get();
        }

        // Runs the demotion once per session; the flag is cleared on logout so the next login
        // scans again.
        if (!chunkWorkersDemoted) {
            demoteChunkWorkerThreads();
            chunkWorkersDemoted = true;
        }
    }

    @SubscribeEvent
    public static void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent event) {
        chunkWorkersDemoted = false;
        // 10 matches the default of the resting budget in the config screen.
        maxChunksPerFrame = 10;
        compilationsThisFrame = 0;
    }

    // Lowers the priority of chunk/render worker threads after a short delay
    private static void demoteChunkWorkerThreads() {
        Thread t = new Thread(() -> {
            // The two-second wait lets worker threads created after joining exist before the scan;
            // an interrupt just ends the wait early.
            try { Thread.sleep(2000); } catch (InterruptedException ignored) {}

            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                String name = thread.getName().toLowerCase();
                boolean isWorker = name.contains("chunk")
                        || name.contains("render worker")
                        || name.contains("worker-")
                        || name.contains("io-worker");

                // NORM_PRIORITY - 2 is 3 and MIN_PRIORITY + 1 is 2, so the new priority is 3;
                // threads already at 3 or below are skipped.
                if (isWorker && thread.getPriority() > Thread.NORM_PRIORITY - 2 && thread.isAlive()) {
                    thread.setPriority(Math.max(Thread.MIN_PRIORITY + 1, Thread.NORM_PRIORITY - 2));
                }
            }
        }, "opticore-ThreadDemotion");

        // Daemon, so this short-lived scan never keeps the JVM from exiting.
        t.setDaemon(true);
        t.setPriority(Thread.NORM_PRIORITY);
        t.start();
    }
}
