package com.raltaza;

import com.raltaza.config.RaltaZaConfig;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWScrollCallback;

public class RaltaZaClient implements ClientModInitializer {
    public static final String MOD_ID = "raltaza";

    public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath(MOD_ID, "general"));

    // C by default — change it under Controls.
    public static KeyMapping ZOOM_KEY;

    private static GLFWScrollCallback previousScrollCallback;

    @Override
    public void onInitializeClient() {
        // Loaded before anything else so ZoomState and the mixins, which read INSTANCE, see the
        // saved values rather than the defaults.
        RaltaZaConfig.INSTANCE = RaltaZaConfig.load();

        ZOOM_KEY = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.raltaza.zoom",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_C,
                CATEGORY
        ));

        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            // Installed only once the window exists. The returned callback is kept so scrolling
            // without the zoom key still reaches the previous handler.
            previousScrollCallback = GLFW.glfwSetScrollCallback(
                    client.getWindow().handle(),
                    RaltaZaClient::onScroll
            );
        });
    }

    /**
     * Replaces the window's GLFW scroll callback once the client has started.
     * While the zoom key is held the scroll wheel adjusts the zoom level;
     * otherwise the event is passed on to the previously installed callback.
     */
    private static void onScroll(long window, double xOffset, double yOffset) {
        // While the key is held the scroll is consumed and never forwarded. With the default
        // sensitivity of 0.08, one notch changes zoomLevel by 0.08.
        if (ZOOM_KEY != null && ZOOM_KEY.isDown()) {
            boolean thirdPerson = !Minecraft.getInstance().options.getCameraType().isFirstPerson();
            // Scrolling up zooms in - CameraMixin interprets higher zoomLevel as
            // a longer third-person camera distance or a narrower first-person FOV.
            ZoomState.adjustZoomLevel(thirdPerson ? -yOffset : yOffset);
        } else if (previousScrollCallback != null) {
            previousScrollCallback.invoke(window, xOffset, yOffset);
        }
    }
}
