package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

// Stand-in for Cloth Config's float field and its builder. The player types into text.
public class FloatListEntry {
    public final Component fieldName;
    public String text;
    public float min = -Float.MAX_VALUE;
    public float max = Float.MAX_VALUE;
    private Consumer<Float> saveConsumer = value -> {};

    FloatListEntry(Component fieldName, float value) {
        this.fieldName = fieldName;
        this.text = String.valueOf(value);
    }

    public FloatListEntry build() { return this; }
    /**
     * The default is dropped here, so there is no reset value, unlike Cloth Config, which keeps
     * it.
     */
    public FloatListEntry setDefaultValue(float defaultValue) { return this; }
    public FloatListEntry setMin(float min) { this.min = min; return this; }
    public FloatListEntry setMax(float max) { this.max = max; return this; }
    public FloatListEntry setTooltip(Component tooltip) { return this; }
    public FloatListEntry setSaveConsumer(Consumer<Float> saveConsumer) { this.saveConsumer = saveConsumer; return this; }

    public String getError() {
        try {
            float value = Float.parseFloat(text);
            if (value < min) return "Below " + min;
            if (value > max) return "Above " + max;
            return Float.isNaN(value) ? "Not a number" : null;
        } catch (NumberFormatException e) {
            return "Not a number";
        }
    }

    void save() { saveConsumer.accept(Float.parseFloat(text)); }
}
