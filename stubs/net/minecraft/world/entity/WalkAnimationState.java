// Stand-in for Minecraft's WalkAnimationState: the limb swing's speed and position.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;
    private float position;

    /** setSpeed(speed). */
    public void m_267771_(float speed) {
        this.speed = speed;
    }

    /** update(targetSpeed, factor): steps the speed toward the target and swings on by it. */
    public void m_267566_(float targetSpeed, float factor) {
        this.speed += (targetSpeed - this.speed) * factor;
        this.position += this.speed;
    }

    /** speed(). */
    public float m_267731_() {
        return this.speed;
    }
}
