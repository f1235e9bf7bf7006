/*
 * Item behaviour for the grimoire. Used on a block that EnchantingTableRituals recognises as a
 * ritual table, it hands the click to the ritual code. Used in the air, it opens its Patchouli
 * book on the server. Its tooltip shows the tier, owner and next tier read from GrimoireKnowledge.
 */
package com.pelsalor.item;

import com.pelsalor.PelsaLor;
import com.pelsalor.ritual.EnchantingTableRituals;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import vazkii.patchouli.api.PatchouliAPI;

public class GrimoireItem extends Item {
    public GrimoireItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        if (!EnchantingTableRituals.isRitualTable(level, pos)) {
            return InteractionResult.PASS;
        }
        // The context player can be null when the item is used without a player, and the ritual
        // code needs one, so that case passes.
        if (context.getPlayer() != null) {
            return EnchantingTableRituals.interact(level, pos, context.getPlayer(), context.getHand());
        }
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (player.isShiftKeyDown()) {
            // Sneaking shows the hint on the action bar instead of opening the book, and returns
            // pass without touching the stack.
            player.displayClientMessage(Component.translatable("message.grimoire_rites.grimoire_shift_hint"), true);
            return InteractionResultHolder.pass(stack);
        }

        // The book is opened only on the server for a server player; sidedSuccess reports success
        // on the client and consume on the server.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
            PatchouliAPI.get().openBookGUI(serverPlayer, PelsaLor.id("grimoire"));
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        GrimoireTier tier = GrimoireKnowledge.tier(stack);
        tooltip.add(Component.translatable("tooltip.grimoire_rites.grimoire_tier", tier.displayName())
                .withStyle(ChatFormatting.DARK_PURPLE));

        GrimoireKnowledge.ownerName(stack).ifPresent(owner -> tooltip.add(
                Component.translatable("tooltip.grimoire_rites.grimoire_owner", owner).withStyle(ChatFormatting.GRAY)));

        // FORBIDDEN is the last tier, and nextAfter would return that same tier, so no next-tier
        // line is shown for it.
        if (tier != GrimoireTier.FORBIDDEN) {
            GrimoireTier next = GrimoireTier.nextAfter(tier);
            tooltip.add(Component.translatable("tooltip.grimoire_rites.grimoire_next_tier", next.displayName())
                    .withStyle(ChatFormatting.GRAY));
        }
    }
}
