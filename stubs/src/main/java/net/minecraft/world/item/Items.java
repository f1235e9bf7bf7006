// Stand-in for Minecraft's item list: the vanilla items the mod, its data and its tests name,
// with their durability and item tags, plus a block item for every vanilla block but air and fire.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));

    static {
        for (Block block : Blocks.vanilla()) {
            if (block != Blocks.AIR && block != Blocks.FIRE && block != Blocks.SOUL_FIRE) {
                BuiltInRegistries.ITEM.register(BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, new Item.Properties()));
            }
        }
    }

    public static final Item ENCHANTING_TABLE = Blocks.ENCHANTING_TABLE.asItem();
    public static final Item OAK_LOG = Blocks.OAK_LOG.asItem();
    public static final Item CARVED_PUMPKIN = Blocks.CARVED_PUMPKIN.asItem();
    public static final Item AMETHYST_SHARD = register("amethyst_shard", new Item(new Item.Properties()));
    public static final Item ARROW = register("arrow", new Item(new Item.Properties()));
    public static final Item BLAZE_POWDER = register("blaze_powder", new Item(new Item.Properties()));
    public static final Item BOOK = register("book", new Item(new Item.Properties()));
    public static final Item BOW = register("bow", new BowItem(new Item.Properties().durability(384)), ItemTags.BOW_ENCHANTABLE, ItemTags.DURABILITY_ENCHANTABLE);
    public static final Item BREEZE_ROD = register("breeze_rod", new Item(new Item.Properties()));
    public static final Item COMPASS = register("compass", new Item(new Item.Properties()));
    /**
     * Minecraft also puts the crossbow in crossbow_enchantable, which this stub leaves out.
     */
    public static final Item CROSSBOW = register("crossbow", new CrossbowItem(new Item.Properties().durability(465)), ItemTags.DURABILITY_ENCHANTABLE);
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    /**
     * None of the diamond tools carry mining_enchantable here, though Minecraft puts axes,
     * pickaxes, shovels, hoes and shears in it.
     */
    public static final Item DIAMOND_AXE = register("diamond_axe", new AxeItem(new Item.Properties().durability(1561)), ItemTags.SHARP_WEAPON_ENCHANTABLE, ItemTags.DURABILITY_ENCHANTABLE);
    public static final Item DIAMOND_BOOTS = register("diamond_boots", new Item(new Item.Properties().durability(429)), ItemTags.FOOT_ARMOR, ItemTags.ARMOR_ENCHANTABLE, ItemTags.FOOT_ARMOR_ENCHANTABLE, ItemTags.DURABILITY_ENCHANTABLE);
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new Item(new Item.Properties().durability(528)), ItemTags.CHEST_ARMOR, ItemTags.ARMOR_ENCHANTABLE, ItemTags.DURABILITY_ENCHANTABLE);
    /**
     * Minecraft also tags helmets head_armor_enchantable and chestplates chest_armor_enchantable,
     * which these lines leave out.
     */
    public static final Item DIAMOND_HELMET = register("diamond_helmet", new Item(new Item.Properties().durability(363)), ItemTags.HEAD_ARMOR, ItemTags.ARMOR_ENCHANTABLE, ItemTags.DURABILITY_ENCHANTABLE);
    public static final Item DIAMOND_HOE = register("diamond_hoe", new DiggerItem(new Item.Properties().durability(1561)), ItemTags.DURABILITY_ENCHANTABLE);
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", new Item(new Item.Properties().durability(495)), ItemTags.LEG_ARMOR, ItemTags.ARMOR_ENCHANTABLE, ItemTags.LEG_ARMOR_ENCHANTABLE, ItemTags.DURABILITY_ENCHANTABLE);
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new DiggerItem(new Item.Properties().durability(1561)), ItemTags.DURABILITY_ENCHANTABLE);
    public static final Item DIAMOND_SHOVEL = register("diamond_shovel", new DiggerItem(new Item.Properties().durability(1561)), ItemTags.DURABILITY_ENCHANTABLE);
    public static final Item DIAMOND_SWORD = register("diamond_sword", new SwordItem(new Item.Properties().durability(1561)), ItemTags.SHARP_WEAPON_ENCHANTABLE, ItemTags.WEAPON_ENCHANTABLE, ItemTags.FIRE_ASPECT_ENCHANTABLE, ItemTags.DURABILITY_ENCHANTABLE);
    public static final Item DRAGON_BREATH = register("dragon_breath", new Item(new Item.Properties()));
    public static final Item ECHO_SHARD = register("echo_shard", new Item(new Item.Properties()));
    public static final Item ELYTRA = register("elytra", new Item(new Item.Properties().durability(432)), ItemTags.DURABILITY_ENCHANTABLE);
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()));
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item(new Item.Properties().stacksTo(1).component(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY)));
    public static final Item ENDER_EYE = register("ender_eye", new Item(new Item.Properties()));
    public static final Item FEATHER = register("feather", new Item(new Item.Properties()));
    /**
     * FireChargeItem extends FlintAndSteelItem here, so an instanceof FlintAndSteelItem test
     * matches fire charges, unlike Minecraft, where FireChargeItem extends Item directly.
     */
    public static final Item FIRE_CHARGE = register("fire_charge", new FireChargeItem(new Item.Properties()));
    /**
     * Minecraft also puts the fishing rod in fishing_enchantable, missing here.
     */
    public static final Item FISHING_ROD = register("fishing_rod", new FishingRodItem(new Item.Properties().durability(64)), ItemTags.DURABILITY_ENCHANTABLE);
    public static final Item FLINT = register("flint", new Item(new Item.Properties()));
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", new FlintAndSteelItem(new Item.Properties().durability(64)), ItemTags.DURABILITY_ENCHANTABLE);
    public static final Item GLOWSTONE_DUST = register("glowstone_dust", new Item(new Item.Properties()));
    public static final Item HEART_OF_THE_SEA = register("heart_of_the_sea", new Item(new Item.Properties()));
    public static final Item INK_SAC = register("ink_sac", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item IRON_SWORD = register("iron_sword", new SwordItem(new Item.Properties().durability(250)), ItemTags.SHARP_WEAPON_ENCHANTABLE, ItemTags.WEAPON_ENCHANTABLE, ItemTags.FIRE_ASPECT_ENCHANTABLE, ItemTags.DURABILITY_ENCHANTABLE);
    public static final Item LAPIS_LAZULI = register("lapis_lazuli", new Item(new Item.Properties()));
    /**
     * Minecraft also puts the mace in mace_enchantable, missing here.
     */
    public static final Item MACE = register("mace", new MaceItem(new Item.Properties().durability(500)), ItemTags.FIRE_ASPECT_ENCHANTABLE, ItemTags.WEAPON_ENCHANTABLE, ItemTags.DURABILITY_ENCHANTABLE);
    public static final Item MAGMA_CREAM = register("magma_cream", new Item(new Item.Properties()));
    public static final Item NAUTILUS_SHELL = register("nautilus_shell", new Item(new Item.Properties()));
    public static final Item NETHER_STAR = register("nether_star", new Item(new Item.Properties()));
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item(new Item.Properties()));
    public static final Item PAPER = register("paper", new Item(new Item.Properties()));
    public static final Item PHANTOM_MEMBRANE = register("phantom_membrane", new Item(new Item.Properties()));
    public static final Item PRISMARINE_CRYSTALS = register("prismarine_crystals", new Item(new Item.Properties()));
    public static final Item PRISMARINE_SHARD = register("prismarine_shard", new Item(new Item.Properties()));
    public static final Item SHEARS = register("shears", new Item(new Item.Properties().durability(238)), ItemTags.DURABILITY_ENCHANTABLE);
    public static final Item SHIELD = register("shield", new ShieldItem(new Item.Properties().durability(336)), ItemTags.DURABILITY_ENCHANTABLE);
    public static final Item SLIME_BALL = register("slime_ball", new Item(new Item.Properties()));
    public static final Item STRING = register("string", new Item(new Item.Properties()));
    /**
     * Minecraft also puts the trident in trident_enchantable, missing here.
     */
    public static final Item TRIDENT = register("trident", new TridentItem(new Item.Properties().durability(250)), ItemTags.DURABILITY_ENCHANTABLE);
    public static final Item TURTLE_SCUTE = register("turtle_scute", new Item(new Item.Properties()));
    public static final Item WIND_CHARGE = register("wind_charge", new Item(new Item.Properties()));
    public static final Item WRITABLE_BOOK = register("writable_book", new Item(new Item.Properties().stacksTo(1)));

    private Items() {
    }

    public static void bootstrap() {
    }

    /** The block's item, or air for a block without one. */
    public static Item byBlock(Block block) {
        return Item.BY_BLOCK.getOrDefault(block, AIR);
    }

    @SafeVarargs
    private static Item register(String name, Item item, TagKey<Item>... tags) {
        // Tags are fixed here and not nested; Minecraft loads item tags from data packs and
        // resolves tags that include other tags.
        item.tags.addAll(java.util.List.of(tags));
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
    }
}
