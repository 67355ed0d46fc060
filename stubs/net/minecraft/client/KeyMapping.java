package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

// Stand-in for the game's key mapping: a key event by key code reaches the registered mappings.
public class KeyMapping {
    private static final List<KeyMapping> REGISTERED = new ArrayList<>();
    private final int key;
    private final Category category;
    private boolean down;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        // The name and input type are dropped here; the game's KeyMapping keeps both.
        this.key = key;
        this.category = category;
    }

    public static KeyMapping register(KeyMapping mapping) {
        REGISTERED.add(mapping);
        return mapping;
    }

    public static void set(int key, boolean down) {
        for (KeyMapping mapping : REGISTERED) {
            if (mapping.key == key) mapping.down = down;
        }
    }

    public boolean isDown() { return down; }
    public Category getCategory() { return category; }

    public record Category(Identifier id) {
        public static Category register(Identifier id) { return new Category(id); }
    }
}
