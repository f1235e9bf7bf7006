// Stand-in for Minecraft's enchanting table renderer: records each table whose book it drew.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.EnchantingTableBlockEntity;

public class EnchantTableRenderer implements BlockEntityRenderer<EnchantingTableBlockEntity> {
    /** Every table any instance drew a book for, in order; tests clear it. */
    public static final List<EnchantingTableBlockEntity> BOOKS_DRAWN = new ArrayList<>();

    public EnchantTableRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(EnchantingTableBlockEntity table, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
                       int packedLight, int packedOverlay) {
        BOOKS_DRAWN.add(table);
    }
}
