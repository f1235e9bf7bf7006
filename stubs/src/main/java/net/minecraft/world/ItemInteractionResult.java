// Stand-in for Minecraft's result of using an item on a block.
package net.minecraft.world;

public enum ItemInteractionResult {
    /**
     * Lacks Minecraft's CONSUME_PARTIAL, SKIP_DEFAULT_BLOCK_INTERACTION and FAIL.
     */
    SUCCESS, CONSUME, PASS_TO_DEFAULT_BLOCK_INTERACTION;

    public static ItemInteractionResult sidedSuccess(boolean clientSide) { return clientSide ? SUCCESS : CONSUME; }

    public boolean consumesAction() { return this == SUCCESS || this == CONSUME; }

    public InteractionResult result() {
        return switch (this) {
            case SUCCESS -> InteractionResult.SUCCESS;
            case CONSUME -> InteractionResult.CONSUME;
            default -> InteractionResult.PASS;
        };
    }
}
