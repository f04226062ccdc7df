package com.Cydatia.Goety.common.blocks;

import net.minecraft.world.level.block.Block;

/**
 * An apparition door; touching doors form one group, which a sealer holds together.
 */
public class ApparitionDoorBlock extends Block {
    public ApparitionDoorBlock(Properties properties) {
        super(properties);
    }
}
