/*
 * Adds a LOCKED flag to a plain block's states; a new chest starts unlocked, since the default
 * state sets it false and the block keeps the default placement.
 */
package com.Cydatia.Goety.common.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * A crypt chest; LOCKED keeps it shut, and a sealer sets it.
 */
public class CryptChestBlock extends Block {
    public static final BooleanProperty LOCKED = BooleanProperty.m_61465_("locked");

    public CryptChestBlock(Properties properties) {
        super(properties);
        this.m_49959_(this.m_49966_().m_61124_(LOCKED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // LOCKED must be declared here, or setting it on the default state in the constructor
        // would fail.
        builder.m_61104_(LOCKED);
    }
}
