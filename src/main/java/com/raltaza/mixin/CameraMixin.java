package com.raltaza.mixin;

import com.raltaza.ZoomState;
import com.raltaza.config.RaltaZaConfig;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Injects the zoom into Camera.calculateFov and into the vanilla
// third-person camera distance routine (Camera.alignWithEntity)
@Mixin(Camera.class)
public abstract class CameraMixin {

    /**
     * First-person zoom: narrows the returned FOV toward the configured zoom FOV
     * according to the current zoom progress.
     */
    @Inject(method = "calculateFov", at = @At("RETURN"), cancellable = true)
    private void raltaza$applyFovZoom(float partialTicks, CallbackInfoReturnable<Float> cir) {
        // Cast through Object because the mixin class is not a Camera at compile time.
        Camera self = (Camera) (Object) this;
        // Leave panoramic rendering untouched
        if (self.isPanoramicMode()) return;

        Minecraft minecraft = Minecraft.getInstance();
        // Vanilla third-person handles in alignWithEntity instead, below
        if (!minecraft.options.getCameraType().isFirstPerson()) return;

        // Progress advances here only in first person. In third person the method below drives it.
        double progress = ZoomState.advanceAndGet();
        if (progress <= 0.0) return;

        float normalFov = cir.getReturnValue();
        float targetFov = RaltaZaConfig.INSTANCE.firstPersonZoomFov;
        // Avoids division by zero and a non-positive base for pow.
        if (normalFov <= 0.0f || targetFov <= 0.0f) return;

        // Exponential interpolation between the current FOV and target FOV
        float newFov = (float) (normalFov * Math.pow(targetFov / normalFov, progress));
        // E.g. FOV 70, zoom FOV 20 and progress 0.5 give 70 × (20/70)^0.5 ≈ 37.4.
        cir.setReturnValue(newFov);
    }

    /**
     * Third-person zoom: replaces the base distance passed into getMaxZoom
     * with a distance between the configured start and max distances.
     */
    @ModifyArg(
            method = "alignWithEntity",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Camera;getMaxZoom(F)F")
    )
    private float raltaza$modifyThirdPersonDistance(float desiredDistance) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.options.getCameraType().isFirstPerson()) return desiredDistance;

        // Runs whenever the camera is not first person, so even at progress 0 the incoming
        // distance is replaced by the start distance.
        double progress = ZoomState.advanceAndGet();

        // The floor keeps maxDistance / startDistance finite.
        float startDistance = Math.max(0.1F, RaltaZaConfig.INSTANCE.thirdPersonStartDistance);
        // The ratio is at least 1, so zooming never pulls closer than the start. E.g. start 4, max
        // 40 and progress 0.2 give 4 × 10^0.2 ≈ 6.3.
        float maxDistance = Math.max(startDistance, RaltaZaConfig.INSTANCE.thirdPersonMaxDistance);

        // Same exponential interpolation as in applyFovZoom above.
        return (float) (startDistance * Math.pow(maxDistance / startDistance, progress));
    }
}
