package com.pelsalor;

import com.pelsalor.item.GrimoireKnowledge;
import com.pelsalor.item.GrimoireTier;
import com.pelsalor.registry.ModBlocks;
import com.pelsalor.registry.ModItems;
import com.pelsalor.ritual.AltarStructureScanner;
import com.pelsalor.ritual.RitualBase;
import com.pelsalor.ritual.RitualBaseRegistry;
import com.pelsalor.ritual.RitualEnchantments;
import com.pelsalor.ritual.RitualRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A server level with one player standing next to the origin, where tests place the table.
 */
public final class TestWorld {
    public static final BlockPos TABLE = new BlockPos(0, 64, 0);
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = new ServerLevel(server);
    public final ServerPlayer player;

    public TestWorld() {
        TestHost.boot();
        player = new ServerPlayer(level, "Alex", 1.5D, 64.0D, 1.5D);
    }

    public void placeTable() {
        level.setBlock(TABLE, Blocks.ENCHANTING_TABLE.defaultBlockState(), 3);
    }

    /**
     * The altar a player builds for a tier: its floor, the table, a pedestal at each of the base's
     * positions, and four pillars of the given block at the default distance.
     */
    public void buildAltar(RitualRecipe.Tier tier, Block pillar, int height) {
        RitualBase base = RitualBaseRegistry.baseForDisplay(tier).orElseThrow();
        base.blocks().forEach(block -> level.setBlock(TABLE.offset(block.x(), block.y(), block.z()), BuiltInRegistries.BLOCK.get(block.blockId()).defaultBlockState(), 3));
        placeTable();
        base.pedestalPositions().forEach(position -> level.setBlock(TABLE.offset(position.x(), 0, position.z()), ModBlocks.RITUAL_PEDESTAL.get().defaultBlockState(), 3));
        for (RitualBase.Position position : AltarStructureScanner.defaultPillarOffsets()) {
            for (int y = 0; y < height; y++) level.setBlock(TABLE.offset(position.x(), y, position.z()), pillar.defaultBlockState(), 3);
        }
    }

    /** The keen edge altar: novice floor, stone brick pillars, flint and iron on the pedestals, 5 levels. */
    public void keenEdgeAltar() {
        buildAltar(RitualRecipe.Tier.NOVICE, Blocks.STONE_BRICKS, 1);
        offer(new ItemStack(Items.FLINT), new ItemStack(Items.IRON_INGOT));
        player.experienceLevel = 5;
    }

    public BlockPos pedestal(int index) {
        RitualBase.Position position = AltarStructureScanner.defaultPedestalOffsets().get(index);
        return TABLE.offset(position.x(), 0, position.z());
    }

    /** Lays the stacks on the pedestals by right-clicks, one each, in the base's order. */
    public void offer(ItemStack... stacks) {
        for (int i = 0; i < stacks.length; i++) {
            hold(stacks[i]);
            click(pedestal(i));
        }
    }

    /** A grimoire of the tier, owned by the player. */
    public ItemStack grimoire(GrimoireTier tier) {
        ItemStack grimoire = new ItemStack(ModItems.GRIMOIRE.get());
        GrimoireKnowledge.upgradeTo(grimoire, tier, player);
        return grimoire;
    }

    /** Lays the target on the table, then sneak-right-clicks it with the grimoire. */
    public void startRite(ItemStack target, ItemStack grimoire) {
        sneakClick(player, target);
        sneakClick(player, grimoire);
    }

    /** A sneaking right-click on the table with the stack in hand (a grimoire goes down so). */
    public void sneakClick(ServerPlayer who, ItemStack held) {
        who.setItemInHand(InteractionHand.MAIN_HAND, held);
        who.setShiftKeyDown(true);
        who.gameMode.useItemOn(who, level, held, InteractionHand.MAIN_HAND, new BlockHitResult(TABLE, Direction.UP));
        who.setShiftKeyDown(false);
    }

    /** The stack with the enchantment set to the level, in the component the stack keeps them in. */
    public static ItemStack enchanted(ItemStack stack, ResourceKey<Enchantment> enchantment, int level) {
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(EnchantmentHelper.getEnchantmentsForCrafting(stack));
        enchantments.set(Enchantments.REGISTRY.getHolder(enchantment).orElseThrow(), level);
        EnchantmentHelper.setEnchantments(stack, enchantments.toImmutable());
        return stack;
    }

    public static int level(ItemStack stack, ResourceKey<Enchantment> enchantment) {
        return RitualEnchantments.level(stack, enchantment.location());
    }

    public String lastMessage() {
        return player.messages.getLast().getString();
    }

    public void hold(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
    }

    /** A right-click on the block's top face with the main hand, in the host's order. */
    public InteractionResult click(BlockPos pos) {
        return click(pos, Direction.UP);
    }

    public InteractionResult click(BlockPos pos, Direction face) {
        return player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(pos, face));
    }

    public ItemEntity drop(ItemStack stack, double x, double y, double z) {
        ItemEntity entity = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(entity);
        return entity;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }
}
