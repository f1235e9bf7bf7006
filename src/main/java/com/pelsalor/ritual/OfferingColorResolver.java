/*
 * Picks a packed 0xRRGGBB tint for an offered item. It first looks up the item's full registry id
 * in a fixed table, then checks keywords in the id's path in a set order, then falls back to a
 * default colour. The first match wins at each stage, so both the table and the keyword order
 * decide the result.
 */
package com.pelsalor.ritual;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

public final class OfferingColorResolver {
    /**
     * Returned when neither the table nor any keyword matches.
     */
    private static final int DEFAULT_COLOR = 0xB9A7FF;
    /**
     * Keys are full "namespace:path" strings, all in the minecraft namespace here, so items from
     * other namespaces always go on to the keyword checks. Map.ofEntries rejects duplicate keys
     * when the class loads.
     */
    private static final Map<String, Integer> ITEM_COLORS = Map.ofEntries(
            Map.entry("minecraft:amethyst_shard", 0xB47CFF),
            Map.entry("minecraft:arrow", 0xD8D0C2),
            Map.entry("minecraft:blaze_powder", 0xF6A12A),
            Map.entry("minecraft:blue_ice", 0x8BD6FF),
            Map.entry("minecraft:bone", 0xE3DDC8),
            Map.entry("minecraft:breeze_rod", 0xB8E9FF),
            Map.entry("minecraft:cactus", 0x2D8A42),
            Map.entry("minecraft:chain", 0x9A9A9A),
            Map.entry("minecraft:coal", 0x292929),
            Map.entry("minecraft:copper_ingot", 0xC87545),
            Map.entry("minecraft:diamond", 0x5DE8E8),
            Map.entry("minecraft:dragon_breath", 0xD46BFF),
            Map.entry("minecraft:echo_shard", 0x1F6F78),
            Map.entry("minecraft:emerald", 0x35D65A),
            Map.entry("minecraft:emerald_block", 0x35D65A),
            Map.entry("minecraft:enchanted_book", 0xA05CFF),
            Map.entry("minecraft:ender_eye", 0x79C65C),
            Map.entry("minecraft:ender_pearl", 0x2E8F83),
            Map.entry("minecraft:feather", 0xE8E2D4),
            Map.entry("minecraft:fermented_spider_eye", 0x6F4934),
            Map.entry("minecraft:fire_charge", 0xF05B2E),
            Map.entry("minecraft:firework_rocket", 0xD94A4A),
            Map.entry("minecraft:flint", 0x45464A),
            Map.entry("minecraft:glowstone_dust", 0xFFE37A),
            Map.entry("minecraft:gunpowder", 0x626262),
            Map.entry("minecraft:heart_of_the_sea", 0x43C9D8),
            Map.entry("minecraft:heavy_core", 0x6C7180),
            Map.entry("minecraft:ink_sac", 0x1B1B24),
            Map.entry("minecraft:iron_ingot", 0xD7D7D7),
            Map.entry("minecraft:kelp", 0x3F7F34),
            Map.entry("minecraft:lapis_block", 0x2450C9),
            Map.entry("minecraft:lapis_lazuli", 0x2450C9),
            Map.entry("minecraft:lightning_rod", 0xC87545),
            Map.entry("minecraft:magma_cream", 0xF05C23),
            Map.entry("minecraft:nautilus_shell", 0xD8C7A8),
            Map.entry("minecraft:nether_star", 0xDFFBFF),
            Map.entry("minecraft:obsidian", 0x211433),
            Map.entry("minecraft:packed_ice", 0xA4E3FF),
            Map.entry("minecraft:paper", 0xEAE1C4),
            Map.entry("minecraft:phantom_membrane", 0xB8DFC9),
            Map.entry("minecraft:piston", 0xB8955F),
            Map.entry("minecraft:prismarine_crystals", 0x9DEDDC),
            Map.entry("minecraft:prismarine_shard", 0x55BFAF),
            Map.entry("minecraft:pufferfish", 0xDAB449),
            Map.entry("minecraft:rabbit_hide", 0xB77A55),
            Map.entry("minecraft:recovery_compass", 0x2F233A),
            Map.entry("minecraft:redstone", 0xC91515),
            Map.entry("minecraft:rotten_flesh", 0x8F4A3C),
            Map.entry("minecraft:sculk_catalyst", 0x0B4F5C),
            Map.entry("minecraft:shield", 0x8A6238),
            Map.entry("minecraft:slime_ball", 0x84D86B),
            Map.entry("minecraft:soul_sand", 0x5A4437),
            Map.entry("minecraft:spider_eye", 0xB22328),
            Map.entry("minecraft:string", 0xDADADA),
            Map.entry("minecraft:sugar", 0xF5F5F5),
            Map.entry("minecraft:trial_key", 0xD3A15C),
            Map.entry("minecraft:tripwire_hook", 0xA17958),
            Map.entry("minecraft:tropical_fish", 0xF28B2E),
            Map.entry("minecraft:turtle_scute", 0x66A65C),
            Map.entry("minecraft:wind_charge", 0xDCEFFF)
    );

    private OfferingColorResolver() {
    }

    public static int dominantColor(ItemStack stack) {
        // The full id string, so "minecraft:diamond" is found in the table directly.
        String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        Integer exact = ITEM_COLORS.get(id);
        if (exact != null) {
            return exact;
        }

        // Only the path is used here, without the namespace, so items from any namespace can match
        // a keyword.
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        // Keywords are substrings checked in order. "diamond_sword" gets 0x55DAD0, and
        // "netherite_ingot" contains "nether" and gets 0xF05C23. Exact table hits such as
        // "minecraft:nether_star" never reach these checks.
        if (path.contains("diamond") || path.contains("prismarine")) {
            return 0x55DAD0;
        }
        if (path.contains("emerald")) {
            return 0x35D65A;
        }
        if (path.contains("amethyst")) {
            return 0xB47CFF;
        }
        if (path.contains("lapis")) {
            return 0x2450C9;
        }
        if (path.contains("copper")) {
            return 0xC87545;
        }
        if (path.contains("redstone")) {
            return 0xC91515;
        }
        if (path.contains("sculk") || path.contains("echo")) {
            return 0x0B4F5C;
        }
        if (path.contains("nether") || path.contains("blaze") || path.contains("magma")) {
            return 0xF05C23;
        }
        // "end" matches anywhere in the path, so "ender_chest" passes every earlier check and gets
        // 0x8D5CFF.
        if (path.contains("end") || path.contains("chorus")) {
            return 0x8D5CFF;
        }
        // A path with no keyword, such as "stick", gets the default.
        return DEFAULT_COLOR;
    }
}
