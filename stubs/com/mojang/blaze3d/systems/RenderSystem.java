// Stand-in for blaze3d's RenderSystem: the GL state calls; nothing is drawn here, so they do nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    private RenderSystem() {
    }

    public static void setShader(Supplier<ShaderInstance> shader) {
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
    }

    public static void depthMask(boolean mask) {
    }

    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }
}
