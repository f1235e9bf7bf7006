// Stand-in for NeoForge's EntityRenderersEvent: RegisterRenderers records the block entity renderer providers.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    protected EntityRenderersEvent() {}

    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntityRenderers = new LinkedHashMap<>();

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
            // The provider is kept only in this event's own map, whereas NeoForge passes it on to
            // Minecraft's block entity renderer registry.
            blockEntityRenderers.put(type, provider);
        }

        public Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> getBlockEntityRenderers() { return Map.copyOf(blockEntityRenderers); }

        /** Creates the renderer registered for the type (null if none), as the game does when it loads renderers. */
        @SuppressWarnings("unchecked")
        public <T extends BlockEntity> BlockEntityRenderer<T> createRenderer(BlockEntityType<T> type, BlockEntityRendererProvider.Context context) {
            BlockEntityRendererProvider<?> provider = blockEntityRenderers.get(type);
            return provider == null ? null : (BlockEntityRenderer<T>) provider.create(context);
        }
    }
}
