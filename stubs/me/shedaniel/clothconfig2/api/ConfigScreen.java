package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;

// Stand-in for Cloth Config's screen: the fields the player edits, and its save button.
public class ConfigScreen extends Screen {
    public final List<ConfigCategory> categories = new ArrayList<>();
    Runnable savingRunnable = () -> {};

    // Refused while a field shows an error
    public boolean save() {
        List<FloatListEntry> entries = categories.stream().flatMap(category -> category.entries.stream()).toList();
        if (entries.stream().anyMatch(entry -> entry.getError() != null)) return false;
        entries.forEach(FloatListEntry::save);
        savingRunnable.run();
        return true;
    }
}
