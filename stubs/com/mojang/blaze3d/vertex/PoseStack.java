// Stand-in for blaze3d's PoseStack: the current transform vertices are placed through.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** Only the last pose is kept: nothing the mod calls pushes or pops. */
public class PoseStack {
    private final Pose last = new Pose(new Matrix4f());

    /** last(). */
    public Pose m_85850_() {
        return this.last;
    }

    /** One entry of the stack. */
    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        /** pose(): the position matrix. */
        public Matrix4f m_252922_() {
            return this.pose;
        }
    }
}
