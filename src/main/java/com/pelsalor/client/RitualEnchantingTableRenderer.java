/*
 * Draws the vanilla enchanting table first. For ritual altars holding an item, it then floats that
 * item above the table. The item's height, spin and size grow with the ritual progress read from
 * the block entity at the partial tick. A sine bob and a base spin run off world game time.
 */
package com.pelsalor.client;

import com.pelsalor.blockentity.RitualEnchantingTableBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.EnchantTableRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.EnchantingTableBlockEntity;

public class RitualEnchantingTableRenderer implements BlockEntityRenderer<EnchantingTableBlockEntity> {
    private final EnchantTableRenderer vanillaRenderer;

    public RitualEnchantingTableRenderer(BlockEntityRendererProvider.Context context) {
        this.vanillaRenderer = new EnchantTableRenderer(context);
    }

    @Override
    public void render(EnchantingTableBlockEntity table, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Delegating first keeps the normal table and book visuals for every table, including
        // plain vanilla ones that return below.
        vanillaRenderer.render(table, partialTick, poseStack, buffer, packedLight, packedOverlay);

        if (!(table instanceof RitualEnchantingTableBlockEntity altar)) {
            return;
        }

        ItemStack stack = altar.getStoredItem();
        if (stack.isEmpty()) {
            return;
        }

        float progress = altar.progress(partialTick);
        // Adding the partial tick keeps motion smooth between ticks. With no level, time stays at
        // 0 and the bob and base spin freeze.
        float gameTime = altar.getLevel() == null ? 0.0F : altar.getLevel().getGameTime() + partialTick;

        poseStack.pushPose();
        // Height starts at 1.18 blocks and bobs by ±0.04 with a period of about 78.5 ticks (2π /
        // 0.08). It rises a further 0.65 at full progress; for example, progress 0.5 gives 1.505
        // before the bob.
        poseStack.translate(0.5D, 1.18D + Math.sin(gameTime * 0.08D) * 0.04D + progress * 0.65D, 0.5D);
        // Spin is 2.5 degrees per tick at progress 0 and 10.5 at progress 1: the rite's extra
        // 8 * progress degrees per tick add up to 4 * progress² * duration over its run.
        poseStack.mulPose(Axis.YP.rotationDegrees(gameTime * 2.5F + 4.0F * progress * progress * altar.getRitualDuration()));
        // The uniform scale grows linearly from 0.70 at progress 0 to 0.88 at progress 1.
        poseStack.scale(0.70F + progress * 0.18F, 0.70F + progress * 0.18F, 0.70F + progress * 0.18F);
        Minecraft.getInstance().getItemRenderer().renderStatic(
                stack,
                ItemDisplayContext.GROUND,
                packedLight,
                packedOverlay,
                poseStack,
                buffer,
                altar.getLevel(),
                0
        );
        poseStack.popPose();
    }
}
