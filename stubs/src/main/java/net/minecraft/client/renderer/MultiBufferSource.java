// Stand-in for Minecraft's MultiBufferSource: only passed through, never drawn into.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
