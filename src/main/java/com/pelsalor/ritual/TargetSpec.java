/*
 * Names the item categories a ritual accepts as a set of keyword strings read from JSON. It tests
 * a stack against each keyword and succeeds on the first hit. It also turns the same keywords into
 * a readable phrase for display. A few keywords are defined by reusing other keywords' tests, so
 * their meaning depends on those cases.
 */
package com.pelsalor.ritual;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelsalor.registry.ModItems;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public record TargetSpec(Set<String> values) {
    /**
     * A "values" array takes precedence over a single "value". When neither key is present, the
     * set is empty, which matches no stack and displays as "Items". The LinkedHashSet keeps JSON
     * order, which drives display order, and drops repeated keywords.
     */
    public static TargetSpec fromJson(JsonObject json) {
        Set<String> values = new LinkedHashSet<>();
        if (json.has("values")) {
            JsonArray array = json.getAsJsonArray("values");
            array.forEach(entry -> values.add(entry.getAsString()));
        } else if (json.has("value")) {
            values.add(json.get("value").getAsString());
        }
        return new TargetSpec(values);
    }

    public boolean matches(ItemStack stack) {
        // An empty stack never matches, whatever keywords are present, so keywords such as
        // breakthrough_target cannot accept an empty slot.
        if (stack.isEmpty()) return false;
        for (String value : values) {
            if (matchesOne(value, stack)) return true;
        }
        return false;
    }

    /**
     * Each case is one keyword's test. Keywords not listed fall to false, so an unknown keyword
     * matches nothing, though display still shows it.
     */
    private boolean matchesOne(String value, ItemStack stack) {
        return switch (value) {
            case "sword" -> stack.getItem() instanceof SwordItem;
            case "axe" -> stack.getItem() instanceof AxeItem;
            case "sharp_weapon" -> stack.getItem() instanceof SwordItem || stack.getItem() instanceof AxeItem;
            case "melee_weapon" -> stack.getItem() instanceof SwordItem
                || stack.getItem() instanceof AxeItem || stack.getItem() instanceof MaceItem;
            case "tool" -> stack.getItem() instanceof DiggerItem;
            // Unlike "tool", this also accepts shears, which are not a DiggerItem.
            case "mining" -> stack.getItem() instanceof DiggerItem || stack.is(Items.SHEARS);
            case "mining_loot" -> stack.getItem() instanceof DiggerItem;
            case "armor" -> stack.is(ItemTags.HEAD_ARMOR) || stack.is(ItemTags.CHEST_ARMOR)
                || stack.is(ItemTags.LEG_ARMOR) || stack.is(ItemTags.FOOT_ARMOR);
            case "head_armor", "helmet" -> stack.is(ItemTags.HEAD_ARMOR);
            case "chest_armor", "chestplate" -> stack.is(ItemTags.CHEST_ARMOR);
            case "leg_armor", "leggings" -> stack.is(ItemTags.LEG_ARMOR);
            case "foot_armor", "boots" -> stack.is(ItemTags.FOOT_ARMOR);
            case "weapon" -> stack.getItem() instanceof SwordItem || stack.getItem() instanceof AxeItem
                || stack.getItem() instanceof MaceItem;
            case "bow" -> stack.getItem() instanceof BowItem;
            case "crossbow" -> stack.getItem() instanceof CrossbowItem;
            case "trident" -> stack.getItem() instanceof TridentItem;
            case "mace" -> stack.getItem() instanceof MaceItem;
            case "fishing", "fishing_rod" -> stack.getItem() instanceof FishingRodItem;
            case "shield" -> stack.getItem() instanceof ShieldItem;
            case "durability" -> stack.isDamageableItem()
                && (stack.isEnchantable() || EnchantmentHelper.canStoreEnchantments(stack));
            // Recurses into the "armor" case, so changing that case also changes what counts as
            // equippable.
            case "equippable" -> matchesOne("armor", stack) || stack.is(Items.ELYTRA)
                || stack.is(Items.CARVED_PUMPKIN) || stack.is(ItemTags.SKULLS);
            // Recurses into "durability", so any damageable enchantable item qualifies, plus
            // compasses, carved pumpkins and skulls.
            case "vanishing" -> matchesOne("durability", stack) || stack.is(Items.COMPASS)
                || stack.is(Items.CARVED_PUMPKIN) || stack.is(ItemTags.SKULLS);
            // Needs existing damage as well, so a fresh item fails even when it is enchantable.
            case "damaged_enchantable" -> stack.isDamageableItem() && stack.isDamaged()
                && (stack.isEnchantable() || EnchantmentHelper.canStoreEnchantments(stack));
            case "fire_aspect_target" -> stack.getItem() instanceof SwordItem
                || stack.getItem() instanceof MaceItem;
            case "any_enchantable" -> stack.isEnchantable() || EnchantmentHelper.canStoreEnchantments(stack);
            // Accepts every non-empty stack except a plain book, including enchanted books and
            // unenchanted gear.
            case "breakthrough_target" -> !stack.is(Items.BOOK);
            case "book" -> stack.is(Items.BOOK) || stack.is(Items.ENCHANTED_BOOK);
            case "book_and_quill" -> stack.is(Items.WRITABLE_BOOK);
            case "grimoire" -> stack.is(ModItems.GRIMOIRE.get());
            default -> false;
        };
    }

    /**
     * Words from all keywords are merged without repeats before joining. For example, {sword,
     * sharp_weapon} yields swords, axes and shows "Swords or axes".
     */
    public String display() {
        Set<String> words = new LinkedHashSet<>();
        for (String value : values) displayParts(value).forEach(words::add);
        return joinList(new ArrayList<>(words));
    }

    private static List<String> displayParts(String value) {
        return switch (value) {
            case "sword" -> List.of("swords");
            case "axe" -> List.of("axes");
            case "sharp_weapon" -> List.of("swords", "axes");
            case "melee_weapon", "weapon" -> List.of("swords", "axes", "maces");
            case "tool", "mining_loot" -> List.of("pickaxes", "axes", "shovels", "hoes");
            case "mining" -> List.of("pickaxes", "axes", "shovels", "hoes", "shears");
            case "armor" -> List.of("armor");
            case "head_armor", "helmet" -> List.of("helmets");
            case "chest_armor", "chestplate" -> List.of("chestplates");
            case "leg_armor", "leggings" -> List.of("leggings");
            case "foot_armor", "boots" -> List.of("boots");
            case "bow" -> List.of("bows");
            case "crossbow" -> List.of("crossbows");
            case "trident" -> List.of("tridents");
            case "mace" -> List.of("maces");
            case "fishing", "fishing_rod" -> List.of("fishing rods");
            case "shield" -> List.of("shields");
            case "durability" -> List.of("damageable gear");
            case "equippable" -> List.of("armor", "elytra", "carved pumpkins", "mob heads");
            case "vanishing" -> List.of("damageable gear", "compasses", "carved pumpkins", "mob heads");
            case "damaged_enchantable" -> List.of("damaged enchantable gear");
            case "fire_aspect_target" -> List.of("swords", "maces");
            case "any_enchantable" -> List.of("enchantable items");
            case "breakthrough_target" -> List.of("already enchanted gear", "enchanted books");
            case "book" -> List.of("books");
            case "book_and_quill" -> List.of("book and quill");
            case "grimoire" -> List.of("grimoires");
            // Unknown keywords are shown by swapping underscores for spaces, so "magic_staff"
            // becomes "magic staff".
            default -> List.of(value.replace('_', ' '));
        };
    }

    /**
     * Only the first word is capitalized. For ["swords", "axes", "maces"], the head is "swords,
     * axes" and the result is "Swords, axes, or maces".
     */
    private static String joinList(List<String> values) {
        if (values.isEmpty()) return "items";
        if (values.size() == 1) return capitalize(values.getFirst());
        if (values.size() == 2) return capitalize(values.get(0)) + " or " + values.get(1);
        String head = String.join(", ", values.subList(0, values.size() - 1));
        return capitalize(head) + ", or " + values.getLast();
    }

    private static String capitalize(String value) {
        // Guards substring(0, 1), which would throw on an empty string.
        if (value.isEmpty()) return value;
        return value.substring(0, 1).toUpperCase() + value.substring(1);
    }
}
