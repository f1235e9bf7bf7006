// Stand-in for Minecraft's particle list: the particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType ENCHANT = new SimpleParticleType("enchant");
    public static final SimpleParticleType END_ROD = new SimpleParticleType("end_rod");
    public static final SimpleParticleType SMOKE = new SimpleParticleType("smoke");

    private ParticleTypes() {
    }
}
