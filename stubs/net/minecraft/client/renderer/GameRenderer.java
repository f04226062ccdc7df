// Stand-in for Minecraft's GameRenderer: holds the camera the frame is drawn from.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.Vec3;

public class GameRenderer {
    private Camera mainCamera = new Camera(Vec3.f_82478_, 0.0F, 0.0F);

    /** getPositionTexColorShader(): the stand-in renderer loads no shaders. */
    public static ShaderInstance m_172820_() {
        return null;
    }

    /** getParticleShader(). */
    public static ShaderInstance m_172829_() {
        return null;
    }

    /** getMainCamera(). */
    public Camera m_109153_() {
        return this.mainCamera;
    }

    /** Stand-in only: where the host's camera set-up would have placed the camera this frame. */
    public void setMainCamera(Camera camera) {
        this.mainCamera = camera;
    }
}
