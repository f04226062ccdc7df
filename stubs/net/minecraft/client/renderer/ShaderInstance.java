// Stand-in for Minecraft's ShaderInstance: a loaded shader program; the stand-in renderer loads none.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
