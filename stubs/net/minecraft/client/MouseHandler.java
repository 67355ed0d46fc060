package net.minecraft.client;

// Stand-in for the game's mouse handler: a mouse movement turns the player.
public class MouseHandler {
    public void turnPlayer(double dx, double dy) {
        Minecraft.getInstance().player.turn(dx, dy);
    }
}
