package com.example.opticore.config;

/**
 * Controls how async visibility truncation depth is calculated for shader packs.
 * <ul>
 *   <li>{@link #AUTO}   — scales automatically based on CPU thread count; spare cores get a
 *       deeper (more accurate) cull, weaker machines use a wider (safer) cull.</li>
 *   <li>{@link #MANUAL} — uses a fixed percentage entered by the player in config.</li>
 * </ul>
 */
public enum CullMode {

    /**
     * Automatic mode. Truncation scales with available logical processors:
     * more cores = spare CPU time for accurate graph traversal = can cull closer;
     * fewer cores = use wider percentage to stay safe on lower-end machines.
     */
    AUTO {
        @Override
        public String toString() { return "Automatic (CPU)"; }
    },

    /**
     * Manual mode. Truncation is set by {@code manualShaderCullPercentage} (0–100).
     * Only relevant when a shader pack is active; ignored otherwise.
     */
    MANUAL {
        @Override
        public String toString() { return "Manual (Custom %)"; }
    };

    /**
     * When {@link #AUTO} is active, computes the best truncation percentage for the
     * current machine based on available logical threads.
     *
     * <ul>
     *   <li>4 threads or fewer → 35%</li>
     *   <li>5–8 threads → 25%</li>
     *   <li>9+ threads → 10% (just 10% closer)</li>
     * </ul>
     *
     * @return the percentage (0–100) to use for shader culling
     */
    public static int computeAutoPercentage() {
        int threads = Runtime.getRuntime().availableProcessors();
        // These are the same thresholds as the AUTO branch of FastAccessConfig.updateCache, which
        // stores 1 − pct/100 (35 → 0.65). Change both together.
        if (threads <= 4)  return 35;
        if (threads <= 8)  return 25;
        return 10;
    }

    public static CullMode fromString(String s) {
        try {
            // valueOf matches constant names, not the toString labels, so "manual" parses but
            // "Manual (Custom %)" does not. Null or unknown input falls back to AUTO.
            return CullMode.valueOf(s.toUpperCase());
        } catch (Exception e) {
            return AUTO;
        }
    }
}
