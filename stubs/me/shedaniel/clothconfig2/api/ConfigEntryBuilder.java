package me.shedaniel.clothconfig2.api;

import net.minecraft.network.chat.Component;

// Stand-in for Cloth Config's entry builder: only the float field.
public class ConfigEntryBuilder {
    public FloatListEntry startFloatField(Component fieldName, float value) { return new FloatListEntry(fieldName, value); }
}
