// Stand-in for Minecraft's ServerPlayer: a player online on a server, with a permission level for
// commands and the game mode handler that runs its clicks.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    /** Payloads the server sent to this player, in order. */
    public final List<CustomPacketPayload> payloadsReceived = new ArrayList<>();
    private int permissionLevel;

    /** Joins the level's server at the given position. */
    public ServerPlayer(ServerLevel level, String name, double x, double y, double z) {
        super(level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        setPos(x, y, z);
        level.getServer().getPlayerList().placeNewPlayer(this);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level; }
    public void setPermissionLevel(int permissionLevel) { this.permissionLevel = permissionLevel; }

    /** Within the survival reach of 4.5 blocks from the eyes, plus the margin. */
    public boolean canInteractWithBlock(BlockPos pos, double margin) {
        double reach = 4.5D + margin;
        return pos.distToCenterSqr(new net.minecraft.world.phys.Vec3(getX(), getY() + 1.62D, getZ())) < reach * reach;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(serverLevel(), position(), permissionLevel, this);
    }
}
