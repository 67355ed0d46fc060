package com.raltaza;

import com.raltaza.config.RaltaZaConfig;

import net.minecraft.client.Minecraft;

public final class ZoomState {
    // The two values the rest of the mod reads:
    // progress -> [0..1], how zoomed-in we currently are, eases gradually
    // zoomLevel -> the target the user sets with the scroll wheel while zooming

    private static double progress = 0.0;
    private static double zoomLevel = 1.0;

    /**
     * Set at class load, so the first delta spans the time since then. The 0.5 s cap below bounds
     * it.
     */
    private static long lastNanos = System.nanoTime();
    private static boolean initialized = false;
    private static boolean wasHolding = false;

    private ZoomState() {}

    /**
     * Reads the config at first use rather than at class load, after load() has replaced INSTANCE.
     */
    private static void ensureInit() {
        if (!initialized) {
            zoomLevel = clamp(RaltaZaConfig.INSTANCE.minimumZoomLevel);
            initialized = true;
        }
    }

    /**
     * Called once per camera update (see CameraMixin), advances the eased zoom
     * progress toward the current target based on wall-clock time and the
     * config'd speed, then returns the resulting progress for the caller to
     * apply to FOV or camera distance.
     */
    public static double advanceAndGet() {
        ensureInit();

        // Key state is sampled here, so a new press is detected only as often as this is called.
        boolean holding = RaltaZaClient.ZOOM_KEY != null && RaltaZaClient.ZOOM_KEY.isDown();
        // Reset to the minimum zoom level each time the key is pressed again
        if (holding && !wasHolding) {
            zoomLevel = clamp(RaltaZaConfig.INSTANCE.minimumZoomLevel);
        }
        wasHolding = holding;

        long now = System.nanoTime();
        // Elapsed seconds. Each call consumes the time since the last one, so extra calls do not
        // speed up the ease. At 60 fps and speed 8, one step is about 0.133.
        double delta = (now - lastNanos) / 1_000_000_000.0;
        lastNanos = now;
        // Guard e.g. long pauses or alt tabbing, avoids a huge value jump in progress
        if (delta > 0.5) delta = 0.5;

        double target = holding ? zoomLevel : 0.0;
        // The floor stops a zero or negative speed from the file from freezing progress.
        double speed = Math.max(0.1, RaltaZaConfig.INSTANCE.zoomSpeed);
        double maxStep = speed * delta;

        // The step is capped at the target, so progress never overshoots. Releasing the key eases
        // it back to 0.
        if (progress < target) {
            progress = Math.min(target, progress + maxStep);
        } else if (progress > target) {
            progress = Math.max(target, progress - maxStep);
        }

        return progress;
    }

    public static double getCurrentProgress() {
        return progress;
    }

    /**
     * Scales mouse look speed down while zoomed in first-person, in proportion
     * to the narrowed FOV. Returns 1.0 otherwise.
     */
    public static double getSensitivityMultiplier() {
        Minecraft minecraft = Minecraft.getInstance();
        if (!minecraft.options.getCameraType().isFirstPerson()) return 1.0;

        double zoomProgress = getCurrentProgress();
        if (zoomProgress <= 0.0) return 1.0;

        double normalFov = minecraft.options.fov().get();
        if (normalFov <= 0.0) return 1.0;

        // Exponential blend from the normal FOV toward the zoom FOV, as in CameraMixin.
        double targetFov = RaltaZaConfig.INSTANCE.firstPersonZoomFov;
        if (targetFov <= 0.0) return 1.0;
        // E.g. FOV 70, zoom FOV 20 and progress 0.2 give a blend of 54.5 and a multiplier of about
        // 0.778.
        double blendedFov = normalFov * Math.pow(targetFov / normalFov, zoomProgress);

        return blendedFov / normalFov;
    }

    public static void adjustZoomLevel(double scrollAmount) {
        ensureInit();
        // E.g. 0.2 plus one notch at 0.08 gives 0.28.
        zoomLevel = clamp(zoomLevel + scrollAmount * RaltaZaConfig.INSTANCE.scrollSensitivity);
    }

    public static double getZoomLevel() {
        ensureInit();
        return zoomLevel;
    }

    /**
     * The lower bound matches the config screen minimum for minimumZoomLevel and keeps the target
     * above zero while the key is held.
     */
    private static double clamp(double value) {
        // Keeps the zoom level within [0.02, 1.0]
        if (value < 0.02) return 0.02;
        if (value > 1.0) return 1.0;
        return value;
    }
}
