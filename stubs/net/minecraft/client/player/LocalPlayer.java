package net.minecraft.client.player;

// Stand-in for the game's player: only its mouse-look turn.
public class LocalPlayer {
    private float yRot;
    private float xRot;

    public void turn(double yRot, double xRot) {
        this.yRot += (float) yRot * 0.15F;
        this.xRot = Math.max(-90.0F, Math.min(90.0F, this.xRot + (float) xRot * 0.15F));
    }

    public float getYRot() { return yRot; }
}
