package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

// Stand-in for Fabric API's key mapping registration.
public final class KeyMappingHelper {
    public static KeyMapping registerKeyMapping(KeyMapping mapping) { return KeyMapping.register(mapping); }
}
