/*
 * Builds a Cloth Config screen for Mod Menu that edits the shared RaltaZaConfig.INSTANCE in place.
 * Each float field starts from the field's current value, and its save consumer writes the edited
 * value back onto that same object before the saving runnable persists it. ZoomState and
 * CameraMixin read INSTANCE on each call, so saved values affect zooming without a restart.
 */
package com.raltaza.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.network.chat.Component;

public class RaltaZaModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The lambda runs each time the screen is opened, so every field shows the values held at
        // that moment rather than those from startup.
        return parent -> {
            // Captured once so that every save consumer and the saving runnable work on one
            // object; the screen never rereads INSTANCE after it is opened.
            RaltaZaConfig cfg = RaltaZaConfig.INSTANCE;

            ConfigBuilder builder = ConfigBuilder.create()
                    .setParentScreen(parent)
                    .setTitle(Component.translatable("config.raltaza.title"));
            // Writes the whole object to raltaza.json when the screen saves.
            builder.setSavingRunnable(cfg::save);

            // All six entries go into this single category, which the screen shows as its only
            // tab.
            ConfigCategory general = builder.getOrCreateCategory(Component.translatable("config.raltaza.category.general"));
            // Each default below repeats a field initializer in RaltaZaConfig, so change both
            // together. A zoom FOV above the player's FOV widens the view instead of narrowing it.
            // The minimum zoom level bounds of 0.02 to 1.0 match ZoomState.clamp, and the speed
            // minimum of 0.5 sits above ZoomState's 0.1 floor.
            ConfigEntryBuilder eb = builder.entryBuilder();

            // FIRST-PERSON FOV ENTRY
            general.addEntry(eb.startFloatField(Component.translatable("config.raltaza.fov"), cfg.firstPersonZoomFov)
                    .setDefaultValue(20.0F)
                    .setMin(1.0F)
                    .setMax(110.0F)
                    .setTooltip(Component.translatable("config.raltaza.fov.tooltip"))
                    .setSaveConsumer(value -> cfg.firstPersonZoomFov = value)
                    .build());

            // THIRD-PERSON DISTANCE SETTINGS
            general.addEntry(eb.startFloatField(Component.translatable("config.raltaza.start_distance"), cfg.thirdPersonStartDistance)
                    .setDefaultValue(4.0F)
                    .setMin(0.0F)
                    .setMax(64.0F)
                    .setTooltip(Component.translatable("config.raltaza.start_distance.tooltip"))
                    .setSaveConsumer(value -> cfg.thirdPersonStartDistance = value)
                    .build());

            // A value below the start distance is accepted here, but CameraMixin raises it to the
            // start distance. For example, start 4 and max 2 become 4 and 4, so the camera stays
            // at 4 at every progress.
            general.addEntry(eb.startFloatField(Component.translatable("config.raltaza.max_distance"), cfg.thirdPersonMaxDistance)
                    .setDefaultValue(40.0F)
                    .setMin(0.0F)
                    .setMax(128.0F)
                    .setTooltip(Component.translatable("config.raltaza.max_distance.tooltip"))
                    .setSaveConsumer(value -> cfg.thirdPersonMaxDistance = value)
                    .build());

            // TRANSITION SPEED
            general.addEntry(eb.startFloatField(Component.translatable("config.raltaza.speed"), cfg.zoomSpeed)
                    .setDefaultValue(8.0F)
                    .setMin(0.5F)
                    .setMax(30.0F)
                    .setTooltip(Component.translatable("config.raltaza.speed.tooltip"))
                    .setSaveConsumer(value -> cfg.zoomSpeed = value)
                    .build());

            // MINIMUM ZOOM LEVEL
            general.addEntry(eb.startFloatField(Component.translatable("config.raltaza.minimum_level"), cfg.minimumZoomLevel)
                    .setDefaultValue(0.2F)
                    .setMin(0.02F)
                    .setMax(1.0F)
                    .setTooltip(Component.translatable("config.raltaza.minimum_level.tooltip"))
                    .setSaveConsumer(value -> cfg.minimumZoomLevel = value)
                    .build());

            // MOUSE WHEEL SENSITIVITY
            general.addEntry(eb.startFloatField(Component.translatable("config.raltaza.scroll_sensitivity"), cfg.scrollSensitivity)
                    .setDefaultValue(0.08F)
                    .setMin(0.01F)
                    .setMax(0.5F)
                    .setTooltip(Component.translatable("config.raltaza.scroll_sensitivity.tooltip"))
                    .setSaveConsumer(value -> cfg.scrollSensitivity = value)
                    .build());

            // The built screen runs the save consumers and then the saving runnable when the user
            // saves, and returns to the parent screen when it closes.
            return builder.build();
        };
    }
}
