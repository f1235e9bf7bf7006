// Stand-in for Minecraft's plain particle types.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {
}
