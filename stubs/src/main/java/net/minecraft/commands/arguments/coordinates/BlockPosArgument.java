// Stand-in for Minecraft's block position argument: three whole numbers, each absolute or
// relative to the source with '~'.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public final class BlockPosArgument implements ArgumentType<BlockPosArgument.Coordinates> {
    private static final SimpleCommandExceptionType NOT_LOADED = new SimpleCommandExceptionType(Component.translatable("argument.pos.unloaded"));

    private BlockPosArgument() {
    }

    public static BlockPosArgument blockPos() { return new BlockPosArgument(); }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        Coordinate x = coordinate(reader);
        reader.expect(' ');
        Coordinate y = coordinate(reader);
        reader.expect(' ');
        return new Coordinates(x, y, coordinate(reader));
    }

    private static Coordinate coordinate(StringReader reader) throws CommandSyntaxException {
        // Only '~' is recognised; unlike Minecraft, '^' local coordinates are rejected, and an
        // offset after '~' must be whole, not fractional.
        boolean relative = reader.canRead() && reader.peek() == '~';
        if (relative) reader.skip();
        boolean hasNumber = reader.canRead() && reader.peek() != ' ';
        return new Coordinate(relative, relative && !hasNumber ? 0 : reader.readInt());
    }

    public static BlockPos getLoadedBlockPos(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        BlockPos pos = context.getArgument(name, Coordinates.class).resolve(source.getPosition());
        // Unlike Minecraft, nothing checks that the position lies within the world's height
        // bounds.
        if (!source.getLevel().isLoaded(pos)) throw NOT_LOADED.create();
        return pos;
    }

    record Coordinate(boolean relative, int value) {
        int resolve(double origin) { return relative ? (int) Math.floor(origin) + value : value; }
    }

    public record Coordinates(Coordinate x, Coordinate y, Coordinate z) {
        BlockPos resolve(Vec3 origin) { return new BlockPos(x.resolve(origin.x), y.resolve(origin.y), z.resolve(origin.z)); }
    }
}
