package com.pelsalor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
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
