package com.terraformersmc.modmenu.api;

import net.minecraft.client.gui.screens.Screen;

// Stand-in for Mod Menu's factory, called with the current screen when the config button is pressed.
@FunctionalInterface
public interface ConfigScreenFactory<S extends Screen> {
    S create(Screen parent);
}
