/*
 * Builds the item stacks, counts and tooltip text that describe a ritual recipe on screen, with no
 * state beyond a numeral table. buildCosts lists what must be placed around the ritual: table,
 * pedestals, base floor blocks, pillar theme blocks padded with stone filler, and capstones. The
 * target, result and offering methods pick representative items for each target key and put
 * enchantments on them. For that they read registry access from the running client (level first,
 * then connection), which can be absent. Each overload taking a RitualRecipeDisplayVariant splits
 * a progression recipe into a book-offering view and a target-already-enchanted view, and changes
 * its stacks and tooltips to match.
 */
package com.pelsalor.compat;

import com.pelsalor.item.GrimoireKnowledge;
import com.pelsalor.item.GrimoireTier;
import com.pelsalor.registry.ModItems;
import com.pelsalor.ritual.BreakthroughRite;
import com.pelsalor.ritual.EnchantmentSpec;
import com.pelsalor.ritual.ItemRequirement;
import com.pelsalor.ritual.RitualBaseRegistry;
import com.pelsalor.ritual.RitualEnchantments;
import com.pelsalor.ritual.RitualRecipe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class RitualRecipeDisplay {
    /**
     * Indexed directly by enchantment level, covering levels up to ten; roman() falls back to
     * decimal digits for any level outside the array.
     */
    private static final String[] ROMAN = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

    private RitualRecipeDisplay() {
    }

    /**
     * Entries keep insertion order, so the list always runs table, pedestals, base blocks, pillar
     * themes, capstones. Keys carry a category prefix so a base block and a theme with the same
     * name stay separate entries. A repeated key replaces the earlier entry but keeps its original
     * position. The returned list cannot be modified.
     */
    public static List<CostEntry> buildCosts(RitualRecipe recipe) {
        Map<String, CostEntry> costs = new LinkedHashMap<>();
        addCost(costs, "core:table", new ItemStack(Items.ENCHANTING_TABLE), "Enchanting table", 1);
        addCost(costs, "core:pedestals", new ItemStack(ModItems.RITUAL_PEDESTAL.get(), 4), "Ritual pedestals", 4);
        RitualBaseRegistry.baseForDisplay(recipe.tier()).ifPresent(base -> {
            Map<ResourceLocation, Integer> baseBlocks = new LinkedHashMap<>();
            // Each requirement counts one block, so three requirements naming the same block id
            // become a single entry with count 3.
            base.blocks().forEach(requirement -> baseBlocks.merge(requirement.blockId(), 1, Integer::sum));
            baseBlocks.forEach((id, count) -> {
                Block block = BuiltInRegistries.BLOCK.get(id);
                // The block registry returns air for an unknown id, so ids that do not resolve are
                // left out instead of showing an empty stack.
                if (block != Blocks.AIR) {
                    addCost(costs, "base:" + id, displayStack(block, count), "Ritual floor: " + itemName(new ItemStack(block)), count);
                }
            });
        });
        pillarThemeCounts(recipe).forEach((theme, count) -> addCost(costs, "theme:" + theme, themeStack(theme, count), themeLabel(theme) + " pillar blocks", count));
        recipe.pillars().capstones().forEach((theme, count) -> addCost(costs, "capstone:" + theme, capstoneStack(theme, count), capstoneLabel(theme) + " capstones", count));
        return List.copyOf(costs.values());
    }

    /**
     * Pads the recipe's theme counts with stone so that the total fills the displayed height on
     * four pillars. Example: themes {bookshelf=6} with minHeight 3 give height max(3,
     * ceil(6/4)=2)=3, so 12 blocks are needed and 6 stone are added, giving {bookshelf=6,
     * stone=6}. When the themes already cover or exceed that total, no filler is added. A theme
     * already named "stone" is summed with the filler.
     */
    public static Map<String, Integer> pillarThemeCounts(RitualRecipe recipe) {
        Map<String, Integer> counts = new LinkedHashMap<>(recipe.pillars().themes());
        int minimumHeight = Math.max(0, recipe.pillars().minHeight());
        // With no height requirement and no themes there are no pillars, so the empty copy is
        // returned and no stone appears.
        if (minimumHeight == 0 && counts.isEmpty()) {
            return counts;
        }
        int requiredBlocks = counts.values().stream().mapToInt(Integer::intValue).sum();
        int displayedHeight = displayedPillarHeight(recipe);
        int neededBlocks = displayedHeight * 4;
        // Any pillar blocks not covered by a theme are shown as plain stone
        int fillerBlocks = Math.max(0, neededBlocks - requiredBlocks);
        if (fillerBlocks > 0) {
            counts.merge("stone", fillerBlocks, Integer::sum);
        }
        return counts;
    }

    /**
     * Height is the larger of the minimum height and the rows needed to spread the themed blocks
     * over four pillars. Example: minHeight 0 and 5 themed blocks give max(0, max(1,
     * ceil(1.25)=2)) = 2. A negative minimum is treated as 0, and 0 comes back only when nothing
     * is required.
     */
    public static int displayedPillarHeight(RitualRecipe recipe) {
        int minimumHeight = Math.max(0, recipe.pillars().minHeight());
        int requiredBlocks = recipe.pillars().themes().values().stream().mapToInt(Integer::intValue).sum();
        if (minimumHeight == 0 && requiredBlocks == 0) {
            return 0;
        }
        return Math.max(minimumHeight, Math.max(1, (int) Math.ceil(requiredBlocks / 4.0)));
    }

    /**
     * Any theme not listed, including the "stone" filler key, shows as stone bricks; the count is
     * clamped to 1..99 by displayStack.
     */
    public static ItemStack themeStack(String theme, int count) {
        return switch (theme) {
            case "bookshelf" -> displayStack(Blocks.BOOKSHELF, count);
            case "nether" -> displayStack(Blocks.NETHER_BRICKS, count);
            case "end" -> displayStack(Blocks.END_STONE, count);
            case "prismarine" -> displayStack(Blocks.PRISMARINE, count);
            case "amethyst" -> displayStack(Blocks.AMETHYST_BLOCK, count);
            case "sculk" -> displayStack(Blocks.POLISHED_DEEPSLATE, count);
            default -> displayStack(Blocks.STONE_BRICKS, count);
        };
    }

    /**
     * Themes without a capstone case fall back to themeStack, so the final fallback is stone
     * bricks.
     */
    public static ItemStack capstoneStack(String theme, int count) {
        return switch (theme) {
            case "redstone" -> displayStack(Blocks.REDSTONE_BLOCK, count);
            case "lightning" -> displayStack(Blocks.LIGHTNING_ROD, count);
            case "diamond" -> displayStack(Blocks.DIAMOND_BLOCK, count);
            case "emerald" -> displayStack(Blocks.EMERALD_BLOCK, count);
            case "gold" -> displayStack(Blocks.GOLD_BLOCK, count);
            case "nether" -> displayStack(Blocks.MAGMA_BLOCK, count);
            case "netherite" -> displayStack(Blocks.NETHERITE_BLOCK, count);
            case "end" -> displayStack(Blocks.END_ROD, count);
            case "copper" -> displayStack(Blocks.COPPER_BLOCK, count);
            case "heavy_core" -> displayStack(Blocks.HEAVY_CORE, count);
            case "sculk" -> displayStack(Blocks.SCULK_SENSOR, count);
            case "iron" -> displayStack(Blocks.IRON_BLOCK, count);
            case "candle" -> displayStack(Blocks.PURPLE_CANDLE, count);
            case "wool" -> displayStack(Blocks.WHITE_WOOL, count);
            case "amethyst" -> displayStack(Blocks.AMETHYST_BLOCK, count);
            case "web" -> displayStack(Blocks.COBWEB, count);
            case "bone" -> displayStack(Blocks.BONE_BLOCK, count);
            case "ice" -> displayStack(Blocks.PACKED_ICE, count);
            case "target" -> displayStack(Blocks.TARGET, count);
            case "prismarine" -> displayStack(Blocks.PRISMARINE, count);
            default -> themeStack(theme, count);
        };
    }

    public static String themeLabel(String theme) {
        return switch (theme) {
            case "bookshelf" -> "Bookshelf";
            case "nether" -> "Nether";
            case "end" -> "End stone";
            case "prismarine" -> "Prismarine";
            case "amethyst" -> "Amethyst";
            case "sculk" -> "Deepslate or sculk";
            default -> "Stone";
        };
    }

    /**
     * Themes without their own label here ("nether", "end", "sculk", "prismarine" and unknown
     * ones) take the pillar label from themeLabel.
     */
    public static String capstoneLabel(String theme) {
        return switch (theme) {
            case "redstone" -> "Redstone block";
            case "lightning" -> "Lightning rod";
            case "diamond" -> "Diamond";
            case "emerald" -> "Emerald";
            case "gold" -> "Gold";
            case "netherite" -> "Netherite";
            case "copper" -> "Copper";
            case "iron" -> "Iron";
            case "wool" -> "Wool";
            case "amethyst" -> "Amethyst block";
            case "web" -> "Cobweb";
            case "bone" -> "Bone block";
            case "ice" -> "Packed ice";
            case "target" -> "Target block";
            case "candle" -> "Candle";
            case "heavy_core" -> "Heavy core";
            default -> themeLabel(theme);
        };
    }

    /**
     * A grimoire upgrade shows the grimoire one tier below the upgrade tier. A breakthrough rite
     * goes through its own path, which adds the enchantments the target must already carry.
     * Otherwise each target key adds its representative items, skipping items already present.
     */
    public static List<ItemStack> targetStacks(RitualRecipe recipe) {
        if (recipe.isGrimoireUpgradeRite()) {
            return List.of(GrimoireKnowledge.displayStack(GrimoireTier.previousBefore(recipe.grimoireUpgradeTier())));
        }
        if (BreakthroughRite.isId(recipe.id())) {
            return breakthroughTargetStacks(recipe);
        }
        List<ItemStack> stacks = new ArrayList<>();
        for (String target : recipe.target().values()) {
            addTargetStacks(stacks, target);
        }
        // Stays empty only when the recipe has no target values, because unknown keys already map
        // to an enchanted book.
        return stacks.isEmpty() ? List.of(new ItemStack(Items.ENCHANTED_BOOK)) : List.copyOf(stacks);
    }

    /**
     * For the non-book view of a progression recipe, each target also shows the earlier
     * enchantments it must already carry. Book variants and non-progression recipes keep the plain
     * stacks.
     */
    public static List<ItemStack> targetStacks(RitualRecipeDisplayVariant variant) {
        RitualRecipe recipe = variant.recipe();
        List<ItemStack> stacks = targetStacks(recipe);
        if (recipe.progression() == null || variant.isBookVariant()) {
            return stacks;
        }
        RegistryAccess access = registryAccess();
        return stacks.stream().map(stack -> targetWithProgression(recipe, stack, access)).toList();
    }

    /**
     * Precedence: grimoire upgrade, then awakening, then an explicit result item, and otherwise
     * one enchanted copy of each target stack.
     */
    public static List<ItemStack> resultStacks(RitualRecipe recipe) {
        if (recipe.isGrimoireUpgradeRite()) {
            return List.of(GrimoireKnowledge.displayStack(recipe.grimoireUpgradeTier()));
        }
        if (recipe.isAwakeningRite()) {
            return List.of(GrimoireKnowledge.displayStack(GrimoireTier.NOVICE));
        }
        if (recipe.resultItem() != null) {
            return List.of(new ItemStack(BuiltInRegistries.ITEM.get(recipe.resultItem())));
        }
        return targetStacks(recipe).stream().map(target -> resultStack(recipe, target)).toList();
    }

    /**
     * The result starts from the target's own enchantments and then sets each recipe enchantment.
     * A level set this way replaces any existing level of the same enchantment, so a target
     * showing level 4 and a spec of level 5 displays 5. Books become enchanted books, and the copy
     * leaves the target stack untouched.
     */
    private static ItemStack resultStack(RitualRecipe recipe, ItemStack target) {
        ItemStack result = target.is(Items.BOOK) ? new ItemStack(Items.ENCHANTED_BOOK) : target.copy();
        result.setCount(1);
        Minecraft minecraft = Minecraft.getInstance();
        RegistryAccess access = minecraft.level != null ? minecraft.level.registryAccess() : null;
        if (access == null && minecraft.getConnection() != null) {
            access = minecraft.getConnection().registryAccess();
        }
        // Without a level or connection there is no enchantment registry, so the result is shown
        // without the recipe's enchantments.
        if (access == null) {
            return result;
        }
        Registry<Enchantment> registry = access.registryOrThrow(Registries.ENCHANTMENT);
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(EnchantmentHelper.getEnchantmentsForCrafting(result));
        for (EnchantmentSpec spec : recipe.enchantments()) {
            // Spec ids missing from the registry are skipped without error.
            registry.getHolder(ResourceKey.create(Registries.ENCHANTMENT, spec.id())).ifPresent(enchantment -> enchantments.set(enchantment, spec.level()));
        }
        EnchantmentHelper.setEnchantments(result, enchantments.toImmutable());
        return result;
    }

    /**
     * Lists each enchantment as translated name plus numeral, joined by commas, for example
     * "Sharpness V, Unbreaking III".
     */
    public static String resultTooltip(RitualRecipe recipe) {
        if (recipe.isGrimoireUpgradeRite()) {
            return grimoireTransition(recipe);
        }
        if (recipe.isAwakeningRite()) {
            return "Creates a novice Grimoire";
        }
        if (recipe.enchantments().isEmpty()) {
            return "Ritual result";
        }
        List<String> enchantments = recipe.enchantments().stream().map(RitualRecipeDisplay::enchantmentName).toList();
        return String.join(", ", enchantments);
    }

    public static String targetTooltip(RitualRecipe recipe) {
        String tooltip = "Works on: " + recipe.target().display();
        if (BreakthroughRite.isId(recipe.id())) {
            return tooltip + ". Target must already carry the same enchantment level as the book offering";
        }
        if (recipe.progression() != null) {
            tooltip += ". Upgrade source: target with " + progressionSourceLabel(recipe) + ", or use the matching book offering";
        }
        return tooltip;
    }

    /**
     * Same wording as the recipe overload, except that a progression recipe describes only the
     * source that fits the variant: the book offering for book variants, or a target that already
     * has the earlier level.
     */
    public static String targetTooltip(RitualRecipeDisplayVariant variant) {
        RitualRecipe recipe = variant.recipe();
        String tooltip = "Works on: " + recipe.target().display();
        if (BreakthroughRite.isId(recipe.id())) {
            return tooltip + ". Target must already carry the same enchantment level as the book offering";
        }
        if (recipe.progression() == null) {
            return tooltip;
        }
        if (variant.isBookVariant()) {
            return tooltip + ". Upgrade source: use the matching " + progressionSourceLabel(recipe) + " book offering";
        }
        return tooltip + ". Upgrade source: target must already have " + progressionSourceLabel(recipe);
    }

    public static String offeringTooltip(RitualRecipe recipe, int index) {
        // The book offering index is capped at the last offering. Example: index 5 with 3
        // offerings selects offering 2. With no offerings the cap is -1 and no index matches.
        if (recipe.progression() != null && index == Math.min(recipe.progression().bookOfferingIndex(), recipe.offerings().size() - 1)) {
            return "Consumed offering. If the target lacks the previous level, use the matching enchanted book here instead.";
        }
        return "Consumed offering";
    }

    public static String offeringTooltip(RitualRecipeDisplayVariant variant, int index) {
        if (variant.isBookVariant() && variant.isBookOfferingIndex(index)) {
            return "Consumed previous-level enchanted book offering";
        }
        if (!variant.isBookVariant() && variant.recipe().progression() != null && variant.isBookOfferingIndex(index)) {
            return "Consumed offering. Target must already carry the previous level.";
        }
        return "Consumed offering";
    }

    /**
     * At the progression book slot, the enchanted-book requirement is added as a second choice
     * after the normal offering. A requirement that yields an empty stack gives no choices at all.
     */
    public static List<ItemStack> offeringStacks(RitualRecipe recipe, ItemRequirement requirement, int index) {
        ItemStack stack = requirementStack(requirement);
        if (stack.isEmpty()) {
            return List.of();
        }
        List<ItemStack> stacks = new ArrayList<>();
        stacks.add(stack);
        if (recipe.progression() != null && index == Math.min(recipe.progression().bookOfferingIndex(), recipe.offerings().size() - 1)) {
            stacks.add(requirementStack(recipe.progression().bookRequirement()));
        }
        return List.copyOf(stacks);
    }

    /**
     * The variant and index are not used; the caller passes the requirement that fits the variant,
     * so only that stack is shown.
     */
    public static List<ItemStack> offeringStacks(RitualRecipeDisplayVariant variant, ItemRequirement requirement, int index) {
        ItemStack stack = requirementStack(requirement);
        return stack.isEmpty() ? List.of() : List.of(stack);
    }

    /**
     * Requirements without enchantments are returned as asStack gives them. Otherwise a plain book
     * becomes an enchanted book with the same count, and any other item is copied before its
     * enchantments are applied.
     */
    public static ItemStack requirementStack(ItemRequirement requirement) {
        ItemStack stack = requirement.asStack();
        if (stack.isEmpty() || requirement.enchantments().isEmpty()) {
            return stack;
        }
        ItemStack display = stack.is(Items.BOOK) ? new ItemStack(Items.ENCHANTED_BOOK, stack.getCount()) : stack.copy();
        RegistryAccess access = registryAccess();
        for (EnchantmentSpec spec : requirement.enchantments()) {
            RitualEnchantments.apply(display, access, spec);
        }
        return display;
    }

    /**
     * Awakening rites need no grimoire; every other recipe names the tier from
     * GrimoireTier.requiredFor with its rank, for example "Adept (Tier 2)".
     */
    public static String requiredGrimoireLabel(RitualRecipe recipe) {
        if (recipe.isAwakeningRite()) {
            return "None";
        }
        GrimoireTier tier = GrimoireTier.requiredFor(recipe);
        return tier.displayName() + " (Tier " + tier.rank() + ")";
    }

    /**
     * Builds the standard translation key from the id. For example, minecraft:sharpness at level 5
     * uses enchantment.minecraft.sharpness and reads "Sharpness V". A missing translation shows
     * the key itself.
     */
    public static String enchantmentName(EnchantmentSpec spec) {
        String key = "enchantment." + spec.id().getNamespace() + "." + spec.id().getPath();
        return Component.translatable(key).getString() + " " + roman(spec.level());
    }

    private static void addTargetStacks(List<ItemStack> stacks, String target) {
        for (ItemLike item : targetItems(target)) {
            ItemStack stack = new ItemStack(item);
            // Damaged targets show half of the maximum durability used, with at least 1. Example:
            // max damage 1561 gives 780.
            if ("damaged_enchantable".equals(target)) {
                stack.setDamageValue(Math.max(1, stack.getMaxDamage() / 2));
            }
            // The first stack added for an item wins, so a later target key naming the same item
            // does not add a second copy or change its damage.
            if (stacks.stream().noneMatch(existing -> existing.is(stack.getItem()))) {
                stacks.add(stack);
            }
        }
    }

    /**
     * Prefers the loaded level, then the network connection; returns null when neither is present,
     * for example before joining a world.
     */
    private static RegistryAccess registryAccess() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level != null) {
            return minecraft.level.registryAccess();
        }
        return minecraft.getConnection() == null ? null : minecraft.getConnection().registryAccess();
    }

    /**
     * Maps target keys to sample items, several keys sharing one list; any unknown key shows an
     * enchanted book.
     */
    private static List<ItemLike> targetItems(String target) {
        return switch (target) {
            case "helmet", "head_armor", "equippable" -> List.of(Items.DIAMOND_HELMET);
            case "chestplate", "chest_armor" -> List.of(Items.DIAMOND_CHESTPLATE);
            case "leggings", "leg_armor" -> List.of(Items.DIAMOND_LEGGINGS);
            case "boots", "foot_armor" -> List.of(Items.DIAMOND_BOOTS);
            case "armor" -> List.of(Items.DIAMOND_HELMET, Items.DIAMOND_CHESTPLATE, Items.DIAMOND_LEGGINGS, Items.DIAMOND_BOOTS);
            case "mace" -> List.of(Items.MACE);
            case "bow" -> List.of(Items.BOW);
            case "crossbow" -> List.of(Items.CROSSBOW);
            case "trident" -> List.of(Items.TRIDENT);
            case "melee_weapon", "weapon" -> List.of(Items.DIAMOND_SWORD, Items.DIAMOND_AXE, Items.MACE);
            case "sharp_weapon" -> List.of(Items.DIAMOND_SWORD, Items.DIAMOND_AXE);
            case "fire_aspect_target" -> List.of(Items.DIAMOND_SWORD, Items.MACE);
            case "sword" -> List.of(Items.DIAMOND_SWORD);
            case "axe" -> List.of(Items.DIAMOND_AXE);
            case "damaged_enchantable", "durability", "vanishing", "any_enchantable" -> List.of(Items.DIAMOND_PICKAXE);
            case "fishing_rod", "fishing" -> List.of(Items.FISHING_ROD);
            case "tool", "mining_loot" -> List.of(Items.DIAMOND_PICKAXE, Items.DIAMOND_AXE, Items.DIAMOND_SHOVEL, Items.DIAMOND_HOE);
            case "mining" -> List.of(Items.DIAMOND_PICKAXE, Items.DIAMOND_AXE, Items.DIAMOND_SHOVEL, Items.DIAMOND_HOE, Items.SHEARS);
            case "shield" -> List.of(Items.SHIELD);
            case "grimoire" -> List.of(ModItems.GRIMOIRE.get());
            case "book_and_quill" -> List.of(Items.WRITABLE_BOOK);
            case "book" -> List.of(Items.BOOK);
            default -> List.of(Items.ENCHANTED_BOOK);
        };
    }

    /**
     * Uses the same target items as the plain path, or a diamond sword when there are none. Each
     * item is shown with the enchantment level it must already carry before the breakthrough, with
     * books turned into enchanted books and the count forced to 1.
     */
    private static List<ItemStack> breakthroughTargetStacks(RitualRecipe recipe) {
        List<ItemStack> stacks = new ArrayList<>();
        for (String target : recipe.target().values()) {
            addTargetStacks(stacks, target);
        }
        if (stacks.isEmpty()) {
            stacks.add(new ItemStack(Items.DIAMOND_SWORD));
        }
        RegistryAccess access = registryAccess();
        List<EnchantmentSpec> sourceEnchantments = breakthroughSourceEnchantments(recipe);
        return stacks.stream().map(stack -> {
            ItemStack display = stack.is(Items.BOOK) ? new ItemStack(Items.ENCHANTED_BOOK) : stack.copy();
            display.setCount(1);
            sourceEnchantments.forEach(spec -> RitualEnchantments.apply(display, access, spec));
            return display;
        }).toList();
    }

    /**
     * The first enchanted-book offering that carries enchantments defines the required prior
     * level. Otherwise each recipe enchantment is taken one level lower, never below 1: Sharpness
     * 6 becomes Sharpness 5, and level 1 stays 1.
     */
    private static List<EnchantmentSpec> breakthroughSourceEnchantments(RitualRecipe recipe) {
        ResourceLocation enchantedBook = ResourceLocation.fromNamespaceAndPath("minecraft", "enchanted_book");
        for (ItemRequirement offering : recipe.offerings()) {
            if (enchantedBook.equals(offering.itemId()) && !offering.enchantments().isEmpty()) {
                return offering.enchantments();
            }
        }
        return recipe.enchantments().stream().map(spec -> new EnchantmentSpec(spec.id(), Math.max(1, spec.level() - 1))).toList();
    }

    private static ItemStack targetWithProgression(RitualRecipe recipe, ItemStack stack, RegistryAccess access) {
        // Books become enchanted books and keep their count; other items are copied, so the stacks
        // from targetStacks are not changed.
        ItemStack display = stack.is(Items.BOOK) ? new ItemStack(Items.ENCHANTED_BOOK, stack.getCount()) : stack.copy();
        for (EnchantmentSpec spec : recipe.progression().enchantments()) {
            RitualEnchantments.apply(display, access, spec);
        }
        return display;
    }

    /**
     * An empty progression list reads as "the previous level" instead of an empty string.
     */
    private static String progressionSourceLabel(RitualRecipe recipe) {
        return recipe.progression().enchantments().stream()
                .map(RitualRecipeDisplay::enchantmentName)
                .reduce((left, right) -> left + ", " + right)
                .orElse("the previous level");
    }

    /**
     * Clamps the stack size to 1..99: a count of 120 shows 99 and 0 shows 1.
     */
    private static ItemStack displayStack(ItemLike item, int count) {
        return new ItemStack(item, Math.max(1, Math.min(99, count)));
    }

    /**
     * Zero or negative counts and empty stacks add nothing. The stack passed in is resized in
     * place to 1..99 for display, while the entry keeps the full count. Example: 120 stone
     * displays a stack of 99 but records 120.
     */
    private static void addCost(Map<String, CostEntry> costs, String key, ItemStack stack, String label, int count) {
        if (count <= 0 || stack.isEmpty()) {
            return;
        }
        stack.setCount(Math.max(1, Math.min(99, count)));
        costs.put(key, new CostEntry(stack, label, count));
    }

    /**
     * Reads as the previous tier name, an arrow, then the upgrade tier name.
     */
    private static String grimoireTransition(RitualRecipe recipe) {
        GrimoireTier from = GrimoireTier.previousBefore(recipe.grimoireUpgradeTier());
        return from.displayName() + " -> " + recipe.grimoireUpgradeTier().displayName();
    }

    private static String roman(int level) {
        return level >= 0 && level < ROMAN.length ? ROMAN[level] : Integer.toString(level);
    }

    private static String itemName(ItemStack stack) {
        return stack.getHoverName().getString();
    }

    /**
     * Pairs a display stack with its label and the full required count, which may be larger than
     * the stack's clamped size; the stack must not be null.
     */
    public record CostEntry(ItemStack stack, String label, int count) {
        public CostEntry {
            Objects.requireNonNull(stack);
        }
    }
}
