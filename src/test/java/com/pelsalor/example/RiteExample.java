/*
 * Boots the mod on its own bus, as TestHost does, then plays one Keen Edge rite the way a player
 * would. The mod's command places a novice altar; pillars, offerings, the sword and the grimoire
 * follow by clicks. The level is then ticked until the table's block entity reports the rite over.
 * Commands must be registered and the data reloaded before the world is used. At the end it prints
 * command feedback, chat messages, the tick count, the returned items with their enchantments, and
 * the XP left.
 */
package com.pelsalor.example;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.pelsalor.PelsaLor;
import com.pelsalor.blockentity.RitualEnchantingTableBlockEntity;
import com.pelsalor.client.ClientEvents;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Loads the mod as NeoForge would and runs one Keen Edge rite, from the mod's own altar command to
 * the enchanted sword. Only the loader's and the game's part is played here.
 */
public final class RiteExample {
    private RiteExample() {
    }

    public static void main(String[] args) throws IOException, CommandSyntaxException {
        // The loader: construct the mod on its bus, register the client subscriber, post the
        // registration events; then the server: commands and the data reload.
        System.setProperty("fml.configDir", Files.createTempDirectory("grimoire-config").toString());
        IEventBus modBus = BusBuilder.builder().build();
        new PelsaLor(modBus);
        modBus.register(ClientEvents.class);
        List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE).forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        // post returns the event it was given, so the dispatcher it yields already holds the
        // commands the mod registered.
        CommandDispatcher<CommandSourceStack> commands = NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(new CommandDispatcher<>())).getDispatcher();
        // The event collects the reload listeners, which then run against a fresh ResourceManager.
        NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).reload(new ResourceManager());

        ServerLevel level = new ServerLevel(new MinecraftServer());
        ServerPlayer alex = new ServerPlayer(level, "Alex", 0.5D, 64.0D, 2.5D);
        alex.setPermissionLevel(2);
        // Ten levels; the viewers show Keen Edge costing 3, so the last printed line shows what
        // the rite took.
        alex.experienceLevel = 10;
        // Created after the permission level is set, so the source carries it into both commands
        // below.
        CommandSourceStack source = alex.createCommandSourceStack();
        BlockPos table = new BlockPos(0, 64, 0);

        // A player's work: the altar command, four pillars, offerings, the sword, then the rite.
        commands.execute("grimoire_rites place_altar novice 0 64 0", source);
        for (Direction side : List.of(Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST)) {
            // For NORTH the steps are (0,-1), giving (0,0,-4); for EAST they are (1,0), giving
            // (4,0,0). This places a one-block stone brick pillar four blocks out on each axis.
            level.setBlock(table.offset(side.getStepX() * 4, 0, side.getStepZ() * 4), Blocks.STONE_BRICKS.defaultBlockState(), 3);
        }
        // Pedestals sit at (2,0,-2) and (2,0,2); flint goes on the first and iron on the second.
        click(alex, table.offset(2, 0, -2), new ItemStack(Items.FLINT));
        click(alex, table.offset(2, 0, 2), new ItemStack(Items.IRON_INGOT));
        // A plain click with the sword, not sneaking, lays it on the table as the target.
        click(alex, table, new ItemStack(Items.DIAMOND_SWORD));
        commands.execute("grimoire_rites give_grimoire novice", source);
        alex.setShiftKeyDown(true);
        // Uses whatever the give_grimoire command left in the main hand. Sneaking stays on because
        // click never touches it.
        click(alex, table, alex.getMainHandItem());

        RitualEnchantingTableBlockEntity altar = (RitualEnchantingTableBlockEntity) level.getBlockEntity(table);
        int ticks = 0;
        // If the rite never began, the loop exits at once and prints 0 ticks.
        while (altar.isRitualActive()) {
            level.tick();
            ticks++;
        }

        System.out.println("Command feedback:");
        source.feedback.forEach(line -> System.out.println("  " + line.getString()));
        System.out.println("Messages shown to Alex:");
        alex.messages.forEach(line -> System.out.println("  " + line.getString()));
        System.out.println("The rite ran " + ticks + " ticks. It returned:");
        // Only item entities are printed; any other entity in the level is skipped.
        level.entities().stream().filter(ItemEntity.class::isInstance).map(entity -> ((ItemEntity) entity).getItem()).forEach(RiteExample::print);
        System.out.println("XP levels left: " + alex.experienceLevel);
    }

    private static void click(ServerPlayer player, BlockPos pos, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        // Hits the top face of the block.
        player.gameMode.useItemOn(player, player.level(), held, InteractionHand.MAIN_HAND, new BlockHitResult(pos, Direction.UP));
    }

    private static void print(ItemStack stack) {
        System.out.println("  " + stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
        // The translation key always uses the minecraft namespace with the enchantment's path; for
        // sharpness it is "enchantment.minecraft.sharpness", printed with its level, such as 1.
        stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).entrySet().forEach(entry -> System.out.println("    "
                + Component.translatable("enchantment.minecraft." + entry.getKey().unwrapKey().orElseThrow().location().getPath()).getString()
                + " " + entry.getIntValue()));
    }
}
