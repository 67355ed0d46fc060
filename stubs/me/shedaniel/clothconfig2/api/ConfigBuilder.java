package me.shedaniel.clothconfig2.api;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

// Stand-in for Cloth Config's screen builder.
public class ConfigBuilder {
    private final ConfigScreen screen = new ConfigScreen();

    public static ConfigBuilder create() { return new ConfigBuilder(); }
    public ConfigEntryBuilder entryBuilder() { return new ConfigEntryBuilder(); }
    public ConfigScreen build() { return screen; }

    /**
     * The parent screen and title are ignored here; Cloth Config keeps both for the built screen.
     */
    public ConfigBuilder setParentScreen(Screen parent) { return this; }
    public ConfigBuilder setTitle(Component title) { return this; }
    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) { screen.savingRunnable = savingRunnable; return this; }

    public ConfigCategory getOrCreateCategory(Component name) {
        for (ConfigCategory category : screen.categories) {
            if (category.name.equals(name)) return category;
        }
        ConfigCategory category = new ConfigCategory(name);
        screen.categories.add(category);
        return category;
    }
}
