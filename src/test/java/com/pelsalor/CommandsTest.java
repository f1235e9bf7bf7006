/*
 * Runs the mod's commands through TestHost.COMMANDS with a player source. The tests cover base and
 * altar placement, grimoire giving with the tier written in several forms, and failure on an
 * unknown tier or too low a permission. Commands are reached under both the grimoire_rites and the
 * pelsalor root. admin raises the player to permission level 2 before building the source. Tests
 * that need a refusal build their source at level 1 instead.
 */
package com.pelsalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.pelsalor.blockentity.RitualEnchantingTableBlockEntity;
import com.pelsalor.blockentity.RitualPedestalBlockEntity;
import com.pelsalor.item.GrimoireKnowledge;
import com.pelsalor.item.GrimoireTier;

import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class CommandsTest {
    private final TestWorld world = new TestWorld();

    private int run(CommandSourceStack source, String command) throws CommandSyntaxException {
        // execute returns the command's result, which these tests compare with the number of
        // blocks placed.
        return TestHost.COMMANDS.execute(command, source);
    }

    private CommandSourceStack admin() {
        world.player.setPermissionLevel(2);
        return world.player.createCommandSourceStack();
    }

    @Test
    void placeBaseAndPlaceAltarBuildTheTiersAltar() throws CommandSyntaxException {
        CommandSourceStack source = admin();
        // The novice base is 5 blocks. One is smooth stone one block east of and below the player,
        // and the feedback reports the position 1 64 1.
        assertEquals(5, run(source, "grimoire_rites place_base novice"));
        BlockPos here = world.player.blockPosition();
        assertSame(Blocks.SMOOTH_STONE, world.level.getBlockState(here.offset(1, -1, 0)).getBlock());
        assertEquals("Placed the Novice base at 1 64 1 (5 blocks)", source.feedback.getLast().getString());

        // Tier 2's altar at x 10, the source's own y (~) and z -10 takes 14 blocks. Its centre
        // holds the ritual table, with stone bricks diagonally below it.
        assertEquals(14, run(source, "pelsalor place_altar 2 10 ~ -10"));
        BlockPos altar = new BlockPos(10, 64, -10);
        assertInstanceOf(RitualEnchantingTableBlockEntity.class, world.level.getBlockEntity(altar));
        assertSame(Blocks.STONE_BRICKS, world.level.getBlockState(altar.offset(1, -1, 1)).getBlock());
        // A pedestal stands two blocks out on each of the four diagonals.
        for (BlockPos pedestal : new BlockPos[]{altar.offset(2, 0, -2), altar.offset(2, 0, 2), altar.offset(-2, 0, 2), altar.offset(-2, 0, -2)}) {
            assertInstanceOf(RitualPedestalBlockEntity.class, world.level.getBlockEntity(pedestal));
        }
    }

    @Test
    void giveGrimoireReadsTheTierInEveryFormAndBindsItToThePlayer() throws CommandSyntaxException {
        ServerPlayer steve = new ServerPlayer(world.level, "Steve", 0, 64, 0);
        // A capitalised tier name and a tier_N form are both accepted, with tier_2 meaning SCRIBE.
        // Map.of gives no iteration order, which does not matter because each pass empties the
        // inventory.
        Map<String, GrimoireTier> forms = Map.of("Forbidden", GrimoireTier.FORBIDDEN, "tier_2", GrimoireTier.SCRIBE);
        for (Map.Entry<String, GrimoireTier> form : forms.entrySet()) {
            run(admin(), "grimoire_rites give_grimoire " + form.getKey() + " Steve");
            ItemStack given = steve.getInventory().stream().filter(GrimoireKnowledge::isGrimoire).findFirst().orElseThrow();
            assertEquals(form.getValue(), GrimoireKnowledge.tier(given));
            assertEquals("Steve", GrimoireKnowledge.ownerName(given).orElseThrow());
            // Emptying Steve's inventory means the next search can only find the next grimoire
            // given.
            steve.getInventory().replaceAll(stack -> ItemStack.EMPTY);
        }
        CommandSourceStack source = admin();
        // With no player named, the command gives to the sender, Alex, and the grimoire ends up in
        // the main hand.
        run(source, "pelsalor give_grimoire arcanist");
        assertTrue(GrimoireKnowledge.isGrimoire(world.player.getMainHandItem()));
        assertEquals("Gave Alex a Grimoire of the Arcanist tier", source.feedback.getLast().getString());
    }

    @Test
    void anUnknownTierOrTooLowAPermissionFails() {
        CommandSyntaxException unknown = assertThrows(CommandSyntaxException.class, () -> run(admin(), "grimoire_rites place_base mythic"));
        assertEquals("Unknown tier: mythic", unknown.getMessage());
        // A tier number with no tier behind it, here 9, is refused like an unknown name.
        assertThrows(CommandSyntaxException.class, () -> run(admin(), "grimoire_rites give_grimoire tier_9"));

        // At level 1 both roots refuse, and the empty main hand shows nothing was given before the
        // refusal.
        world.player.setPermissionLevel(1);
        assertThrows(CommandSyntaxException.class, () -> run(world.player.createCommandSourceStack(), "grimoire_rites give_grimoire novice"));
        assertThrows(CommandSyntaxException.class, () -> run(world.player.createCommandSourceStack(), "pelsalor place_base novice"));
        assertTrue(world.player.getMainHandItem().isEmpty());
    }
}
