package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.client.player.LocalPlayer;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWScrollCallback;

// Stand-in for the game's client: a real GLFW window on the null platform, the frames and the input.
public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final LocalPlayer player = new LocalPlayer();
    public final MouseHandler mouseHandler = new MouseHandler();
    private final Camera camera = new Camera();
    private final Window window;
    // The hotbar slot, the game's own use of the mouse wheel
    public int selectedSlot;

    private Minecraft() {
        GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
        GLFW.glfwInit();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        window = new Window(GLFW.glfwCreateWindow(854, 480, "Minecraft", 0L, 0L));
        GLFW.glfwSetScrollCallback(window.handle(), (handle, x, y) -> selectedSlot = Math.floorMod(selectedSlot - (int) Math.signum(y), 9));
    }

    /** Opens the window, then fires CLIENT_STARTED. */
    public static Minecraft start() {
        instance = new Minecraft();
        ClientLifecycleEvents.CLIENT_STARTED.listeners.forEach(listener -> listener.onClientStarted(instance));
        return instance;
    }

    public static Minecraft getInstance() { return instance; }
    public Window getWindow() { return window; }
    public Camera getCamera() { return camera; }

    public float renderFrame() {
        camera.alignWithEntity(1.0F);
        return camera.calculateFov(1.0F);
    }

    /** A wheel event, handed to whatever scroll callback the window holds, as GLFW would. */
    public void scroll(double yOffset) {
        GLFWScrollCallback current = GLFW.glfwSetScrollCallback(window.handle(), null);
        GLFW.glfwSetScrollCallback(window.handle(), current);
        if (current != null) current.invoke(window.handle(), 0.0, yOffset);
    }
}
