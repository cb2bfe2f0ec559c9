// Stand-in for Mojang's PoseStack: translate and scale only.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class PoseStack {
    /** Each pose is {x, y, scale}; the current one first. */
    public final Deque<float[]> poses = new ArrayDeque<>(List.of(new float[] {0, 0, 1}));

    public void pushPose() { poses.push(poses.peek().clone()); }

    public void popPose() { poses.pop(); }

    public void translate(float x, float y, float z) { var p = poses.peek(); p[0] += x * p[2]; p[1] += y * p[2]; }

    /**
     * Uses x alone as one scale for every axis, while Mojang's PoseStack scales each axis
     * separately.
     */
    public void scale(float x, float y, float z) { poses.peek()[2] *= x; }
}
