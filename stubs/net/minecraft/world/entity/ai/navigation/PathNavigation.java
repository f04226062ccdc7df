// Stand-in for Minecraft's PathNavigation: the path a mob walks.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    /** stop(): drops the path; stand-in mobs walk none, so there is nothing to drop. */
    public void m_26573_() {
    }
}
