// Stand-in for Minecraft's PoseStack: a stack of JOML pose matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Pose(new Matrix4f())); }

    public void pushPose() { poses.push(new Pose(new Matrix4f(last().pose))); }

    public void popPose() {
        if (poses.size() <= 1) throw new IllegalStateException("popPose without matching pushPose");
        poses.pop();
    }

    public void translate(double x, double y, double z) { last().pose.translate((float) x, (float) y, (float) z); }
    public void scale(float x, float y, float z) { last().pose.scale(x, y, z); }
    public void mulPose(Quaternionf rotation) { last().pose.rotate(rotation); }
    public Pose last() { return poses.peek(); }

    /**
     * Holds only the pose matrix, while Minecraft's Pose also keeps a normal matrix that scale and
     * mulPose update.
     */
    public record Pose(Matrix4f pose) {
    }
}
