/*
 * Covers four things: server ritual and pedestal changes reaching client block entities, the sync
 * payloads surviving an encode/decode round trip, start requests being judged by the sender's
 * hand, distance and loaded chunk, and what the table and pedestal renderers draw. A TestWorld
 * acts as the server. joinClient installs a ClientLevel on the Minecraft singleton holding the
 * same table and four pedestals. The AfterEach reset clears that singleton so no client state
 * leaks into the next test.
 */
package com.pelsalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pelsalor.blockentity.RitualEnchantingTableBlockEntity;
import com.pelsalor.blockentity.RitualPedestalBlockEntity;
import com.pelsalor.item.GrimoireTier;
import com.pelsalor.network.AltarSyncPayload;
import com.pelsalor.network.PedestalSyncPayload;
import com.pelsalor.network.StartRitualPayload;
import com.pelsalor.registry.ModBlockEntityTypes;
import com.pelsalor.registry.ModBlocks;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.EnchantTableRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.EnchantingTableBlockEntity;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientSyncTest {
    private final TestWorld world = new TestWorld();

    @AfterEach
    void leaveTheClient() {
        Minecraft.getInstance().reset();
    }

    private ClientLevel joinClient() {
        ClientLevel client = new ClientLevel();
        Minecraft.getInstance().level = client;
        // Placing the blocks lets the client level build its own block entities. The enchanting
        // table is cast to the ritual type below, which relies on the table mixin. The four
        // pedestals match world.pedestal(0) to (3).
        client.setBlock(TestWorld.TABLE, Blocks.ENCHANTING_TABLE.defaultBlockState(), 3);
        for (int i = 0; i < 4; i++) client.setBlock(world.pedestal(i), ModBlocks.RITUAL_PEDESTAL.get().defaultBlockState(), 3);
        return client;
    }

    @Test
    void serverChangesReachTheClientsTableAndPedestals() {
        ClientLevel client = joinClient();
        RitualEnchantingTableBlockEntity clientTable = (RitualEnchantingTableBlockEntity) client.getBlockEntity(TestWorld.TABLE);
        RitualPedestalBlockEntity clientPedestal = (RitualPedestalBlockEntity) client.getBlockEntity(world.pedestal(0));

        // The altar is stocked on the server side. The client pedestal then holding flint shows
        // that the pedestal sync reached it.
        world.keenEdgeAltar();
        assertTrue(clientPedestal.getOffering().is(Items.FLINT));
        world.startRite(new ItemStack(Items.DIAMOND_SWORD), world.grimoire(GrimoireTier.NOVICE));
        assertTrue(clientTable.getStoredItem().is(Items.DIAMOND_SWORD));
        assertTrue(clientTable.isRitualActive());
        // 0.4 after 40 ticks fits a 100-tick rite, and the further 60 ticks finish it.
        world.tick(40);
        assertEquals(0.4F, clientTable.progress(0));
        world.tick(60);
        // When the rite ends the client sees it inactive, the table's stored item gone and the
        // pedestal's offering consumed.
        assertFalse(clientTable.isRitualActive());
        assertFalse(clientTable.hasStoredItem());
        assertFalse(clientPedestal.hasOffering());

        AltarSyncPayload altar = new AltarSyncPayload(TestWorld.TABLE, new ItemStack(Items.BOOK, 2), true, 3, 9, PelsaLor.id("keen_edge"));
        // roundTrip encodes and decodes through the registered codec. Stacks are compared with
        // ItemStack.matches because ItemStack has no value-based equals.
        AltarSyncPayload altarBack = NetworkRegistry.roundTrip(altar);
        assertTrue(ItemStack.matches(altar.stack(), altarBack.stack()));
        assertEquals(altar.pos(), altarBack.pos());
        assertEquals(altar.recipe(), altarBack.recipe());
        assertEquals(9, altarBack.duration());
        PedestalSyncPayload pedestalBack = NetworkRegistry.roundTrip(new PedestalSyncPayload(TestWorld.TABLE, world.grimoire(GrimoireTier.ELDER)));
        assertTrue(ItemStack.matches(world.grimoire(GrimoireTier.ELDER), pedestalBack.stack()));
        // The start request is compared whole with assertEquals after its round trip.
        assertEquals(new StartRitualPayload(TestWorld.TABLE), NetworkRegistry.roundTrip(new StartRitualPayload(TestWorld.TABLE)));
    }

    @Test
    void aStartRequestUsesTheSendersMainHandAndIgnoresFarOrUnloadedTables() {
        world.keenEdgeAltar();
        world.hold(new ItemStack(Items.DIAMOND_SWORD));
        world.click(TestWorld.TABLE);
        RitualEnchantingTableBlockEntity table = (RitualEnchantingTableBlockEntity) world.level.getBlockEntity(TestWorld.TABLE);

        // The main hand still holds the sword, so this first request is refused with the grimoire
        // message.
        PacketDistributor.sendToServer(world.player, new StartRitualPayload(TestWorld.TABLE));
        assertEquals("You need a Grimoire to perform this rite.", world.lastMessage());
        world.hold(world.grimoire(GrimoireTier.NOVICE));
        // This player holds a grimoire and 5 levels but stands at 40,64,40, and the table does not
        // start.
        ServerPlayer far = new ServerPlayer(world.level, "Far", 40, 64, 40);
        far.setItemInHand(InteractionHand.MAIN_HAND, world.grimoire(GrimoireTier.NOVICE));
        far.experienceLevel = 5;
        PacketDistributor.sendToServer(far, new StartRitualPayload(TestWorld.TABLE));
        assertFalse(table.isRitualActive());
        // Marking the table's chunk unloaded makes the nearby player's request fail too. Clearing
        // the set afterwards restores the world for the last request.
        world.level.unloadedChunks.add(new ChunkPos(TestWorld.TABLE));
        PacketDistributor.sendToServer(world.player, new StartRitualPayload(TestWorld.TABLE));
        assertFalse(table.isRitualActive());
        world.level.unloadedChunks.clear();

        // The same player and hand now succeed, so the two refusals above came only from distance
        // and the unloaded chunk.
        PacketDistributor.sendToServer(world.player, new StartRitualPayload(TestWorld.TABLE));
        assertTrue(table.isRitualActive());
    }

    @Test
    void renderersDrawTheBookTheRisingItemAndTheOffering() {
        // Exactly two renderers are registered: one for the vanilla enchanting table type and one
        // for the pedestal type.
        assertEquals(Set.of(BlockEntityType.ENCHANTING_TABLE, ModBlockEntityTypes.RITUAL_PEDESTAL.get()), TestHost.RENDERERS.getBlockEntityRenderers().keySet());
        BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context();
        BlockEntityRenderer<EnchantingTableBlockEntity> tableRenderer = TestHost.RENDERERS.createRenderer(BlockEntityType.ENCHANTING_TABLE, context);
        BlockEntityRenderer<RitualPedestalBlockEntity> pedestalRenderer = TestHost.RENDERERS.createRenderer(ModBlockEntityTypes.RITUAL_PEDESTAL.get(), context);
        ItemRenderer items = Minecraft.getInstance().getItemRenderer();
        ClientLevel client = joinClient();
        RitualEnchantingTableBlockEntity table = (RitualEnchantingTableBlockEntity) client.getBlockEntity(TestWorld.TABLE);
        RitualPedestalBlockEntity pedestal = (RitualPedestalBlockEntity) client.getBlockEntity(world.pedestal(0));

        // With nothing stored and no offering, the table draws only its book, and neither renderer
        // draws an item.
        EnchantTableRenderer.BOOKS_DRAWN.clear();
        tableRenderer.render(table, 0, new PoseStack(), null, 0, 0);
        pedestalRenderer.render(pedestal, 0, new PoseStack(), null, 0, 0);
        assertEquals(1, EnchantTableRenderer.BOOKS_DRAWN.size());
        assertTrue(items.rendered.isEmpty());

        // Rendering at progress 0 of 100 and then 100 of 100 captures the rising item's first and
        // last pose.
        table.applyServerSync(new ItemStack(Items.DIAMOND_SWORD), true, 0, 100, PelsaLor.id("keen_edge"));
        tableRenderer.render(table, 0, new PoseStack(), null, 0, 0);
        table.applyServerSync(new ItemStack(Items.DIAMOND_SWORD), true, 100, 100, PelsaLor.id("keen_edge"));
        tableRenderer.render(table, 0, new PoseStack(), null, 0, 0);
        pedestal.applyServerSync(new ItemStack(Items.EMERALD));
        pedestalRenderer.render(pedestal, 0, new PoseStack(), null, 0, 0);

        // rendered holds the start pose, the end pose and the emerald. From y 1.18 at scale 0.70
        // to y 1.83 at scale 0.88, the item rises 0.65 and grows by 0.18 over the rite.
        assertEquals(3, items.rendered.size());
        ItemRenderer.Rendered start = items.rendered.get(0);
        ItemRenderer.Rendered end = items.rendered.get(1);
        assertEquals(ItemDisplayContext.GROUND, start.context());
        assertEquals(1.18F, start.pose().getTranslation(new Vector3f()).y, 1e-4);
        assertEquals(1.83F, end.pose().getTranslation(new Vector3f()).y, 1e-4);
        assertEquals(0.70F, start.pose().getScale(new Vector3f()).x, 1e-4);
        assertEquals(0.88F, end.pose().getScale(new Vector3f()).x, 1e-4);
        assertTrue(items.rendered.get(2).stack().is(Items.EMERALD));

        // Late in a long-lived world, half a tick still turns the item by 2.5 to 10.5 degrees per tick.
        for (int i = 0; i < 20000; i++) client.tick();
        // The two renders at partial ticks 0 and 0.5 land at rendered indexes 3 and 4.
        table.applyServerSync(new ItemStack(Items.DIAMOND_SWORD), true, 50, 100, PelsaLor.id("keen_edge"));
        tableRenderer.render(table, 0, new PoseStack(), null, 0, 0);
        tableRenderer.render(table, 0.5F, new PoseStack(), null, 0, 0);
        // Adding 720 and taking modulo 360 keeps the difference in 0 to 360 across the ±180 wrap.
        // For example, 178 to -176 gives (-176 - 178 + 720) % 360 = 6.
        double turned = (yaw(items.rendered.get(4)) - yaw(items.rendered.get(3)) + 720) % 360;
        assertTrue(turned > 0.5 * 2.5 && turned < 0.5 * 10.5, "turned " + turned);
    }

    private static double yaw(ItemRenderer.Rendered rendered) {
        // Yaw is read from where the pose sends the x axis, as atan2(-z, x) in degrees, within
        // -180 to 180.
        Vector3f x = rendered.pose().transformDirection(new Vector3f(1, 0, 0));
        return Math.toDegrees(Math.atan2(-x.z, x.x));
    }
}
