// Stand-in for Minecraft's LevelAccessor: a level or a view of one.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
}
