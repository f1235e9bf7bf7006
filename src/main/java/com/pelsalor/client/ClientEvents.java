/*
 * Runs on the client's mod event bus. When the renderer-registration event fires, it installs the
 * two sync handlers into ClientBridge and registers the block-entity renderers. Each handler looks
 * up the block entity at the payload's position in the current client level. It passes the
 * payload's data on only when that block entity has the expected ritual type; otherwise nothing
 * happens.
 */
package com.pelsalor.client;

import com.pelsalor.blockentity.RitualEnchantingTableBlockEntity;
import com.pelsalor.blockentity.RitualPedestalBlockEntity;
import com.pelsalor.registry.ModBlockEntityTypes;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "grimoire_rites", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ClientEvents {
    private ClientEvents() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The handlers are installed here, so any sync payload handled before this event reaches
        // ClientBridge's no-op defaults and is lost.
        ClientBridge.setAltarSyncHandler(payload -> {
            // With no loaded client level there is nothing to update, so the payload is ignored.
            if (Minecraft.getInstance().level != null) {
                BlockEntity target =
                        Minecraft.getInstance().level.getBlockEntity(payload.pos());
                if (target instanceof RitualEnchantingTableBlockEntity altar) {
                    altar.applyServerSync(payload.stack(), payload.active(), payload.progress(), payload.duration(),
                            payload.recipe());
                }
            }
        });
        ClientBridge.setPedestalSyncHandler(payload -> {
            if (Minecraft.getInstance().level != null) {
                BlockEntity target =
                        Minecraft.getInstance().level.getBlockEntity(payload.pos());
                if (target instanceof RitualPedestalBlockEntity pedestal) {
                    pedestal.applyServerSync(payload.stack());
                }
            }
        });

        // This replaces the renderer for the vanilla enchanting-table type, so every enchanting
        // table, ritual or not, is drawn through RitualEnchantingTableRenderer.
        event.registerBlockEntityRenderer(BlockEntityType.ENCHANTING_TABLE,
                RitualEnchantingTableRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntityTypes.RITUAL_PEDESTAL.get(), RitualPedestalRenderer::new);
    }
}
