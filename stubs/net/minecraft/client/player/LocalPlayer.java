package net.minecraft.client.player;

// Stand-in for the game's player: only the yaw of its mouse-look turn, which is all that is read.
public class LocalPlayer {
    private float yRot;

    public void turn(double yRot, double xRot) {
        this.yRot += (float) yRot * 0.15F;
    }

    public float getYRot() { return yRot; }
}
