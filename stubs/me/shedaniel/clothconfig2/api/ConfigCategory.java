package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

// Stand-in for Cloth Config's category: its entries in the order added.
public class ConfigCategory {
    public final Component name;
    public final List<FloatListEntry> entries = new ArrayList<>();

    ConfigCategory(Component name) { this.name = name; }
    public void addEntry(FloatListEntry entry) { entries.add(entry); }
}
