package com.example.opticore.compat;

import java.lang.reflect.Method;

import net.neoforged.fml.ModList;

/**
 * Safe compat layer for Distant Horizons.
 * <p>
 * DH is <b>never</b> a hard dependency — this class only touches its API
 * when {@code IS_DH_PRESENT} is true. All reflection is deferred to {@link #init()}
 * so the JVM never loads DH classes when DH is absent.
 */
public final class DHCompatHelper {

    /** Whether Distant Horizons is loaded, so the rest of the mod can skip DH logic. */
    public static final boolean IS_DH_PRESENT = ModList.get().isLoaded("distanthorizons");

    // -------------------------------------------------------------------------
    // Volatile flag — set true once init() has run, whether or not it succeeded.
    // -------------------------------------------------------------------------
    private static volatile boolean resolved = false;

    // Last result of the DH rendering query.
    private static volatile boolean lodRenderingActiveCache = false;

    // Reflected DH handles — null until init() runs (only when DH is present).
    private static Object dhApiInstance = null;
    private static Method isRendering = null;   // DhApi.isDhRendering()

    private DHCompatHelper() {}

    // -------------------------------------------------------------------------
    // Initialization — deferred so the JVM never loads DH when DH is absent.
    // -------------------------------------------------------------------------
    private static synchronized void init() {
        if (resolved) return;   // another thread already beat us — fine
        try {
            // Class.forName avoids a static-init dependency at class-load time.
            Class<?> apiClass = Class.forName("com.seibel.distanthorizons.api.DhApi");
            dhApiInstance = apiClass.getField("INSTANCE").get(null);
            isRendering = apiClass.getMethod("isDhRendering");
            isRendering.setAccessible(true);
        } catch (Throwable t) {
            // DH partially or fully absent — disable compat gracefully.
            dhApiInstance = null;
            // Both are cleared because a failure after INSTANCE was read would otherwise leave
            // dhApiInstance set with no method. The null check below treats either null as
            // unresolved.
            isRendering   = null;
        } finally {
            // Always mark resolved so we don't retry on every frame.
            resolved = true;
        }
    }

    // -------------------------------------------------------------------------
    // Public API — always checks IS_DH_PRESENT first so we never call init()
    // when DH is absent.
    // -------------------------------------------------------------------------

    /**
     * Returns {@code true} if Distant Horizons LOD rendering is currently active.
     * Always returns {@code false} when DH is not installed, and {@code true}
     * when DH is installed but its API could not be resolved or queried.
     */
    public static boolean isLODRenderingActive() {
        if (!IS_DH_PRESENT) return false;

        // Unlocked fast path: init() checks again under the lock. Because resolved is volatile and
        // written after the handles are set, a thread that reads it as true also sees the handles.
        if (!resolved) {
            init();
        }

        // The cache is not written on this path; it only holds the outcome of invoke attempts.
        if (dhApiInstance == null || isRendering == null) return true;

        try {
            // Boolean.TRUE.equals turns a null or non-Boolean result into false instead of
            // throwing.
            lodRenderingActiveCache = Boolean.TRUE.equals(isRendering.invoke(dhApiInstance));
        } catch (Throwable ignored) {
            // If the API call fails assume DH is active for safety.
            lodRenderingActiveCache = true;
        }
        return lodRenderingActiveCache;
    }
}
