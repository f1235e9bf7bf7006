// Stand-in for Minecraft's InteractionResultHolder: a result with the resulting object.
package net.minecraft.world;

/**
 * Only pass and sidedSuccess are here, while Minecraft also has success, consume and fail
 * factories.
 */
public record InteractionResultHolder<T>(InteractionResult result, T object) {
    public static <T> InteractionResultHolder<T> pass(T object) { return new InteractionResultHolder<>(InteractionResult.PASS, object); }
    public static <T> InteractionResultHolder<T> sidedSuccess(T object, boolean clientSide) {
        return new InteractionResultHolder<>(InteractionResult.sidedSuccess(clientSide), object);
    }

    public InteractionResult getResult() { return result; }
    public T getObject() { return object; }
}
