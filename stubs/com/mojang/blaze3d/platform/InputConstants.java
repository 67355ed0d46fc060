package com.mojang.blaze3d.platform;

// Stand-in for the game's input constants.
public final class InputConstants {
    public enum Type { KEYSYM }
}
