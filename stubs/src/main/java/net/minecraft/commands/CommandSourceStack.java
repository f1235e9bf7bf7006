// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with which permission
// level, and the feedback it was sent.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private static final SimpleCommandExceptionType NOT_PLAYER = new SimpleCommandExceptionType(Component.translatable("permissions.requires.player"));
    /** Feedback sent to the source, in order. */
    public final List<Component> feedback = new ArrayList<>();
    private final ServerLevel level;
    private final Vec3 position;
    private final int permissionLevel;
    private final ServerPlayer player;

    public CommandSourceStack(ServerLevel level, Vec3 position, int permissionLevel, ServerPlayer player) {
        this.level = level;
        this.position = position;
        this.permissionLevel = permissionLevel;
        this.player = player;
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }
    public ServerLevel getLevel() { return level; }
    public Vec3 getPosition() { return position; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw NOT_PLAYER.create();
        return player;
    }

    /**
     * Always takes the message and ignores broadcastToAdmins, whereas Minecraft skips silent
     * sources and, when the flag is set, also informs operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) { feedback.add(message.get()); }
}
