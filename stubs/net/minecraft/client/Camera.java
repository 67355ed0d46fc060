package net.minecraft.client;

// Stand-in for the game's camera, with the two methods CameraMixin weaves into.
public class Camera {
    private boolean panoramicMode;
    private float distance;

    public void alignWithEntity(float partialTicks) {
        distance = Minecraft.getInstance().options.getCameraType().isFirstPerson() ? 0.0F : getMaxZoom(4.0F);
    }

    // The game shortens this where blocks are in the way; no world stands here.
    private float getMaxZoom(float maxZoom) { return maxZoom; }
    public float calculateFov(float partialTicks) { return Minecraft.getInstance().options.fov().get(); }
    public float getDistance() { return distance; }
    public boolean isPanoramicMode() { return panoramicMode; }
    public void setPanoramicMode(boolean panoramicMode) { this.panoramicMode = panoramicMode; }
}
