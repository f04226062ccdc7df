// Stand-in for Minecraft's TextureManager: the loaded textures; the stand-in renderer loads none.
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
