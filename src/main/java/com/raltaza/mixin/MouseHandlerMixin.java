/*
 * Redirects the one player.turn call inside MouseHandler.turnPlayer so that both turn axes are
 * multiplied by a single factor, read from ZoomState on every call.
 */
package com.raltaza.mixin;

import com.raltaza.ZoomState;

import net.minecraft.client.MouseHandler;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

// Slows mouse look while zoomed, in the turn MouseHandler.turnPlayer gives the player
@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {

    @Redirect(method = "turnPlayer", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;turn(DD)V"))
    private void raltaza$scaleTurn(LocalPlayer player, double yRot, double xRot) {
        double multiplier = ZoomState.getSensitivityMultiplier();
        // The tests expect a factor of 1 outside first-person zoom, so an unzoomed move of 100
        // still turns 15.
        player.turn(yRot * multiplier, xRot * multiplier);
    }
}
