package com.example.opticore.config;

public class FastAccessConfig {

    // Default to 4096 (64*64)
    public static int PASSIVE_MOB_DISTANCE_SQ = 4096;
    /**
     * These defaults match the PerformanceConfig defaults and are used until updateCache runs.
     */
    public static int HOSTILE_MOB_DISTANCE_SQ = 4096;

    // Faster strict cull for light entities
    public static int ARMOR_STAND_DISTANCE_SQ = 1024; // 32 blocks
    public static int DROPPED_ITEM_DISTANCE_SQ = 1024; // 32 blocks
    public static int MISC_ENTITY_DISTANCE_SQ = 4096;

    public static int STORAGE_DISTANCE_SQ = 4096;
    public static int DECORATIVE_DISTANCE_SQ = 4096;
    public static int MACHINE_DISTANCE_SQ = 4096;

    public static boolean AGGRESSIVE_PARTICLE_CULLING = true;
    public static boolean DISABLE_DISTANT_ANIMATIONS = true;
    public static boolean DISABLE_DISTANT_SHADOWS = true;

    public static int PARTICLE_DISTANCE_CUTOFF_SQ = 256; // 16 blocks (squared)
    public static int TRANSLUCENT_PARTICLE_CAP = 150;

    // Shader cull multiplier — computed from config or auto-detection
    public static double shaderCullMultiplier = 0.75;

    // ===== Load Stabilizer fields =====
    public static boolean ENABLE_LOAD_STABILIZER = true;
    public static boolean isStutterRisk = false;
    /** True while MC's async chunk-worker queue has backlog. */
    public static volatile boolean chunkLoadingBusy = false;
    /** Opticore Debug Overlay Mode */
    public static boolean DEBUG_MODE = false;

    // Ensure config is loaded before we try to read values
    public static boolean initialized = false;
    /**
     * initialized is set only after updateCache returns, so if reading the config throws, the next
     * call tries again.
     */
    public static void checkInit() {
        if (!initialized) {
            updateCache();
            initialized = true;
        }
    }

    public static void updateCache() {
        // These config values are already squared distances and are copied as they are.
        PASSIVE_MOB_DISTANCE_SQ  = PerformanceConfig.PASSIVE_MOB_DISTANCE.get();
        HOSTILE_MOB_DISTANCE_SQ  = PerformanceConfig.HOSTILE_MOB_DISTANCE.get();
        ARMOR_STAND_DISTANCE_SQ  = PerformanceConfig.ARMOR_STAND_DISTANCE.get();
        DROPPED_ITEM_DISTANCE_SQ = PerformanceConfig.DROPPED_ITEM_DISTANCE.get();
        MISC_ENTITY_DISTANCE_SQ  = PerformanceConfig.MISC_ENTITY_DISTANCE.get();
        STORAGE_DISTANCE_SQ  = PerformanceConfig.STORAGE_DISTANCE.get();
        DECORATIVE_DISTANCE_SQ = PerformanceConfig.DECORATIVE_DISTANCE.get();
        MACHINE_DISTANCE_SQ  = PerformanceConfig.MACHINE_DISTANCE.get();

        AGGRESSIVE_PARTICLE_CULLING  = PerformanceConfig.AGGRESSIVE_PARTICLE_CULLING.get();
        DISABLE_DISTANT_ANIMATIONS   = PerformanceConfig.DISABLE_DISTANT_ANIMATIONS.get();
        DISABLE_DISTANT_SHADOWS      = PerformanceConfig.DISABLE_DISTANT_SHADOWS.get();

        int pDist = PerformanceConfig.PARTICLE_DISTANCE_CUTOFF.get();
        // The config holds blocks and the cache holds the square, e.g. 16 → 256. The 4–256 range
        // caps it at 65536.
        PARTICLE_DISTANCE_CUTOFF_SQ = pDist * pDist;

        TRANSLUCENT_PARTICLE_CAP = PerformanceConfig.TRANSLUCENT_PARTICLE_CAP.get();

        // Any string other than a case-insensitive "manual" takes the AUTO branch.
        CullMode mode = CullMode.fromString(PerformanceConfig.SHADER_CULL_MODE.get());
        if (mode == CullMode.MANUAL) {
            // The value is clamped again here. 25% gives 0.75, 0 gives 1.0 and 100 gives 0.0.
            int pct = Math.max(0, Math.min(100, PerformanceConfig.MANUAL_SHADER_CULL_PERCENTAGE.get()));
            shaderCullMultiplier = 1.0 - (pct / 100.0);
        } else {
            // AUTO: scale cull depth based on available CPU threads
            int threads = Runtime.getRuntime().availableProcessors();
            // Each multiplier equals 1 − CullMode.computeAutoPercentage()/100 for the same thread
            // count.
            if (threads <= 4) {
                shaderCullMultiplier = 0.65; // low-core: wider safety margin
            } else if (threads <= 8) {
                shaderCullMultiplier = 0.75; // mid-core: 25% closer (default)
            } else {
                shaderCullMultiplier = 0.90; // many-core: deep truncation, just 10% closer
            }
        }
    }
}
