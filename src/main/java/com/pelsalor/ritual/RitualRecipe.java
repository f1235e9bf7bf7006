/*
 * An immutable ritual recipe parsed from JSON, together with the checks that decide whether a
 * target and a scanned structure satisfy it. matches chains the target, base tier, pillar and
 * offering checks. When a progression requirement is present, the offerings have an alternative
 * book route in which one entry is replaced by a required book. matchedOfferings picks the same
 * list that offeringsMatch accepted, so the offerings consumed are the ones that were matched.
 */
package com.pelsalor.ritual;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelsalor.item.GrimoireTier;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record RitualRecipe(
        ResourceLocation id,
        String name,
        Tier tier,
        TargetSpec target,
        List<EnchantmentSpec> enchantments,
        ProgressionRequirement progression,
        PillarRequirements pillars,
        List<ItemRequirement> offerings,
        ResourceLocation resultItem,
        GrimoireTier grimoireUpgradeTier,
        int xpCost,
        int durationTicks
) {
    /**
     * Declaration order is the ranking highestMatchingBase relies on, with FORBIDDEN the highest.
     */
    public enum Tier { NOVICE, SCRIBE, ARCANIST, ELDER, FORBIDDEN }

    /**
     * enchantments, offerings, name, tier, target, pillars, xp_cost and duration_ticks must be
     * present, otherwise parsing throws; progression, result_item and grimoire_upgrade become null
     * when absent. The tier string is upper-cased, so "elder" gives ELDER, and an unknown tier
     * throws IllegalArgumentException, which the registry's loader logs.
     */
    public static RitualRecipe fromJson(ResourceLocation id, JsonObject json) {
        List<EnchantmentSpec> enchantments = new ArrayList<>();
        JsonArray enchantmentArray = json.getAsJsonArray("enchantments");
        enchantmentArray.forEach(element -> enchantments.add(EnchantmentSpec.fromJson(element.getAsJsonObject())));

        List<ItemRequirement> offerings = new ArrayList<>();
        JsonArray offeringArray = json.getAsJsonArray("offerings");
        offeringArray.forEach(element -> offerings.add(ItemRequirement.fromJson(element.getAsJsonObject())));

        return new RitualRecipe(
                id,
                json.get("name").getAsString(),
                Tier.valueOf(json.get("tier").getAsString().toUpperCase(Locale.ROOT)),
                TargetSpec.fromJson(json.getAsJsonObject("target")),
                List.copyOf(enchantments),
                json.has("progression") ? ProgressionRequirement.fromJson(json.getAsJsonObject("progression")) : null,
                PillarRequirements.fromJson(json.getAsJsonObject("pillars")),
                List.copyOf(offerings),
                json.has("result_item") ? ResourceLocation.parse(json.get("result_item").getAsString()) : null,
                json.has("grimoire_upgrade")
                        ? GrimoireTier.bySerializedName(json.get("grimoire_upgrade").getAsString())
                        : null,
                json.get("xp_cost").getAsInt(),
                json.get("duration_ticks").getAsInt()
        );
    }

    /**
     * Checks in order and stops at the first failure, with the offering search last.
     */
    public boolean matches(ItemStack target, StructureScan scan) {
        return this.target.matches(target)
                && scan.baseMatches(tier)
                && pillarsMatch(scan)
                && offeringsMatch(target, scan);
    }

    public boolean offeringsMatch(ItemStack target, StructureScan scan) {
        if (progression == null) return offeringsMatch(offerings, scan);

        // A target that already meets the progression requirement can use the regular offerings;
        // otherwise the book route, with one offering swapped for the required book, is tried.
        if (progression.satisfiedByTarget(target) && offeringsMatch(offerings, scan)) return true;
        // Reached also when the target meets progression but the regular offerings are not
        // present, so the book route is the second chance.
        return offeringsMatch(bookRouteOfferings(), scan);
    }

    public List<ItemRequirement> matchedOfferings(ItemStack target, StructureScan scan) {
        if (progression == null) return offerings;
        // Repeats offeringsMatch's order of choice; if neither route matches, the regular
        // offerings are returned.
        if (progression.satisfiedByTarget(target) && offeringsMatch(offerings, scan)) return offerings;
        List<ItemRequirement> bookRoute = bookRouteOfferings();
        return offeringsMatch(bookRoute, scan) ? bookRoute : offerings;
    }

    public boolean pillarsMatch(StructureScan scan) {
        // At least four pillars must reach the minimum height, whatever the themes or capstones
        // are.
        if (scan.pillarsAtOrAbove(pillars.minHeight()) < 4) return false;
        for (Map.Entry<String, Integer> entry : pillars.themes().entrySet()) {
            if (scan.themeCount(entry.getKey()) < entry.getValue()) return false;
        }
        for (Map.Entry<String, Integer> entry : pillars.capstones().entrySet()) {
            if (scan.capstoneCount(entry.getKey()) < entry.getValue()) return false;
        }
        return true;
    }

    /**
     * Greedy first fit: each requirement claims the first unused scanned offering it matches, so
     * two identical requirements need two separate offerings, and extra scanned offerings are
     * allowed.
     */
    private boolean offeringsMatch(List<ItemRequirement> requirements, StructureScan scan) {
        boolean[] used = new boolean[scan.offerings().size()];
        for (ItemRequirement requirement : requirements) {
            boolean matched = false;
            for (int i = 0; i < scan.offerings().size(); i++) {
                if (used[i]) continue;
                if (requirement.matches(scan.offerings().get(i))) {
                    used[i] = true;
                    matched = true;
                    break;
                }
            }
            if (!matched) return false;
        }
        return true;
    }

    private List<ItemRequirement> bookRouteOfferings() {
        // With no offerings there is nothing to swap, so the book route equals the regular list.
        if (progression == null || offerings.isEmpty()) return offerings;
        List<ItemRequirement> resolved = new ArrayList<>(offerings);
        // The index is capped at the last slot: a book index of 5 with three offerings replaces
        // the offering at index 2.
        int replacementIndex = Math.min(progression.bookOfferingIndex(), resolved.size() - 1);
        resolved.set(replacementIndex, progression.bookRequirement());
        return List.copyOf(resolved);
    }

    /**
     * Identified by the result id grimoire_rites:grimoire.
     */
    public boolean isAwakeningRite() {
        return resultItem != null
                && resultItem.getNamespace().equals("grimoire_rites")
                && resultItem.getPath().equals("grimoire");
    }

    public boolean isGrimoireUpgradeRite() {
        return grimoireUpgradeTier != null;
    }
}
