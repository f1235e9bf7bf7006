// Stand-in for NeoForge's item abilities used by the mod.
package net.neoforged.neoforge.common;

public final class ItemAbilities {
    public static final ItemAbility FIRESTARTER_LIGHT = new ItemAbility("firestarter_light");

    private ItemAbilities() {
    }
}
