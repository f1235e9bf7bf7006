/*
 * Server-side handling for the start-ritual request. It validates the requested position against
 * the sending player, finds the ritual block entity there and passes it the player's main-hand
 * item.
 */
package com.pelsalor.network;

import com.pelsalor.blockentity.RitualEnchantingTableBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class NetworkHandlers {
	private NetworkHandlers() {
	}

	public static void handleStartRitual(StartRitualPayload payload, ServerPlayer player) {
		ServerLevel level = player.serverLevel();
		BlockPos pos = payload.pos();
		// The position comes from the client, so an unloaded position or one beyond the player's
		// interaction reach plus 1.0 is ignored.
		if (!level.isLoaded(pos) || !player.canInteractWithBlock(pos, 1.0)) {
			return;
		}

		if (!(level.getBlockEntity(pos) instanceof RitualEnchantingTableBlockEntity altar)) {
			return;
		}

		ItemStack grimoire = player.getMainHandItem();
		// The main-hand stack is passed as the grimoire without checks here; the altar's
		// tryStartRitual receives it as is.
		altar.tryStartRitual(player, grimoire);
	}
}
