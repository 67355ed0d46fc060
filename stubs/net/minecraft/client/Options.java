package net.minecraft.client;

import java.util.function.Supplier;

// Stand-in for the game's options: the player's FOV and the camera type.
public class Options {
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public Supplier<Integer> fov() { return () -> 70; }
    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType cameraType) { this.cameraType = cameraType; }
}
