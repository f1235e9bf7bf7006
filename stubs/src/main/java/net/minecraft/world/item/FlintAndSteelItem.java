// Stand-in for Minecraft's flint and steel: lights fire on the clicked face and loses durability;
// FireChargeItem uses the same rule and loses an item instead.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class FlintAndSteelItem extends Item {
    public FlintAndSteelItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return ability == ItemAbilities.FIRESTARTER_LIGHT; }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPos firePos = context.getClickedPos().relative(context.getClickedFace());
        // Only places fire on a replaceable face; Minecraft also lights campfires, candles and
        // candle cakes in place and plays a sound.
        if (!context.getLevel().getBlockState(firePos).canBeReplaced()) return InteractionResult.FAIL;
        context.getLevel().setBlock(firePos, Blocks.FIRE.defaultBlockState(), 11);
        ItemStack stack = context.getItemInHand();
        if (this instanceof FireChargeItem) stack.shrink(1);
        else if (context.getPlayer() != null) stack.hurtAndBreak(1, context.getPlayer(), LivingEntity.getSlotForHand(context.getHand()));
        return InteractionResult.sidedSuccess(context.getLevel().isClientSide());
    }
}
