// Stand-in for Minecraft's Camera: a position and an orientation.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private final Vec3 position;
    private final Quaternionf rotation;

    /** A camera at {@code position} turned by yaw and pitch in degrees. */
    public Camera(Vec3 position, float yRot, float xRot) {
        this.position = position;
        this.rotation = new Quaternionf().rotationYXZ((float) Math.toRadians(-yRot), (float) Math.toRadians(xRot), 0.0F);
    }

    /** getPosition(). */
    public Vec3 m_90583_() {
        return this.position;
    }

    /** getLeftVector(). */
    public Vector3f m_252775_() {
        return new Vector3f(1.0F, 0.0F, 0.0F).rotate(this.rotation);
    }

    /** rotation(). */
    public Quaternionf m_253121_() {
        return this.rotation;
    }
}
