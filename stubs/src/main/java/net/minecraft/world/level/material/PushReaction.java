// Stand-in for Minecraft's piston push reactions.
package net.minecraft.world.level.material;

public enum PushReaction {
    DESTROY
}
