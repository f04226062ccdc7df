// Stand-in for Minecraft's Block: a kind of block, its state definition and placement hooks.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

import org.jetbrains.annotations.Nullable;

public class Block extends BlockBehaviour {
    /** stateDefinition. */
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        this.m_7926_(builder);
        this.f_49792_ = builder.build();
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : this.f_49792_.m_61092_()) {
            values.put(property, property.m_6908_().get(0));
        }
        // Unlike Minecraft, which builds every combination of property values up front, this stub
        // makes only the default state, taking the first possible value of each property.
        this.defaultState = new BlockState(this, values);
    }

    /** createBlockStateDefinition(builder). */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    /** registerDefaultState(state). */
    protected final void m_49959_(BlockState state) {
        this.defaultState = state;
    }

    /** defaultBlockState(). */
    public final BlockState m_49966_() {
        return this.defaultState;
    }

    /** getStateForPlacement(context). */
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_();
    }

    /** setPlacedBy(level, pos, state, placer, stack): after a placer put the block down. */
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }
}
