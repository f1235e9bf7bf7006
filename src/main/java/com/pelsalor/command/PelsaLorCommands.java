/*
 * Registers an operator-only command tree under two root names, each with place_base, place_altar
 * and give_grimoire subcommands. Placement parses a ritual tier and looks up that tier's base
 * layout. It then sets each required block at an offset from a target position; place_altar also
 * adds an enchanting table at the centre and pedestals. give_grimoire upgrades a new grimoire to a
 * grimoire tier and hands it to a player. Tier arguments accept a name or a 1-based number, parsed
 * through shared normalising helpers.
 */
package com.pelsalor.command;

import com.pelsalor.item.GrimoireKnowledge;
import com.pelsalor.item.GrimoireTier;
import com.pelsalor.registry.ModBlocks;
import com.pelsalor.registry.ModItems;
import com.pelsalor.ritual.RitualBase;
import com.pelsalor.ritual.RitualBaseRegistry;
import com.pelsalor.ritual.RitualRecipe;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class PelsaLorCommands {
    /**
     * The raw argument text goes into the translated error message.
     */
    private static final DynamicCommandExceptionType UNKNOWN_TIER = new DynamicCommandExceptionType(
            tier -> Component.translatable("commands.grimoire_rites.unknown_tier", tier)
    );
    /**
     * This receives the displayed tier name, not the raw argument.
     */
    private static final DynamicCommandExceptionType UNKNOWN_BASE = new DynamicCommandExceptionType(
            tier -> Component.translatable("commands.grimoire_rites.unknown_base", tier)
    );
    /**
     * These grimoire tier names are also suggested for the tier argument of the placement
     * commands, where they are matched against RitualRecipe.Tier names instead.
     */
    private static final String[] TIER_SUGGESTIONS = Arrays.stream(GrimoireTier.values())
            .map(GrimoireTier::serializedName)
            .toArray(String[]::new);

    /**
     * This is an instance method, so it only runs if an instance of this class is registered on
     * the event bus.
     */
    @SubscribeEvent
    public void register(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        dispatcher.register(root("grimoire_rites"));
        dispatcher.register(root("pelsalor"));
    }

    /**
     * Permission level 2 on the root gates every subcommand. Without a player argument,
     * give_grimoire targets the executing player and fails if the source is not a player.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> root(String name) {
        return Commands.literal(name)
                .requires(source -> source.hasPermission(2))
                .then(placeCommand("place_base", false))
                .then(placeCommand("place_altar", true))
                .then(Commands.literal("give_grimoire")
                        .then(Commands.argument("tier", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.suggest(TIER_SUGGESTIONS, builder))
                                .executes(context -> giveGrimoire(context,
                                        context.getSource().getPlayerOrException()))
                                .then(Commands.argument("player", EntityArgument.player())
                                        .executes(context -> giveGrimoire(context,
                                                EntityArgument.getPlayer(context, "player"))))));
    }

    /**
     * Without pos, the altar position is the block containing the source's position. With pos, the
     * position must be loaded.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> placeCommand(String name,
                                                                           boolean includeTableAndPedestals) {
        return Commands.literal(name)
                .then(Commands.argument("tier", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.suggest(TIER_SUGGESTIONS, builder))
                        .executes(context -> placeBase(context, includeTableAndPedestals,
                                sourceBlockPos(context.getSource())))
                        .then(Commands.argument("pos", BlockPosArgument.blockPos())
                                .executes(context -> placeBase(context, includeTableAndPedestals,
                                        BlockPosArgument.getLoadedBlockPos(context, "pos")))));
    }

    /**
     * Base blocks are set first, then the optional table and pedestals, each replacing whatever
     * was there, with full block updates. The result is the number of setBlock calls, so it counts
     * positions that already held the same block.
     */
    private static int placeBase(CommandContext<CommandSourceStack> context,
                                 boolean includeTableAndPedestals,
                                 BlockPos altarPos) throws CommandSyntaxException {
        RitualRecipe.Tier tier = parseRitualTier(StringArgumentType.getString(context, "tier"));
        RitualBase base = RitualBaseRegistry.baseForDisplay(tier)
                .orElseThrow(() -> UNKNOWN_BASE.create(displayTier(tier.name())));
        ServerLevel level = context.getSource().getLevel();
        int placed = 0;

        for (RitualBase.BlockRequirement requirement : base.blocks()) {
            Block block = BuiltInRegistries.BLOCK.get(requirement.blockId());
            BlockPos blockPos = altarPos.offset(requirement.x(), requirement.y(), requirement.z());
            level.setBlock(blockPos, block.defaultBlockState(), Block.UPDATE_ALL);
            placed++;
        }

        if (includeTableAndPedestals) {
            // The table is set after the base blocks, so a base block listed at offset (0, 0, 0)
            // would be overwritten here.
            level.setBlock(altarPos, Blocks.ENCHANTING_TABLE.defaultBlockState(), Block.UPDATE_ALL);
            placed++;

            for (RitualBase.Position position : base.pedestalPositions()) {
                // Pedestals use only the x and z offsets and stay at the altar's y level.
                level.setBlock(altarPos.offset(position.x(), 0, position.z()),
                        ModBlocks.RITUAL_PEDESTAL.get().defaultBlockState(), Block.UPDATE_ALL);
                placed++;
            }
        }

        Component message = Component.translatable(
                includeTableAndPedestals ? "commands.grimoire_rites.place_altar.success"
                        : "commands.grimoire_rites.place_base.success",
                displayTier(tier.name()),
                formatPos(altarPos),
                placed);
        // The message is built once, outside the supplier. Passing true also broadcasts it to
        // other operators.
        context.getSource().sendSuccess(() -> message, true);
        return placed;
    }

    private static int giveGrimoire(CommandContext<CommandSourceStack> context,
                                    ServerPlayer player) throws CommandSyntaxException {
        GrimoireTier tier = parseGrimoireTier(StringArgumentType.getString(context, "tier"));
        ItemStack grimoire = new ItemStack(ModItems.GRIMOIRE.get());
        GrimoireKnowledge.upgradeTo(grimoire, tier, player);

        // addItem may move only part of the stack. If it reports failure, the remaining count is
        // dropped at the player unless nothing is left.
        if (!player.addItem(grimoire) && !grimoire.isEmpty()) {
            player.drop(grimoire, false);
        }

        Component message = Component.translatable("commands.grimoire_rites.give_grimoire.success",
                player.getDisplayName(), tier.displayName());
        context.getSource().sendSuccess(() -> message, true);
        return 1;
    }

    /**
     * Tries the lowercased enum names first, then a 1-based number. For example, 'Tier-2'
     * normalises to 'tier_2'; unless a constant has that name, parseNumericTier strips 'tier_' to
     * get 2, which selects the second constant.
     */
    private static RitualRecipe.Tier parseRitualTier(String raw) throws CommandSyntaxException {
        String normalized = normalizeTier(raw);
        for (RitualRecipe.Tier tier : RitualRecipe.Tier.values()) {
            if (tier.name().toLowerCase(Locale.ROOT).equals(normalized)) {
                return tier;
            }
        }

        int numeric = parseNumericTier(normalized);
        if (numeric >= 1 && numeric <= RitualRecipe.Tier.values().length) {
            return RitualRecipe.Tier.values()[numeric - 1];
        }

        throw UNKNOWN_TIER.create(raw);
    }

    private static GrimoireTier parseGrimoireTier(String raw) throws CommandSyntaxException {
        String normalized = normalizeTier(raw);
        for (GrimoireTier tier : GrimoireTier.values()) {
            // Accepts either the serialized name or the lowercased display name. A display name
            // containing spaces cannot come from the single-word argument.
            if (tier.serializedName().equals(normalized) || tier.displayName().toLowerCase(Locale.ROOT).equals(normalized)) {
                return tier;
            }
        }

        int numeric = parseNumericTier(normalized);
        if (numeric >= 1 && numeric <= GrimoireTier.values().length) {
            return GrimoireTier.values()[numeric - 1];
        }

        throw UNKNOWN_TIER.create(raw);
    }

    /**
     * Strips 'tier_' and then 'tier' before parsing. Anything non-numeric gives -1, which the
     * callers' range checks reject. For example, 'tier3' and '3' both give 3, while 'abc' gives
     * -1.
     */
    private static int parseNumericTier(String raw) {
        try {
            return Integer.parseInt(raw.replace("tier_", "").replace("tier", ""));
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }

    /**
     * Locale.ROOT keeps the lowercasing the same under any default locale, and hyphens become
     * underscores so 'a-b' and 'a_b' match.
     */
    private static String normalizeTier(String raw) {
        return raw.toLowerCase(Locale.ROOT).replace('-', '_');
    }

    private static BlockPos sourceBlockPos(CommandSourceStack source) {
        return BlockPos.containing(source.getPosition());
    }

    private static String formatPos(BlockPos pos) {
        return pos.getX() + " " + pos.getY() + " " + pos.getZ();
    }

    /**
     * Only the first character is capitalised after normalising; for example, 'ABC_DEF' becomes
     * 'Abc_def'.
     */
    private static String displayTier(String tier) {
        String normalized = normalizeTier(tier);
        return normalized.substring(0, 1).toUpperCase(Locale.ROOT) + normalized.substring(1);
    }
}
