/*
 * Renders a pedestal's offering as a small ground item that floats and slowly spins, centred above
 * the block; an empty pedestal draws nothing. All motion comes from world game time plus the
 * partial tick, so every pedestal in a level bobs and turns in step.
 */
package com.pelsalor.client;

import com.pelsalor.blockentity.RitualPedestalBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class RitualPedestalRenderer implements BlockEntityRenderer<RitualPedestalBlockEntity> {
    public RitualPedestalRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(RitualPedestalBlockEntity pedestal, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        ItemStack stack = pedestal.getOffering();
        if (stack.isEmpty()) {
            return;
        }

        // With no level, time is 0 and the item is drawn still.
        float gameTime = pedestal.getLevel() == null ? 0.0F : pedestal.getLevel().getGameTime() + partialTick;

        poseStack.pushPose();
        // The item sits 0.98 blocks up and bobs by ±0.025 with a period of about 70 ticks (2π /
        // 0.09).
        poseStack.translate(0.5D, 0.98D + Math.sin(gameTime * 0.09D) * 0.025D, 0.5D);
        // It turns 2 degrees per tick, one full turn every 180 ticks.
        poseStack.mulPose(Axis.YP.rotationDegrees(gameTime * 2.0F));
        poseStack.scale(0.48F, 0.48F, 0.48F);

        Minecraft.getInstance().getItemRenderer().renderStatic(
                stack,
                ItemDisplayContext.GROUND,
                packedLight,
                packedOverlay,
                poseStack,
                buffer,
                pedestal.getLevel(),
                0
        );
        poseStack.popPose();
    }
}
