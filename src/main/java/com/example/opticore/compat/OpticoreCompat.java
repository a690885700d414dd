/*
 * Holds render state shared with the mixins and answers two Iris questions: whether a shader pack
 * is active and whether the shadow pass is rendering. The first query resolves the reflected
 * handles once under a lock. Later queries only invoke those handles, and a missing API or a
 * failed call reads as false.
 */
package com.example.opticore.compat;

import java.lang.reflect.Method;

import net.minecraft.client.renderer.culling.Frustum;

// Per-frame render state, and Iris's API v0 reached only by reflection (false when Iris is absent).
public final class OpticoreCompat {

    public static final boolean IS_DH_LOADED = DHCompatHelper.IS_DH_PRESENT;

    // Set each frame by MixinLevelRenderer
    public static volatile Frustum currentFrustum = null;

    /**
     * Volatile, so a thread that sees true also sees the handles init wrote before setting it; the
     * synchronized init rechecks the flag, so two racing first callers resolve only once.
     */
    private static volatile boolean resolved = false;

    // Reflected Iris handles — null when Iris is absent.
    private static Object irisApi = null;
    private static Method isShaderPackInUse = null;     // IrisApi.isShaderPackInUse()
    private static Method isRenderingShadowPass = null; // IrisApi.isRenderingShadowPass()

    private OpticoreCompat() {}

    private static synchronized void init() {
        if (resolved) return;
        try {
            Class<?> apiClass = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
            irisApi = apiClass.getMethod("getInstance").invoke(null);
            isShaderPackInUse = apiClass.getMethod("isShaderPackInUse");
            isRenderingShadowPass = apiClass.getMethod("isRenderingShadowPass");
        } catch (Throwable t) {
            // A missing class or method leaves irisApi null, so query returns false for both
            // questions from then on.
            irisApi = null;
        } finally {
            resolved = true;
        }
    }

    public static boolean isShaderPackInUse() {
        if (!resolved) init();
        return query(isShaderPackInUse);
    }

    public static boolean isRenderingShadowPass() {
        if (!resolved) init();
        return query(isRenderingShadowPass);
    }

    private static boolean query(Method method) {
        if (irisApi == null) return false;
        try {
            return Boolean.TRUE.equals(method.invoke(irisApi));
        } catch (Throwable ignored) {
            return false;
        }
    }
}
