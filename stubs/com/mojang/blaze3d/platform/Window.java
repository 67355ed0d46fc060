package com.mojang.blaze3d.platform;

// Stand-in for the game's window: the GLFW window handle.
public record Window(long handle) {
}
