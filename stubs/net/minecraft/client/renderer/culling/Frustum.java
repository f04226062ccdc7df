// Stand-in for Minecraft's Frustum: the view volume boxes are tested against, relative to the camera.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

public class Frustum {
    private final FrustumIntersection intersection;
    private double camX;
    private double camY;
    private double camZ;

    /** The volume seen through the projection from the camera-relative model-view pose. */
    public Frustum(Matrix4f modelView, Matrix4f projection) {
        this.intersection = new FrustumIntersection(new Matrix4f(projection).mul(modelView));
    }

    /** prepare(camX, camY, camZ): places the frustum's apex at the camera. */
    public void m_113002_(double camX, double camY, double camZ) {
        this.camX = camX;
        this.camY = camY;
        this.camZ = camZ;
    }

    /** isVisible(box): whether any of the box lies inside the volume. */
    public boolean m_113029_(AABB box) {
        return this.intersection.testAab((float) (box.f_82288_ - this.camX), (float) (box.f_82289_ - this.camY),
                (float) (box.f_82290_ - this.camZ), (float) (box.f_82291_ - this.camX), (float) (box.f_82292_ - this.camY),
                (float) (box.f_82293_ - this.camZ));
    }
}
